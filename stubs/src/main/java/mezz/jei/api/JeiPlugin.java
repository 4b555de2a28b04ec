// Stand-in for the JEI plugin API (JEI can't be had here): only the members the parts call.
package mezz.jei.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin
{
}
