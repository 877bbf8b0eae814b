package com.example.bugfix.core;

import static org.junit.Assert.assertTrue;

import com.example.bugfix.InGame;

import cpw.mods.fml.client.FMLClientHandler;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sorted translucent rendering through the OptiFine path, seen as in TranslucentSortHooksTest.
 */
public class OptiFineTest
{
    @BeforeClass
    public static void startGameWithOptiFine() throws Exception
    {
        System.setProperty("optifine", "true");
        InGame.start(InGame.newGameDir());
    }

    @Test
    public void farFaceIsDrawnBeforeTheNearFaceTessellatedFirst() throws Throwable
    {
        if(InGame.moveInside(this))
        {
            return;
        }

        // The player stands in the section column at x 16, z 32: OptiFine's two offsets differ, and neither is 0.
        assertTrue(FMLClientHandler.instance().hasOptifine());
        InGame.assertFixShowsMoreGreen(48, 24.5D, 34.5D, new int[] {24, 37, InGame.WATER}, new int[] {24, 40, InGame.ICE});
    }
}
