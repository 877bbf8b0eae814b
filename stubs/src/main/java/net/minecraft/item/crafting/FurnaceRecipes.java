// Stand-in for Minecraft 1.6.4's FurnaceRecipes with Forge's metadata-aware addSmelting: the smelting recipes
// the game holds, starting with one of its own.
package net.minecraft.item.crafting;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes
{
    private static final FurnaceRecipes instance = new FurnaceRecipes();

    /**
     * Input id and metadata to output.
     */
    public final Map<List<Integer>, ItemStack> metaSmeltingList = new LinkedHashMap<List<Integer>, ItemStack>();

    private FurnaceRecipes()
    {
        addSmelting(Block.field_71978_w.field_71990_ca, 0, new ItemStack(Block.field_71981_t, 1), 0.1F);
    }

    public static FurnaceRecipes func_77602_a() // smelting
    {
        return instance;
    }

    public void addSmelting(int itemID, int metadata, ItemStack output, float experience)
    {
        metaSmeltingList.put(Arrays.asList(itemID, metadata), output);
    }
}
