// Stand-in for Minecraft 1.6.4's ShapedRecipes.
package net.minecraft.item.crafting;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class ShapedRecipes implements IRecipe
{
    private final int recipeWidth;
    private final int recipeHeight;
    private final ItemStack[] recipeItems;
    private final ItemStack recipeOutput;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output)
    {
        recipeWidth = width;
        recipeHeight = height;
        recipeItems = items;
        recipeOutput = output;
    }

    @Override
    public ItemStack func_77571_b()
    {
        return recipeOutput;
    }

    /**
     * The game's class has no such override and prints the default object text.
     */
    @Override
    public String toString()
    {
        return "shaped " + recipeOutput + " from " + recipeWidth + "x" + recipeHeight + " " + Arrays.toString(recipeItems);
    }
}
