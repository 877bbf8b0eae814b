// Stand-in for Minecraft 1.6.4's OpenGlHelper: the texture units and the client texture unit switch.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper
{
    public static int field_77478_a = GL13.GL_TEXTURE0; // defaultTexUnit
    public static int field_77476_b = GL13.GL_TEXTURE1; // lightmapTexUnit

    public static void func_77472_b(int unit) // setClientActiveTexture
    {
        GL13.glClientActiveTexture(unit);
    }
}
