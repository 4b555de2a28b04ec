package me.pridenia.mods.ichunutil.common.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Starts a category: this field and those after it, until the next divider, sit in it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CategoryDivider
{
    String name() default "general";

    String comment() default "";

    boolean showInGui() default true;
}
