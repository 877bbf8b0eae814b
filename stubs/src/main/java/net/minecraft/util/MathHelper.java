// Stand-in for Minecraft 1.6.4's MathHelper.
package net.minecraft.util;

public class MathHelper
{
    public static float func_76126_a(float value) // sin
    {
        return (float)Math.sin(value);
    }

    public static float func_76134_b(float value) // cos
    {
        return (float)Math.cos(value);
    }

    public static int func_76128_c(double value) // floor_double
    {
        return (int)Math.floor(value);
    }
}
