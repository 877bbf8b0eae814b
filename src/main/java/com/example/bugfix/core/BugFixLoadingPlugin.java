package com.example.bugfix.core;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;

/**
 * The coremod that the jar manifest names. FML constructs it before any game class loads: it boots Mixin with
 * the mod's mixins, and loads the config from the game directory FML hands it.
 */
public class BugFixLoadingPlugin implements IFMLLoadingPlugin
{
    public BugFixLoadingPlugin()
    {
        MixinBootstrap.init();
        Mixins.addConfiguration("mixins.bugfix.json");
    }

    @Override
    public String[] getLibraryRequestClass()
    {
        return null;
    }

    @Override
    public String[] getASMTransformerClass()
    {
        return null;
    }

    @Override
    public String getModContainerClass()
    {
        return null;
    }

    @Override
    public String getSetupClass()
    {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data)
    {
        BugFixConfig.load((File)data.get("mcLocation"));
    }
}
