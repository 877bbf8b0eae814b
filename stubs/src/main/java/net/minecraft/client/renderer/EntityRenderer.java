// Stand-in for Minecraft 1.6.4's EntityRenderer: places the camera and draws the world, opaque pass then
// translucent pass; the stand-in has no light map, so its switches do nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class EntityRenderer
{
    private final Minecraft mc;

    public EntityRenderer(Minecraft mc)
    {
        this.mc = mc;
    }

    public void renderWorld(float partialTicks)
    {
        EntityLivingBase entity = mc.field_71451_h;
        float aspect = (float)Display.getWidth() / (float)Display.getHeight();
        GL11.glViewport(0, 0, Display.getWidth(), Display.getHeight());
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glFrustum(-0.035D * aspect, 0.035D * aspect, -0.035D, 0.035D, 0.05D, 256.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        // Third person: the camera stands 4 blocks back along the view.
        if(mc.field_71474_y.field_74320_O > 0)
        {
            GL11.glTranslatef(0.0F, 0.0F, -4.0F);
        }

        GL11.glRotatef(entity.field_70125_A, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(entity.field_70177_z + 180.0F, 0.0F, 1.0F, 0.0F);
        mc.field_71438_f.updateRenderers();
        GL11.glEnable(GL11.GL_CULL_FACE);
        mc.field_71438_f.func_72719_a(entity, 0, partialTicks);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        mc.field_71438_f.func_72719_a(entity, 1, partialTicks);
        GL11.glDisable(GL11.GL_BLEND);
    }

    public void func_78463_b(double partialTicks) // enableLightmap
    {
    }

    public void func_78483_a(double partialTicks) // disableLightmap
    {
    }
}
