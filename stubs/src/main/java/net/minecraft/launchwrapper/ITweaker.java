// Stand-in for LaunchWrapper's ITweaker (Minecraft 1.6.4 with Forge).
package net.minecraft.launchwrapper;

public interface ITweaker
{
    void injectIntoClassLoader(LaunchClassLoader classLoader);

    String getLaunchTarget();

    String[] getLaunchArguments();
}
