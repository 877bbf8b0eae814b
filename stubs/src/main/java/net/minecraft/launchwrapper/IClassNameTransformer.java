// Stand-in for LaunchWrapper's IClassNameTransformer (Minecraft 1.6.4 with Forge).
package net.minecraft.launchwrapper;

public interface IClassNameTransformer
{
    String unmapClassName(String name);
}
