// Stand-in for OptiFine (Minecraft 1.6.4), installed when the game starts with -Doptifine=true. Installed, it
// makes chunk rebuilds write vertices relative to a global chunk offset with no per-section translation, and
// draws each pass with one translation for all sections and a plain glCallList per section.
package optifine;

import java.util.List;

import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class OptiFine
{
    public static final boolean installed = Boolean.getBoolean("optifine");

    public static int globalChunkOffsetX;
    public static int globalChunkOffsetZ;

    /**
     * Set when the renderers load: the corner of the section column the view entity stands in.
     */
    public static void setGlobalChunkOffset(Entity viewEntity)
    {
        globalChunkOffsetX = MathHelper.func_76128_c(viewEntity.field_70165_t) & ~15;
        globalChunkOffsetZ = MathHelper.func_76128_c(viewEntity.field_70161_v) & ~15;
    }

    public static void renderSections(List<WorldRenderer> renderers, int pass, double cameraX, double cameraY, double cameraZ)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float)-(cameraX - globalChunkOffsetX), (float)-cameraY, (float)-(cameraZ - globalChunkOffsetZ));

        for(WorldRenderer renderer : renderers)
        {
            GL11.glCallList(renderer.func_78909_a(pass));
        }

        GL11.glPopMatrix();
    }
}
