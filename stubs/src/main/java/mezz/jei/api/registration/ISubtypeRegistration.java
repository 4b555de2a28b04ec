// Stand-in for the JEI plugin API (JEI can't be had here): only the members the parts call.
package mezz.jei.api.registration;

import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public interface ISubtypeRegistration
{
    void registerSubtypeInterpreter(Item item, IIngredientSubtypeInterpreter<ItemStack> interpreter);
}
