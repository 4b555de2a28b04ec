package me.pridenia.mods.ichunutil.common.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A config value. Numbers are kept within min and max; each element of a list must pass the
 * config's method named by validator.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Prop
{
    String comment() default "";

    /**
     * The defaults leave numbers unbounded. The bounds are doubles, and int fields are clamped
     * after truncation to int.
     */
    double min() default Double.NEGATIVE_INFINITY;

    double max() default Double.POSITIVE_INFINITY;

    String validator() default "";
}
