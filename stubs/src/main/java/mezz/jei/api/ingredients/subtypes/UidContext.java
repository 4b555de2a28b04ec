// Stand-in for the JEI plugin API (JEI can't be had here): only the members the parts call.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext
{
    Ingredient, Recipe
}
