// Stand-in for LaunchWrapper's IClassTransformer (Minecraft 1.6.4 with Forge).
package net.minecraft.launchwrapper;

public interface IClassTransformer
{
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
