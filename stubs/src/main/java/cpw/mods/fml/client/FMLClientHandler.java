// Stand-in for FML's FMLClientHandler (Forge for Minecraft 1.6.4): only its OptiFine check.
package cpw.mods.fml.client;

import optifine.OptiFine;

public class FMLClientHandler
{
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();

    public static FMLClientHandler instance()
    {
        return INSTANCE;
    }

    public boolean hasOptifine()
    {
        return OptiFine.installed;
    }
}
