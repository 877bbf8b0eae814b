/*
 * Starts the game in a fresh directory holding a prepared or a broken config file, and checks what
 * the config load at start-up does with it. A readable file is rewritten in normal form, keys the
 * mod does not know are kept, and each setting is logged to standard output. A file that cannot be
 * read must stop start-up with a RuntimeException that carries a fixed message.
 */
package com.example.bugfix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.example.bugfix.InGame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class BugFixLoadingPluginTest
{
    @Test
    public void startUpNormalisesRewritesAndLogsTheConfig() throws Exception
    {
        File gameDir = InGame.newGameDir();
        File config = new File(gameDir, "config/BugFix.cfg");
        config.getParentFile().mkdirs();
        // The file holds a value padded with spaces and in upper case, a value that is not a
        // boolean, and a key the mod does not know; the asserts below show what each becomes.
        Files.write(config.toPath(), "rendering.fixMSAA= TRUE \nrecipes.shapelessFlintAndSteelRecipe=no\nown.key=kept\n".getBytes("UTF-8"));
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Standard output is redirected before start so the config's log lines are caught, and the
        // finally restores it even when start fails.
        System.setOut(new PrintStream(log, true, "UTF-8"));

        try
        {
            InGame.start(gameDir);
        }
        finally
        {
            System.setOut(out);
        }

        Properties written = new Properties();

        try(Reader reader = new InputStreamReader(new FileInputStream(config), "UTF-8"))
        {
            written.load(reader);
        }

        assertEquals(52, written.size());
        assertEquals("true", written.getProperty("rendering.fixMSAA"));
        assertEquals("false", written.getProperty("recipes.shapelessFlintAndSteelRecipe"));
        // hud.fixLostHeartFlashing was not in the file, so this value was filled in when the file
        // was rewritten.
        assertEquals("true", written.getProperty("hud.fixLostHeartFlashing"));
        assertEquals("kept", written.getProperty("own.key"));
        assertTrue(log.toString("UTF-8").contains("[Bug Fix] Shapeless flint and steel recipe: false"));
        assertTrue(log.toString("UTF-8").contains("[Bug Fix] Sugar cane biome color fix: true"));
    }

    @Test
    public void aConfigFileThatCannotBeReadStopsStartUp() throws Exception
    {
        File gameDir = InGame.newGameDir();
        // A directory stands where the file is read from.
        new File(gameDir, "config/BugFix.cfg").mkdirs();

        // Reading a directory as the config fails, and that failure must reach the caller of start
        // as a RuntimeException with this message.
        RuntimeException exception = assertThrows(RuntimeException.class, () -> InGame.start(gameDir));
        assertEquals("Bug Fix could not read its config file", exception.getMessage());
    }
}
