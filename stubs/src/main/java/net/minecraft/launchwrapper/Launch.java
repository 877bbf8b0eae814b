// Stand-in for LaunchWrapper's Launch (Minecraft 1.6.4 with Forge): builds the LaunchClassLoader over the class
// path, runs the queued tweakers, then starts the launch target of the first one through the loader.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Launch
{
    public static LaunchClassLoader classLoader;
    public static Map<String, Object> blackboard;
    public static File minecraftHome;

    /**
     * Arguments: --gameDir DIR (the game directory, default ".") and whatever the game itself takes.
     */
    public static void main(String[] args) throws Exception
    {
        new Launch().launch(args);
    }

    private void launch(String[] args) throws Exception
    {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];

        for(int i = 0; i < paths.length; ++i)
        {
            urls[i] = new File(paths[i]).toURI().toURL();
        }

        classLoader = new LaunchClassLoader(urls);
        blackboard = new HashMap<String, Object>();
        int gameDirIndex = Arrays.asList(args).indexOf("--gameDir");
        minecraftHome = new File(gameDirIndex < 0 ? "." : args[gameDirIndex + 1]);
        Thread.currentThread().setContextClassLoader(classLoader);

        List<String> tweakClasses = new ArrayList<String>(Collections.singletonList("cpw.mods.fml.common.launcher.FMLTweaker"));
        blackboard.put("TweakClasses", tweakClasses);
        List<ITweaker> tweakers = new ArrayList<ITweaker>();

        // A tweaker may queue further tweakers while it runs.
        while(!tweakClasses.isEmpty())
        {
            ITweaker tweaker = (ITweaker)Class.forName(tweakClasses.remove(0), true, classLoader).newInstance();
            tweaker.injectIntoClassLoader(classLoader);
            tweakers.add(tweaker);
        }

        for(ITweaker tweaker : tweakers)
        {
            tweaker.getLaunchArguments();
        }

        Class.forName(tweakers.get(0).getLaunchTarget(), false, classLoader).getMethod("main", String[].class).invoke(null, (Object)args);
    }
}
