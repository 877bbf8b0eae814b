// Stand-in for Minecraft 1.6.4's ShapelessRecipes.
package net.minecraft.item.crafting;

import java.util.List;

import net.minecraft.item.ItemStack;

/**
 * Unlike Minecraft's class, it cannot match a crafting grid.
 */
public class ShapelessRecipes implements IRecipe
{
    private final ItemStack recipeOutput;
    private final List<ItemStack> recipeItems;

    public ShapelessRecipes(ItemStack output, List<ItemStack> items)
    {
        recipeOutput = output;
        recipeItems = items;
    }

    @Override
    public ItemStack func_77571_b()
    {
        return recipeOutput;
    }

    @Override
    public String toString()
    {
        return "shapeless " + recipeOutput + " from " + recipeItems;
    }
}
