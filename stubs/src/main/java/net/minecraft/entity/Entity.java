// Stand-in for Minecraft 1.6.4's Entity: position, last tick position, eye offset and view angles.
package net.minecraft.entity;

public class Entity
{
    public double field_70142_S; // lastTickPosX
    public double field_70137_T; // lastTickPosY
    public double field_70136_U; // lastTickPosZ
    public double field_70165_t; // posX
    public double field_70163_u; // posY
    public double field_70161_v; // posZ
    public float field_70129_M; // yOffset
    public float field_70177_z; // rotationYaw
    public float field_70125_A; // rotationPitch

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) // setLocationAndAngles
    {
        field_70142_S = field_70165_t = x;
        field_70137_T = field_70163_u = y;
        field_70136_U = field_70161_v = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
    }
}
