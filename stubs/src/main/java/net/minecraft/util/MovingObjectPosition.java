// Stand-in for Minecraft 1.6.4's MovingObjectPosition: where a ray hit a block.
package net.minecraft.util;

public class MovingObjectPosition
{
    public final Vec3 field_72307_f; // hitVec

    public MovingObjectPosition(Vec3 hitVec)
    {
        field_72307_f = hitVec;
    }
}
