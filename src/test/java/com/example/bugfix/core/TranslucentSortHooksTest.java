package com.example.bugfix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.bugfix.InGame;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.GL11;

/**
 * The hooks as the mixins call them in the running game. Water (green 64) is tessellated before the ice (green
 * 224) behind it, and both are half transparent: where the ice is drawn first, its green shows through the water.
 */
public class TranslucentSortHooksTest
{
    private static final int[] WATER_AT_6 = {8, 6, InGame.WATER};
    private static final int[] ICE_AT_9 = {8, 9, InGame.ICE};
    private static final int[] WATER_AT_14 = {8, 14, InGame.WATER};
    private static final int[] ICE_AT_17 = {8, 17, InGame.ICE};

    @BeforeClass
    public static void startGame() throws Exception
    {
        InGame.start(InGame.newGameDir());
    }

    @SuppressWarnings("unchecked")
    private static Map<?, TranslucentSortHooks.CapturedData> captures() throws Exception
    {
        Field field = TranslucentSortHooks.class.getDeclaredField("capturedData");
        field.setAccessible(true);
        return (Map<?, TranslucentSortHooks.CapturedData>)field.get(null);
    }

    @Test
    public void farFaceIsDrawnBeforeTheNearFaceTessellatedFirst() throws Throwable
    {
        if(InGame.moveInside(this))
        {
            return;
        }

        InGame.assertFixShowsMoreGreen(16, 8.5D, 2.5D, WATER_AT_6, ICE_AT_9);
    }

    @Test
    public void sectionsAreDrawnFarToNearFromCapturesOrDisplayLists() throws Throwable
    {
        if(InGame.moveInside(this))
        {
            return;
        }

        // The water's section is nearer, so vanilla draws it first.
        BugFixConfig.fixTranslucentChunkBorder = false;
        InGame.load(16, 8.5D, 2.5D, WATER_AT_14, ICE_AT_17);
        int vanilla = InGame.centreGreen();

        // Built with the fix off, the sections have no capture and are drawn through their display lists.
        BugFixConfig.fixTranslucentChunkBorder = true;
        assertTrue(InGame.centreGreen() > vanilla + 16);

        InGame.load(16, 8.5D, 2.5D, WATER_AT_14, ICE_AT_17);
        assertTrue(InGame.centreGreen() > vanilla + 16);
    }

    @Test
    public void capturedNormalsAreDrawnWithoutAGlError() throws Throwable
    {
        if(InGame.moveInside(this))
        {
            return;
        }

        BugFixConfig.fixTranslucentChunkBorder = true;
        InGame.load(16, 8.5D, 2.5D, WATER_AT_6, ICE_AT_9);
        InGame.centreGreen();
        captures().values().iterator().next().hasNormals = true;

        while(GL11.glGetError() != GL11.GL_NO_ERROR)
        {
        }

        InGame.centreGreen();
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    @Test
    public void reloadingTheRenderersDropsEveryCapture() throws Throwable
    {
        if(InGame.moveInside(this))
        {
            return;
        }

        BugFixConfig.fixTranslucentChunkBorder = true;
        InGame.load(16, 8.5D, 2.5D, WATER_AT_6, ICE_AT_9);
        InGame.centreGreen();
        assertFalse(captures().isEmpty());

        Minecraft.func_71410_x().field_71438_f.func_72712_a();
        assertTrue(captures().isEmpty());
    }

    @Test
    public void thirdPersonCameraIsPulledBackAndShortenedByABlockItsRayHits() throws Throwable
    {
        if(InGame.moveInside(this))
        {
            return;
        }

        // Ice ahead of the player at z 4.5, water off to the side just behind: from 4 blocks back the ice's far
        // face is the farthest quad, from stone 1.5 blocks back the water's side face is.
        int[] ice = {8, 9, InGame.ICE};
        int[] water = {15, 3, InGame.WATER};
        BugFixConfig.fixTranslucentChunkBorder = true;
        Minecraft.func_71410_x().field_71474_y.field_74320_O = 1;

        try
        {
            InGame.load(16, 8.5D, 4.5D, ice, water);
            InGame.centreGreen();
            TranslucentSortHooks.CapturedData data = captures().values().iterator().next();
            assertTrue(data.centerZ[data.order[0]] == 10.0F);

            InGame.load(16, 8.5D, 4.5D, ice, water, new int[] {8, 2, InGame.STONE});
            InGame.centreGreen();
            data = captures().values().iterator().next();
            assertTrue(data.centerX[data.order[0]] == 16.0F);
        }
        finally
        {
            Minecraft.func_71410_x().field_71474_y.field_74320_O = 0;
        }
    }
}
