package com.example.bugfix;

import static org.junit.Assert.assertTrue;

import com.example.bugfix.core.BugFixConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.launchwrapper.Launch;

/**
 * Starts the game as the README's start command does, and runs test bodies inside its LaunchClassLoader, where
 * the mod's mixins apply to the game classes the tests name.
 */
public final class InGame
{
    public static final int STONE = 1;
    public static final int WATER = 9;
    public static final int ICE = 79;

    private InGame()
    {
    }

    public static File newGameDir() throws Exception
    {
        return Files.createTempDirectory("bugfix").toFile();
    }

    /**
     * Starts the game in gameDir and returns once it is up, without rendering a frame.
     */
    public static void start(File gameDir) throws Exception
    {
        Launch.main(new String[] {"--gameDir", gameDir.getPath(), "--frames", "0"});
    }

    /**
     * Called first by a test method. Outside the game it runs that method again on the game's copy of the test
     * class and returns true; inside it returns false, and the test goes on.
     */
    public static boolean moveInside(Object test) throws Throwable
    {
        if(test.getClass().getClassLoader() == Launch.classLoader)
        {
            return false;
        }

        String method = Thread.currentThread().getStackTrace()[2].getMethodName();
        Class<?> inside = Class.forName(test.getClass().getName(), true, Launch.classLoader);

        try
        {
            inside.getMethod(method).invoke(inside.newInstance());
        }
        catch(InvocationTargetException exception)
        {
            throw exception.getCause();
        }

        return true;
    }

    /**
     * Loads a world sizeX by 16 by 48 holding the given blocks, each {x, z, id} at y 8, with the player's eye at
     * playerX, 8.5, playerZ, looking along +z.
     */
    public static void load(int sizeX, double playerX, double playerZ, int[]... blocks)
    {
        WorldClient world = new WorldClient(sizeX, 16, 48);

        for(int[] block : blocks)
        {
            world.func_94575_c(block[0], 8, block[1], block[2]);
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.field_71451_h.func_70012_b(playerX, 8.5D, playerZ, 0.0F, 0.0F);
        minecraft.func_71403_a(world);
    }

    /**
     * Renders a frame and returns the green of its centre pixel.
     */
    public static int centreGreen()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.field_71460_t.renderWorld(1.0F);
        BufferedImage frame = minecraft.screenshot();
        return frame.getRGB(frame.getWidth() / 2, frame.getHeight() / 2) >> 8 & 255;
    }

    /**
     * Loads the world as load does, with the fix off and then on: with it on, more green (ice, green 224, behind
     * half-transparent water, green 64) shows at the centre.
     */
    public static void assertFixShowsMoreGreen(int sizeX, double playerX, double playerZ, int[]... blocks)
    {
        BugFixConfig.fixTranslucentChunkBorder = false;
        load(sizeX, playerX, playerZ, blocks);
        int unsorted = centreGreen();
        BugFixConfig.fixTranslucentChunkBorder = true;
        load(sizeX, playerX, playerZ, blocks);
        assertTrue(centreGreen() > unsorted + 16);
    }
}
