// Stand-in for FML's tweaker (Forge for Minecraft 1.6.4). As a tweaker it constructs the coremods that jar
// manifests name and hands them the game directory; as the launch target it constructs the @Mod classes of
// those jars, calls their init handlers, then starts the game.
package cpw.mods.fml.common.launcher;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.ITweaker;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;

public class FMLTweaker implements ITweaker
{
    /**
     * The manifests of coremods that hold mods too.
     */
    private static final List<URI> modSources = new ArrayList<URI>();

    @Override
    public void injectIntoClassLoader(LaunchClassLoader classLoader)
    {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("mcLocation", Launch.minecraftHome);

        try
        {
            for(URL manifestUrl : Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")))
            {
                Attributes attributes;

                try(InputStream stream = manifestUrl.openStream())
                {
                    attributes = new Manifest(stream).getMainAttributes();
                }

                String plugin = attributes.getValue("FMLCorePlugin");

                if(plugin != null)
                {
                    ((IFMLLoadingPlugin)Class.forName(plugin, true, classLoader).newInstance()).injectData(data);

                    if("true".equals(attributes.getValue("FMLCorePluginContainsFMLMod")))
                    {
                        modSources.add(manifestUrl.toURI());
                    }
                }
            }
        }
        catch(Exception exception)
        {
            throw exception instanceof RuntimeException ? (RuntimeException)exception : new RuntimeException(exception);
        }
    }

    @Override
    public String getLaunchTarget()
    {
        // FML's tweaker names the game's own main class as the launch target; this stub names
        // itself, so that main below runs first.
        return FMLTweaker.class.getName();
    }

    @Override
    public String[] getLaunchArguments()
    {
        return new String[0];
    }

    public static void main(String[] args) throws Exception
    {
        for(URI manifest : modSources)
        {
            if("jar".equals(manifest.getScheme()))
            {
                FileSystems.newFileSystem(manifest, Collections.<String, Object>emptyMap());
            }

            Path root = Paths.get(manifest).getParent().getParent();

            for(Path path : (Iterable<Path>)Files.walk(root)::iterator)
            {
                String name = root.relativize(path).toString();

                // Only an @Mod class holds this descriptor, so no other class (the mixins least of all) is loaded.
                if(name.endsWith(".class") && new String(Files.readAllBytes(path), "ISO-8859-1").contains("Lcpw/mods/fml/common/Mod;"))
                {
                    Class<?> modClass = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), true, Launch.classLoader);
                    Object mod = modClass.newInstance();

                    for(Method method : modClass.getMethods())
                    {
                        if(method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == FMLInitializationEvent.class)
                        {
                            method.invoke(mod, new FMLInitializationEvent());
                        }
                    }
                }
            }
        }

        // The init handlers have run before the game starts at all, whereas in FML they run during
        // the game's own start-up.
        Minecraft.main(args);
    }
}
