package com.example.bugfix;

import com.example.bugfix.core.BugFixConfig;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Iterator;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;

@Mod(
        modid = "bugfix",
        name = "Bug Fix",
        version = "1.2"
)
public class BugFix
{
    /**
     * Reads the flags as they stand here. If BugFixConfig.load has not run by now, every flag is
     * still true and both recipe changes apply.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        if(BugFixConfig.backportStoneBlockRecipes)
        {
            registerStoneBlockRecipes();
        }

        if(BugFixConfig.shapelessFlintAndSteelRecipe)
        {
            replaceFlintAndSteelRecipe();
        }
    }

    private void registerStoneBlockRecipes()
    {
        // Mossy Cobblestone from Cobblestone and Vines.
        GameRegistry.addShapelessRecipe(new ItemStack(Block.field_72087_ao, 1), new Object[] {
                Block.field_71978_w, // Cobblestone
                Block.field_71998_bu // Vines
        });

        // Mossy Stone Bricks from Stone Bricks and Vines.
        GameRegistry.addShapelessRecipe(new ItemStack(Block.field_72007_bm, 1, 1), new Object[] {
                new ItemStack(Block.field_72007_bm, 1, 0), // Stone Bricks
                Block.field_71998_bu // Vines
        });

        // Chiseled Stone Bricks from two Stone Brick Slabs.
        GameRegistry.addRecipe(new ItemStack(Block.field_72007_bm, 1, 3), new Object[] {
                "S",
                "S",
                'S', new ItemStack(Block.field_72079_ak, 1, 5) // Stone Brick Slab
        });

        // Smelt Stone Bricks into Cracked Stone Bricks.
        FurnaceRecipes.func_77602_a().addSmelting(Block.field_72007_bm.field_71990_ca, 0, new ItemStack(Block.field_72007_bm, 1, 2), 0.1F);
    }

    /**
     * Matches on item id only, so any recipe that yields Flint and Steel is dropped, whatever its
     * count or damage value. The removal runs before the shapeless recipe is added, or this loop
     * would drop that one too.
     */
    private void replaceFlintAndSteelRecipe()
    {
        // Remove every existing recipe that outputs Flint and Steel.
        Iterator iter = CraftingManager.func_77594_a().func_77592_b().iterator();

        while (iter.hasNext())
        {
            IRecipe recipe = (IRecipe)iter.next();
            ItemStack itemStack = recipe.func_77571_b();

            // A recipe may report no fixed output, so a null result is skipped.
            if (itemStack != null && itemStack.field_77993_c == Item.field_77709_i.field_77779_bT)
            {
                // Removing through the iterator lets the loop drop entries while still walking the
                // list.
                iter.remove();
            }
        }

        // Add Flint and Steel back as a shapeless recipe.
        GameRegistry.addShapelessRecipe(new ItemStack(Item.field_77709_i, 1), new Object[] {
                Item.field_77703_o, // Iron Ingot
                Item.field_77804_ap // Flint
        });
    }
}
