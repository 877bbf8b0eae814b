/*
 * Checks the recipes that the mod's init adds or replaces, by reading CraftingManager's recipe
 * list and FurnaceRecipes' metadata smelting map as strings. startGame starts the game once for
 * the class. Each test then runs itself again inside Launch's class loader through
 * InGame.moveInside, so that its checks see the game's own copies of those registries.
 */
package com.example.bugfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;

import org.junit.BeforeClass;
import org.junit.Test;

public class BugFixTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        InGame.start(InGame.newGameDir());
    }

    /**
     * Turns each recipe into its toString, so the tests can match exact text such as "shapeless
     * 1xMoss Stone@0 from [...]".
     */
    private static List<String> craftingRecipes()
    {
        List<String> recipes = new ArrayList<String>();

        for(Object recipe : CraftingManager.func_77594_a().func_77592_b())
        {
            recipes.add(recipe.toString());
        }

        return recipes;
    }

    @Test
    public void initAddsTheStoneBlockRecipes() throws Throwable
    {
        // On the outer run the body has already run inside the game and any failure was rethrown,
        // so returning here passes.
        if(InGame.moveInside(this))
        {
            return;
        }

        List<String> recipes = craftingRecipes();
        assertTrue(recipes.contains("shapeless 1xMoss Stone@0 from [1xCobblestone@0, 1xVines@0]"));
        assertTrue(recipes.contains("shapeless 1xStone Bricks@1 from [1xStone Bricks@0, 1xVines@0]"));
        assertTrue(recipes.contains("shaped 1xStone Bricks@3 from 1x2 [1xStone Slab@5, 1xStone Slab@5]"));
        // The key is [block id, metadata]; in Block, 98 is Stone Bricks, so Stone Bricks@0 smelts
        // into Stone Bricks@2.
        assertEquals("1xStone Bricks@2", FurnaceRecipes.func_77602_a().metaSmeltingList.get(Arrays.asList(98, 0)).toString());
    }

    @Test
    public void initReplacesEveryFlintAndSteelRecipeWithTheShapelessOne() throws Throwable
    {
        if(InGame.moveInside(this))
        {
            return;
        }

        List<String> flintAndSteel = new ArrayList<String>();

        for(String recipe : craftingRecipes())
        {
            // Matches any recipe kind followed by a count and Flint and Steel as output, so a
            // single match proves that every other flint and steel recipe is gone.
            if(recipe.matches("\\w+ \\d+xFlint and Steel@.*"))
            {
                flintAndSteel.add(recipe);
            }
        }

        assertEquals(Collections.singletonList("shapeless 1xFlint and Steel@0 from [1xIron Ingot@0, 1xFlint@0]"), flintAndSteel);
        // The recipe with no fixed output is skipped, not dropped.
        assertTrue(craftingRecipes().contains("fireworks (output depends on the grid)"));
    }
}
