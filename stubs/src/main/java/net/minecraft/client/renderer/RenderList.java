// Stand-in for Minecraft 1.6.4's RenderList: display lists of one region, called with one translation.
package net.minecraft.client.renderer;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class RenderList
{
    private int renderChunkX;
    private int renderChunkY;
    private int renderChunkZ;
    private double cameraX;
    private double cameraY;
    private double cameraZ;
    private final IntBuffer glLists = BufferUtils.createIntBuffer(65536);
    private boolean render;
    private boolean isCached;

    public void func_78422_a(int x, int y, int z, double cameraX, double cameraY, double cameraZ) // setupRenderList
    {
        render = true;
        glLists.clear();
        renderChunkX = x;
        renderChunkY = y;
        renderChunkZ = z;
        this.cameraX = cameraX;
        this.cameraY = cameraY;
        this.cameraZ = cameraZ;
    }

    public boolean func_78418_a(int x, int y, int z) // rendersChunk
    {
        return render && x == renderChunkX && y == renderChunkY && z == renderChunkZ;
    }

    public void func_78420_a(int list) // addGLRenderList
    {
        glLists.put(list);
    }

    public void func_78419_a() // callLists
    {
        if(!render)
        {
            return;
        }

        if(!isCached)
        {
            glLists.flip();
            isCached = true;
        }

        if(glLists.remaining() > 0)
        {
            GL11.glPushMatrix();
            GL11.glTranslatef((float)(renderChunkX - cameraX), (float)(renderChunkY - cameraY), (float)(renderChunkZ - cameraZ));
            GL11.glCallLists(glLists);
            GL11.glPopMatrix();
        }
    }

    public void func_78421_b() // resetList
    {
        render = false;
        isCached = false;
    }
}
