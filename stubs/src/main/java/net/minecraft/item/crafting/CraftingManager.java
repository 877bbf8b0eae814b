// Stand-in for Minecraft 1.6.4's CraftingManager: the crafting recipes the game holds, starting with a few of
// its own (the shaped Flint and Steel among them).
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class CraftingManager
{
    private static final CraftingManager instance = new CraftingManager();

    private final List<IRecipe> recipes = new ArrayList<IRecipe>();

    private CraftingManager()
    {
        func_92103_a(new ItemStack(Item.field_77709_i, 1), "A ", " B", 'A', Item.field_77703_o, 'B', Item.field_77804_ap);
        func_92103_a(new ItemStack(Block.field_72007_bm, 4), "##", "##", '#', Block.field_71981_t);
        func_92103_a(new ItemStack(Block.field_72079_ak, 6, 5), "###", '#', Block.field_72007_bm);

        // Like the game's firework recipe, this one has no fixed output.
        recipes.add(new IRecipe()
        {
            @Override
            public ItemStack func_77571_b()
            {
                return null;
            }

            @Override
            public String toString()
            {
                return "fireworks (output depends on the grid)";
            }
        });
    }

    public static CraftingManager func_77594_a() // getInstance
    {
        return instance;
    }

    /**
     * addRecipe: the grid's rows as strings, then pairs of a character and the Item, Block or ItemStack it
     * stands for.
     */
    public ShapedRecipes func_92103_a(ItemStack output, Object... params)
    {
        String pattern = "";
        int index = 0;
        int width = 0;
        int height = 0;

        while(params[index] instanceof String)
        {
            String row = (String)params[index++];
            width = row.length();
            ++height;
            pattern += row;
        }

        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();

        for(; index < params.length; index += 2)
        {
            keys.put((Character)params[index], toStack(params[index + 1]));
        }

        ItemStack[] items = new ItemStack[width * height];

        for(int slot = 0; slot < items.length; ++slot)
        {
            items[slot] = keys.get(pattern.charAt(slot));
        }

        ShapedRecipes recipe = new ShapedRecipes(width, height, items, output);
        recipes.add(recipe);
        return recipe;
    }

    public void func_77596_b(ItemStack output, Object... params) // addShapelessRecipe
    {
        List<ItemStack> items = new ArrayList<ItemStack>();

        for(Object param : params)
        {
            items.add(toStack(param));
        }

        recipes.add(new ShapelessRecipes(output, items));
    }

    private static ItemStack toStack(Object ingredient)
    {
        if(ingredient instanceof Item)
        {
            return new ItemStack((Item)ingredient, 1);
        }

        return ingredient instanceof Block ? new ItemStack((Block)ingredient, 1) : (ItemStack)ingredient;
    }

    public List func_77592_b() // getRecipeList
    {
        return recipes;
    }
}
