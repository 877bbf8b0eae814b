// Stand-in for Minecraft 1.6.4's Tessellator: collects quads in the game's 8-int vertex layout (position at
// 0-2, texture 3-4, colour 5, normal 6, brightness 7), draws them from client arrays, then resets.
package net.minecraft.client.renderer;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Tessellator
{
    public static final Tessellator field_78398_a = new Tessellator(); // instance

    private final int[] rawBuffer = new int[1 << 20];
    private final ByteBuffer byteBuffer = BufferUtils.createByteBuffer(rawBuffer.length * 4);
    private int rawBufferIndex;
    private int vertexCount;
    private int drawMode;
    private int color;
    private boolean hasTexture;
    private boolean hasBrightness;
    private boolean hasColor;
    private boolean hasNormals;
    private double xOffset;
    private double yOffset;
    private double zOffset;

    /**
     * Sends only positions and colours, because texture, brightness and normals are never stored,
     * and there is no not-tessellating check.
     */
    public int func_78381_a() // draw
    {
        if(vertexCount > 0)
        {
            byteBuffer.clear();
            byteBuffer.asIntBuffer().put(rawBuffer, 0, rawBufferIndex);

            if(hasColor)
            {
                byteBuffer.position(20);
                GL11.glColorPointer(4, true, 32, byteBuffer);
                GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
            }

            byteBuffer.position(0);
            GL11.glVertexPointer(3, 32, byteBuffer.asFloatBuffer());
            GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
            GL11.glDrawArrays(drawMode, 0, vertexCount);
            GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
            GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
        }

        int bytes = rawBufferIndex * 4;
        reset();
        return bytes;
    }

    private void reset()
    {
        vertexCount = 0;
        rawBufferIndex = 0;
    }

    public void func_78382_b() // startDrawingQuads
    {
        reset();
        drawMode = GL11.GL_QUADS;
        hasTexture = hasBrightness = hasColor = hasNormals = false;
    }

    public void func_78369_a(float red, float green, float blue, float alpha) // setColorRGBA_F
    {
        hasColor = true;
        // Unlike the game, which clamps, a component above 1.0 spills into the next byte.
        color = (int)(alpha * 255.0F) << 24 | (int)(blue * 255.0F) << 16 | (int)(green * 255.0F) << 8 | (int)(red * 255.0F);
    }

    /**
     * Never flushes when full, unlike the game.
     */
    public void func_78377_a(double x, double y, double z) // addVertex
    {
        rawBuffer[rawBufferIndex] = Float.floatToRawIntBits((float)(x + xOffset));
        rawBuffer[rawBufferIndex + 1] = Float.floatToRawIntBits((float)(y + yOffset));
        rawBuffer[rawBufferIndex + 2] = Float.floatToRawIntBits((float)(z + zOffset));
        rawBuffer[rawBufferIndex + 5] = color;
        rawBufferIndex += 8;
        ++vertexCount;
    }

    public void func_78373_b(double x, double y, double z) // setTranslation
    {
        xOffset = x;
        yOffset = y;
        zOffset = z;
    }
}
