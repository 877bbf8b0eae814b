// Stand-in for Minecraft 1.6.4's RenderGlobal: the section renderers over the world, nearest first, each pass
// drawn through RenderLists between the lightmap switches as the game draws it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import optifine.OptiFine;

import org.lwjgl.opengl.GL11;

public class RenderGlobal
{
    private final Minecraft mc;
    private WorldClient theWorld;
    private WorldRenderer[] sortedWorldRenderers = new WorldRenderer[0];
    private final RenderList[] allRenderLists = {new RenderList(), new RenderList(), new RenderList(), new RenderList()};
    private final List<WorldRenderer> glRenderLists = new ArrayList<WorldRenderer>();
    private boolean occlusionEnabled; // the stand-in runs no occlusion queries
    private int glRenderListBase;

    public RenderGlobal(Minecraft mc)
    {
        this.mc = mc;
    }

    public void func_72732_a(WorldClient world) // setWorldAndLoadRenderers
    {
        theWorld = world;
        func_72712_a();
    }

    public void func_72712_a() // loadRenderers
    {
        if(sortedWorldRenderers.length > 0)
        {
            GL11.glDeleteLists(glRenderListBase, sortedWorldRenderers.length * 2);
        }

        // Sections cover the whole world box here, while the game sizes the grid from the render
        // distance setting and re-centres it on the viewer.
        int sectionsX = (theWorld.sizeX + 15) / 16;
        int sectionsY = (theWorld.sizeY + 15) / 16;
        int sectionsZ = (theWorld.sizeZ + 15) / 16;
        sortedWorldRenderers = new WorldRenderer[sectionsX * sectionsY * sectionsZ];
        glRenderListBase = GL11.glGenLists(sortedWorldRenderers.length * 2);
        int index = 0;

        for(int x = 0; x < sectionsX; ++x)
        {
            for(int y = 0; y < sectionsY; ++y)
            {
                for(int z = 0; z < sectionsZ; ++z)
                {
                    sortedWorldRenderers[index] = new WorldRenderer(theWorld, x * 16, y * 16, z * 16, glRenderListBase + index * 2);
                    ++index;
                }
            }
        }

        if(OptiFine.installed)
        {
            OptiFine.setGlobalChunkOffset(mc.field_71451_h);
        }
    }

    // The stand-in rebuilds every changed section at once.
    public void updateRenderers()
    {
        for(WorldRenderer renderer : sortedWorldRenderers)
        {
            renderer.func_78907_a();
        }
    }

    public int func_72719_a(final EntityLivingBase entity, int pass, double partialTicks) // sortAndRender
    {
        // Sorts on every call and for each pass, while the game re-sorts only after the viewer has
        // moved more than four blocks since its last sort.
        Arrays.sort(sortedWorldRenderers, (first, second) -> Double.compare(distanceSq(first, entity), distanceSq(second, entity)));
        return func_72724_a(0, sortedWorldRenderers.length, pass, partialTicks);
    }

    private static double distanceSq(WorldRenderer renderer, Entity entity)
    {
        double dx = renderer.field_78923_c + 8.0D - entity.field_70165_t;
        double dy = renderer.field_78920_d + 8.0D - entity.field_70163_u;
        double dz = renderer.field_78921_e + 8.0D - entity.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    private int func_72724_a(int start, int end, int pass, double partialTicks) // renderSortedRenderers
    {
        glRenderLists.clear();

        for(int i = start; i < end; ++i)
        {
            WorldRenderer renderer = sortedWorldRenderers[i];

            if(!renderer.field_78928_m[pass] && renderer.field_78927_l && (!occlusionEnabled || renderer.field_78936_t) && renderer.func_78909_a(pass) >= 0)
            {
                glRenderLists.add(renderer);
            }
        }

        EntityLivingBase entity = mc.field_71451_h;
        double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
        double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
        double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;
        mc.field_71460_t.func_78463_b(partialTicks);

        if(OptiFine.installed)
        {
            OptiFine.renderSections(glRenderLists, pass, x, y, z);
        }
        else
        {
            int lists = 0;

            for(RenderList list : allRenderLists)
            {
                list.func_78421_b();
            }

            for(WorldRenderer renderer : glRenderLists)
            {
                int found = -1;

                for(int i = 0; i < lists; ++i)
                {
                    if(allRenderLists[i].func_78418_a(renderer.field_78918_f, renderer.field_78919_g, renderer.field_78931_h))
                    {
                        found = i;
                    }
                }

                if(found < 0)
                {
                    found = lists++;
                    allRenderLists[found].func_78422_a(renderer.field_78918_f, renderer.field_78919_g, renderer.field_78931_h, x, y, z);
                }

                allRenderLists[found].func_78420_a(renderer.func_78909_a(pass));
            }

            for(RenderList list : allRenderLists)
            {
                list.func_78419_a();
            }
        }

        mc.field_71460_t.func_78483_a(partialTicks);
        return glRenderLists.size();
    }
}
