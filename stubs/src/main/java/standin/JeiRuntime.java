// Stand-in for JEI's runtime (JEI can't be had here): runs the @JeiPlugin classes it is given and keeps their subtype interpreters.
package standin;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.ISubtypeRegistration;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import java.util.HashMap;
import java.util.Map;

public final class JeiRuntime implements ISubtypeRegistration
{
    public static final JeiRuntime INSTANCE = new JeiRuntime();
    private final Map<Item, IIngredientSubtypeInterpreter<ItemStack>> interpreters = new HashMap<>();

    @Override
    public void registerSubtypeInterpreter(Item item, IIngredientSubtypeInterpreter<ItemStack> interpreter)
    {
        if(interpreters.putIfAbsent(item, interpreter) != null) throw new IllegalArgumentException("Subtype interpreter already registered for " + item.getRegistryName());
    }

    public void load(IModPlugin plugin)
    {
        // Only the plugin's item-subtype registration runs; JEI also calls the plugin's other
        // registration methods.
        plugin.registerItemSubtypes(this);
    }

    /** The subtype of a stack as JEI tells ingredients apart: its interpreter's answer, or "" when its item has none. */
    public String getSubtypeInfo(Item item, ItemStack stack, UidContext context)
    {
        IIngredientSubtypeInterpreter<ItemStack> interpreter = interpreters.get(item);
        return interpreter == null ? "" : interpreter.apply(stack, context);
    }
}
