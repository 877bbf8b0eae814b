// Stand-in for Minecraft 1.6.4's Minecraft: opens the window, prints the recipes the game holds, loads a small
// world with translucent blocks on both sides of a section border, renders frames and saves the last one.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.block.Block;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.launchwrapper.Launch;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.PixelFormat;

public class Minecraft
{
    private static Minecraft theMinecraft;

    public WorldClient field_71441_e; // theWorld
    public final EntityLivingBase field_71451_h = new EntityLivingBase(); // renderViewEntity
    public final GameSettings field_71474_y = new GameSettings(); // gameSettings
    public final EntityRenderer field_71460_t = new EntityRenderer(this); // entityRenderer
    public final RenderGlobal field_71438_f = new RenderGlobal(this); // renderGlobal
    public final File field_71412_D; // mcDataDir

    public Minecraft(File dataDir)
    {
        field_71412_D = dataDir;
        theMinecraft = this;
    }

    public static Minecraft func_71410_x() // getMinecraft
    {
        return theMinecraft;
    }

    /**
     * Arguments: --frames N, how many frames to render before the last is saved (default 100; 0 renders none).
     */
    public static void main(String[] args) throws Exception
    {
        // The --frames option is this stub's own; the real client renders until it is closed.
        int framesIndex = Arrays.asList(args).indexOf("--frames");
        int frames = framesIndex < 0 ? 100 : Integer.parseInt(args[framesIndex + 1]);
        Minecraft minecraft = new Minecraft(Launch.minecraftHome);
        minecraft.func_71384_a();

        for(int frame = 1; frame <= frames; ++frame)
        {
            minecraft.field_71460_t.renderWorld(1.0F);

            if(frame == frames)
            {
                File file = new File(minecraft.field_71412_D, "screenshots/last-frame.png");
                file.getParentFile().mkdirs();
                ImageIO.write(minecraft.screenshot(), "png", file);
                System.out.println("[Minecraft] Saved the last of " + frames + " frames as " + file);
            }

            Display.update();
        }
    }

    /**
     * Unlike the real startGame, which loads resources and opens no world, this one prints the
     * recipe lists and builds a fixed world.
     */
    public void func_71384_a() throws Exception // startGame
    {
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle("Minecraft 1.6.4 stand-in");
        Display.create(new PixelFormat().withDepthBits(24));
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthFunc(GL11.GL_LEQUAL);

        for(Object recipe : CraftingManager.func_77594_a().func_77592_b())
        {
            System.out.println("[Minecraft] Crafting: " + recipe);
        }

        for(Map.Entry<List<Integer>, ItemStack> smelting : FurnaceRecipes.func_77602_a().metaSmeltingList.entrySet())
        {
            ItemStack input = new ItemStack(smelting.getKey().get(0), 1, smelting.getKey().get(1));
            System.out.println("[Minecraft] Smelting: " + input + " -> " + smelting.getValue());
        }

        // A stone floor; in front of the player a wall of ice, and water behind it across the border at z 16.
        WorldClient world = new WorldClient(48, 16, 48);

        for(int x = 0; x < 48; ++x)
        {
            for(int z = 0; z < 48; ++z)
            {
                world.func_94575_c(x, 4, z, Block.field_71981_t.field_71990_ca);
            }
        }

        for(int x = 20; x < 29; ++x)
        {
            for(int y = 5; y < 10; ++y)
            {
                world.func_94575_c(x, y, 14, Block.field_72036_aT.field_71990_ca);
                world.func_94575_c(x, y, 18, Block.field_71943_B.field_71990_ca);
            }
        }

        field_71451_h.field_70129_M = 1.62F;
        field_71451_h.func_70012_b(22.5D, 8.5D, 6.5D, -20.0F, 15.0F);
        func_71403_a(world);
    }

    /**
     * The real loadWorld also sets up the player and other state; this one only stores the world
     * and hands it to the render global.
     */
    public void func_71403_a(WorldClient world) // loadWorld
    {
        field_71441_e = world;
        field_71438_f.func_72732_a(world);
    }

    /**
     * The frame drawn so far, read back from the window.
     */
    public BufferedImage screenshot()
    {
        int width = Display.getWidth();
        int height = Display.getHeight();
        ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
        GL11.glReadPixels(0, 0, width, height, GL12.GL_BGRA, GL11.GL_UNSIGNED_BYTE, pixels);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

        for(int y = 0; y < height; ++y)
        {
            for(int x = 0; x < width; ++x)
            {
                image.setRGB(x, height - 1 - y, pixels.getInt((y * width + x) * 4));
            }
        }

        return image;
    }
}
