// Stand-in for LaunchWrapper's LaunchClassLoader (Minecraft 1.6.4 with Forge): defines the game's and the mods'
// classes itself, passing each through the registered transformers; excluded packages come from the parent loader.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LaunchClassLoader extends URLClassLoader
{
    private final List<URL> sources;
    private final ClassLoader parent = getClass().getClassLoader();
    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

    // Mixin reads these four fields by name; transformerExceptions stays empty here.
    private final Map<String, Class<?>> cachedClasses = new ConcurrentHashMap<String, Class<?>>();
    private final Set<String> invalidClasses = new HashSet<String>();
    private final Set<String> classLoaderExceptions = new HashSet<String>(Arrays.asList(
            "java.", "javax.", "jdk.", "sun.", "net.minecraft.launchwrapper.", "org.apache.logging.", "org.spongepowered."));
    private final Set<String> transformerExceptions = new HashSet<String>();

    public LaunchClassLoader(URL[] sources)
    {
        super(sources, null);
        this.sources = Arrays.asList(sources);
    }

    public void registerTransformer(String transformerClassName)
    {
        try
        {
            // Unlike LaunchWrapper, a transformer that also implements IClassNameTransformer is
            // not kept as the renaming transformer, so class names are never remapped.
            transformers.add((IClassTransformer)loadClass(transformerClassName).newInstance());
        }
        catch(ReflectiveOperationException exception)
        {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException
    {
        for(String exception : classLoaderExceptions)
        {
            if(name.startsWith(exception))
            {
                return parent.loadClass(name);
            }
        }

        Class<?> cached = cachedClasses.get(name);

        if(cached != null)
        {
            return cached;
        }

        byte[] bytes = null;

        try
        {
            if(!invalidClasses.contains(name))
            {
                bytes = getClassBytes(name);

                for(IClassTransformer transformer : transformers)
                {
                    // Both name arguments get the requested name here, whereas LaunchWrapper
                    // passes the untransformed and the transformed name.
                    bytes = transformer.transform(name, name, bytes);
                }
            }
        }
        catch(IOException exception)
        {
            bytes = null;
        }

        if(bytes == null)
        {
            invalidClasses.add(name);
            throw new ClassNotFoundException(name);
        }

        // No code source or package is defined for the class, unlike LaunchWrapper.
        Class<?> defined = defineClass(name, bytes, 0, bytes.length);
        cachedClasses.put(name, defined);
        return defined;
    }

    public byte[] getClassBytes(String name) throws IOException
    {
        InputStream stream = getResourceAsStream(name.replace('.', '/') + ".class");

        if(stream == null)
        {
            return null;
        }

        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            for(int read; (read = stream.read(buffer)) > 0; )
            {
                bytes.write(buffer, 0, read);
            }

            return bytes.toByteArray();
        }
        finally
        {
            stream.close();
        }
    }

    public void addClassLoaderExclusion(String toExclude)
    {
        classLoaderExceptions.add(toExclude);
    }

    public List<URL> getSources()
    {
        return sources;
    }

    public List<IClassTransformer> getTransformers()
    {
        return transformers;
    }
}
