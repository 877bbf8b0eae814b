// Stand-in for Minecraft 1.6.4's client world: a box of block ids (air outside it) with a simple ray test.
package net.minecraft.client.multiplayer;

import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class WorldClient
{
    public final int sizeX;
    public final int sizeY;
    public final int sizeZ;
    private final int[] blocks;

    public WorldClient(int sizeX, int sizeY, int sizeZ)
    {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        blocks = new int[sizeX * sizeY * sizeZ];
    }

    public int func_72798_a(int x, int y, int z) // getBlockId
    {
        boolean inside = x >= 0 && y >= 0 && z >= 0 && x < sizeX && y < sizeY && z < sizeZ;
        return inside ? blocks[(y * sizeZ + z) * sizeX + x] : 0;
    }

    public void func_94575_c(int x, int y, int z, int id) // setBlock
    {
        blocks[(y * sizeZ + z) * sizeX + x] = id;
    }

    /**
     * rayTraceBlocks: walks from start to end in steps of 0.01 and returns the first point inside a block.
     */
    public MovingObjectPosition func_72933_a(Vec3 start, Vec3 end)
    {
        double length = start.func_72438_d(end);

        for(double travelled = 0.0D; travelled <= length; travelled += 0.01D)
        {
            double part = travelled / length;
            Vec3 point = Vec3.func_72443_a(
                    start.field_72450_a + (end.field_72450_a - start.field_72450_a) * part,
                    start.field_72448_b + (end.field_72448_b - start.field_72448_b) * part,
                    start.field_72449_c + (end.field_72449_c - start.field_72449_c) * part);

            if(func_72798_a(MathHelper.func_76128_c(point.field_72450_a), MathHelper.func_76128_c(point.field_72448_b), MathHelper.func_76128_c(point.field_72449_c)) != 0)
            {
                return new MovingObjectPosition(point);
            }
        }

        return null;
    }
}
