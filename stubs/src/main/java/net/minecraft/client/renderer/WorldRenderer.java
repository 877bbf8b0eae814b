// Stand-in for Minecraft 1.6.4's WorldRenderer: one 16-block section, rebuilt in the game's shape into a display
// list per render pass, each block's faces into the pass the block names.
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.client.multiplayer.WorldClient;

import optifine.OptiFine;

import org.lwjgl.opengl.GL11;

public class WorldRenderer
{
    /**
     * Per face: the step to the neighbour, then four corners, counter-clockwise seen from outside.
     */
    private static final int[][] FACES = {
            {0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
            {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
            {0, 0, -1, 0, 1, 0, 1, 1, 0, 1, 0, 0, 0, 0, 0},
            {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
            {-1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0, 0, 0},
            {1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1}};
    private static final float[] SHADES = {0.5F, 1.0F, 0.8F, 0.8F, 0.6F, 0.6F};

    public final WorldClient field_78924_a; // worldObj
    private final int glRenderList;
    public final int field_78923_c; // posX
    public final int field_78920_d; // posY
    public final int field_78921_e; // posZ
    public final int field_78918_f; // posXMinus
    public final int field_78919_g; // posYMinus
    public final int field_78931_h; // posZMinus
    private final int posXClip;
    private final int posYClip;
    private final int posZClip;
    public boolean field_78927_l = true; // isInFrustum: the stand-in has no frustum
    public boolean[] field_78928_m = {true, true}; // skipRenderPass
    public boolean field_78936_t = true; // isVisible
    public boolean needsUpdate = true;

    public WorldRenderer(WorldClient world, int x, int y, int z, int glRenderList)
    {
        field_78924_a = world;
        this.glRenderList = glRenderList;
        field_78923_c = x;
        field_78920_d = y;
        field_78921_e = z;
        posXClip = x & 1023;
        posYClip = y;
        posZClip = z & 1023;
        field_78918_f = x - posXClip;
        field_78919_g = y - posYClip;
        field_78931_h = z - posZClip;
    }

    private void setupGLTranslation()
    {
        GL11.glTranslatef((float)posXClip, (float)posYClip, (float)posZClip);
    }

    /**
     * Unlike the game, it reads the world directly rather than through a region cache, draws each
     * block as a flat-shaded unit cube instead of by its render type, builds no tile entity list
     * and drops the byte count that draw returns.
     */
    public void func_78907_a() // updateRenderer
    {
        if(!needsUpdate)
        {
            return;
        }

        needsUpdate = false;
        field_78928_m[0] = field_78928_m[1] = true;
        Tessellator tessellator = Tessellator.field_78398_a;

        for(int pass = 0; pass < 2; ++pass)
        {
            boolean nextPass = false;
            boolean rendered = false;
            boolean started = false;

            for(int y = field_78920_d; y < field_78920_d + 16; ++y)
            {
                for(int z = field_78921_e; z < field_78921_e + 16; ++z)
                {
                    for(int x = field_78923_c; x < field_78923_c + 16; ++x)
                    {
                        Block block = Block.field_71973_m[field_78924_a.func_72798_a(x, y, z)];

                        if(block == null)
                        {
                            continue;
                        }

                        if(!started)
                        {
                            started = true;
                            GL11.glNewList(glRenderList + pass, GL11.GL_COMPILE);
                            GL11.glPushMatrix();
                            tessellator.func_78382_b();

                            // OptiFine writes vertices relative to its global chunk offset, with no per-section
                            // translation.
                            if(OptiFine.installed)
                            {
                                tessellator.func_78373_b(-OptiFine.globalChunkOffsetX, 0.0D, -OptiFine.globalChunkOffsetZ);
                            }
                            else
                            {
                                setupGLTranslation();
                                GL11.glTranslatef(-8.0F, -8.0F, -8.0F);
                                GL11.glScalef(1.000001F, 1.000001F, 1.000001F);
                                GL11.glTranslatef(8.0F, 8.0F, 8.0F);
                                tessellator.func_78373_b(-field_78923_c, -field_78920_d, -field_78921_e);
                            }
                        }

                        if(block.func_71856_s_() > pass)
                        {
                            nextPass = true;
                        }
                        else if(block.func_71856_s_() == pass)
                        {
                            rendered |= renderBlock(tessellator, block, x, y, z);
                        }
                    }
                }
            }

            if(started)
            {
                tessellator.func_78381_a();
                GL11.glPopMatrix();
                GL11.glEndList();
                tessellator.func_78373_b(0.0D, 0.0D, 0.0D);
            }

            if(rendered)
            {
                field_78928_m[pass] = false;
            }

            if(!nextPass)
            {
                break;
            }
        }
    }

    /**
     * Tessellates the faces that neither the same block nor an opaque one covers, shaded by direction.
     */
    private boolean renderBlock(Tessellator tessellator, Block block, int x, int y, int z)
    {
        boolean rendered = false;

        for(int face = 0; face < 6; ++face)
        {
            int[] corners = FACES[face];
            Block neighbour = Block.field_71973_m[field_78924_a.func_72798_a(x + corners[0], y + corners[1], z + corners[2])];

            // Only the same block or a pass-0 block hides a face here, while the game asks the
            // block's own side check.
            if(neighbour == block || neighbour != null && neighbour.func_71856_s_() == 0)
            {
                continue;
            }

            float shade = SHADES[face] / 255.0F;
            tessellator.func_78369_a((block.color >> 16 & 255) * shade, (block.color >> 8 & 255) * shade, (block.color & 255) * shade, (block.color >>> 24) / 255.0F);

            for(int corner = 3; corner < 15; corner += 3)
            {
                tessellator.func_78377_a(x + corners[corner], y + corners[corner + 1], z + corners[corner + 2]);
            }

            rendered = true;
        }

        return rendered;
    }

    public int func_78909_a(int pass) // getGLCallListForPass
    {
        return !field_78927_l ? -1 : (!field_78928_m[pass] ? glRenderList + pass : -1);
    }
}
