/*
 * Loads 51 on/off switches from a UTF-8 properties file named BugFix.cfg in the config folder of
 * the given directory, keeps them in public static fields, and writes the file back. The fields
 * start out true, so code that reads them before load runs, such as the recipe setup in
 * BugFix.init, sees every switch on. load does its work only once: it reads the existing keys,
 * falls back to true for any missing key, puts each normalized value back into the same Properties
 * object, saves the whole set, then prints every switch to standard output. getBoolean is the one
 * parsing rule used for every key.
 */
package com.example.bugfix.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * Holds only static state; the class is final and its constructor private, so the switches live in
 * one place for the whole program.
 */
public final class BugFixConfig
{
    /**
     * Guards load so that the file is read and written at most once, whatever directory later
     * calls pass in.
     */
    private static boolean loaded = false;

    /**
     * Each switch is true both here and in its getBoolean call in load. The initializer covers
     * reads made before load runs, and the getBoolean default covers a key absent from the file,
     * so changing one default without the other makes the two cases disagree.
     */
    public static boolean fixIncompleteChunkRelighting               = true;
    public static boolean fixThunderstormSkyDarkening                = true;
    public static boolean fixLostHeartFlashing                       = true;
    public static boolean fixServerSideParticleSpawning              = true;
    public static boolean fixPauseMenuSavingText                     = true;
    public static boolean fixNetherPortalExitAnimation               = true;
    public static boolean fixClientSkyBrightness                     = true;
    public static boolean fixDelayedTimeUpdates                      = true;
    public static boolean fixItemPositionDesync                      = true;
    public static boolean fixDragonEggTeleportParticles              = true;
    public static boolean fixEndermanTeleportTrail                   = true;
    public static boolean fixDamageDirectionWobble                   = true;
    public static boolean fixLoadingProgressBar                      = true;
    public static boolean fixGhastLoadingAnimation                   = true;
    public static boolean fixTeleportationInterpolation              = true;
    public static boolean fixBabyZombieLootAndExperience             = true;
    public static boolean fixProtectionAgainstStarvation             = true;
    public static boolean fixPistonArmLighting                       = true;
    public static boolean fixEntityGroundSync                        = true;
    public static boolean fixStairTextures                           = true;
    public static boolean fixChestAndSignBreakingAnimation           = true;
    public static boolean fixEntityRenderPassZFighting               = true;
    public static boolean fixMipmapping                              = true;
    public static boolean fixBiomeBlend                              = true;
    public static boolean fixMSAA                                    = true;
    public static boolean fixDesertPyramidStainedClay                = true;
    public static boolean fixDesertVillageWell                       = true;
    public static boolean fixVillageRoadSupport                      = true;
    public static boolean fixZombieSieges                            = true;
    public static boolean fixTerrainSurfaceLayer                     = true;
    public static boolean fixBigTreeHeight                           = true;
    public static boolean fixStairRayTraceBounds                     = true;
    public static boolean fixFluidDripping                           = true;
    public static boolean fixCaveReachMath                           = true;
    public static boolean fixSugarCaneBiomeColor                     = true;
    public static boolean fixMovingPistonFaceCulling                 = true;
    public static boolean fixSupportingBlockEffects                  = true;
    public static boolean fixTranslucentBlockItems                   = true;
    public static boolean fixItemStitching                           = true;
    public static boolean fixSkeletonModel                           = true;
    public static boolean restoreSkeletonArrowTexture                = true;
    public static boolean restoreLivingEntityArrows                  = true;
    public static boolean backportFlexibleNetherPortals              = true;
    public static boolean fixTranslucentChunkBorder                  = true;
    public static boolean fixEggParticles                            = true;
    public static boolean fixFireChargeUse                           = true;
    public static boolean fixFallingAnvilBreakSound                  = true;
    public static boolean fixPumpkinPlacement                        = true;
    /**
     * Read by BugFix.init: when true, the shapeless and shaped stone block recipes and the cracked
     * stone brick smelting recipe are registered.
     */
    public static boolean backportStoneBlockRecipes                  = true;
    /**
     * Read by BugFix.init: when true, every crafting recipe whose output is flint and steel is
     * removed and a shapeless one is added in its place.
     */
    public static boolean shapelessFlintAndSteelRecipe               = true;
    public static boolean fixMissingChunkRendering                   = true;

    /**
     * Never called; it only blocks instantiation.
     */
    private BugFixConfig()
    {
    }

    /**
     * The directory argument matters only on the first call. A failure to read or write the file
     * surfaces as a RuntimeException, leaving the switches at the values assigned before the
     * failure.
     */
    public static void load(File minecraftDirectory)
    {
        // A second call returns here at once, so switch values set in code after the first load
        // are not overwritten from the file.
        if(loaded)
        {
            return;
        }

        // The flag is set before any file work, so a call that throws still counts as the one load
        // and later calls return without trying again.
        loaded = true;

        // The config folder is resolved relative to the given directory, not the working
        // directory.
        File configDirectory = new File(minecraftDirectory, "config");

        // Creates the folder and any missing parents so that the write at the end has a place to
        // put the file.
        if(!configDirectory.exists())
        {
            configDirectory.mkdirs();
        }

        File configFile = new File(configDirectory, "BugFix.cfg");
        // Starts empty; it ends up holding every key the file had plus every key this method
        // writes, and that whole set is what gets stored.
        Properties properties = new Properties();

        // With no file, properties stays empty, every getBoolean below returns its default of
        // true, and the write at the end creates a full file listing each key as true.
        if(configFile.exists())
        {
            try
            {
                // The file is decoded as UTF-8 through a Reader, whereas Properties.load given a
                // raw InputStream would use ISO-8859-1.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile), "UTF-8"));

                try
                {
                    properties.load(reader);
                }
                finally
                {
                    // Closing in finally releases the file handle even when parsing throws; an
                    // exception from close itself is caught by the outer catch as well.
                    reader.close();
                }
            }
            catch(Exception exception)
            {
                // Wraps the checked exception so load need not declare one; the cause is kept so
                // the underlying I/O error stays visible.
                throw new RuntimeException("Bug Fix could not read its config file", exception);
            }
        }

        // Every switch follows this two-step pattern. For example, a line reading
        // lighting.fixIncompleteChunkRelighting= TRUE gives the value "TRUE" (Properties drops
        // leading spaces, and getBoolean trims the rest), which parses to true and is then written
        // back as "true". A value such as yes parses to false and is saved as false.
        fixIncompleteChunkRelighting = getBoolean(properties, "lighting.fixIncompleteChunkRelighting", true);
        // Writing the value back adds any key the file lacked and rewrites malformed values in
        // their normalized form. Keys the file has that are never read here stay in properties and
        // are saved unchanged.
        properties.setProperty("lighting.fixIncompleteChunkRelighting", Boolean.toString(fixIncompleteChunkRelighting));

        // The dotted prefix is just part of the key string to getBoolean. The field, its key and
        // its log label below are separate pieces of text that have to be kept in step by hand.
        fixThunderstormSkyDarkening = getBoolean(properties, "lighting.fixThunderstormSkyDarkening", true);
        properties.setProperty("lighting.fixThunderstormSkyDarkening", Boolean.toString(fixThunderstormSkyDarkening));

        fixLostHeartFlashing = getBoolean(properties, "hud.fixLostHeartFlashing", true);
        properties.setProperty("hud.fixLostHeartFlashing", Boolean.toString(fixLostHeartFlashing));

        fixServerSideParticleSpawning = getBoolean(properties, "particles.fixServerSideParticleSpawning", true);
        properties.setProperty("particles.fixServerSideParticleSpawning", Boolean.toString(fixServerSideParticleSpawning));

        fixPauseMenuSavingText = getBoolean(properties, "gui.fixPauseMenuSavingText", true);
        properties.setProperty("gui.fixPauseMenuSavingText", Boolean.toString(fixPauseMenuSavingText));

        fixNetherPortalExitAnimation = getBoolean(properties, "portal.fixNetherPortalExitAnimation", true);
        properties.setProperty("portal.fixNetherPortalExitAnimation", Boolean.toString(fixNetherPortalExitAnimation));

        fixClientSkyBrightness = getBoolean(properties, "lighting.fixClientSkyBrightness", true);
        properties.setProperty("lighting.fixClientSkyBrightness", Boolean.toString(fixClientSkyBrightness));

        fixDelayedTimeUpdates = getBoolean(properties, "time.fixDelayedTimeUpdates", true);
        properties.setProperty("time.fixDelayedTimeUpdates", Boolean.toString(fixDelayedTimeUpdates));

        fixItemPositionDesync = getBoolean(properties, "entity.fixItemPositionDesync", true);
        properties.setProperty("entity.fixItemPositionDesync", Boolean.toString(fixItemPositionDesync));

        fixDragonEggTeleportParticles = getBoolean(properties, "particles.fixDragonEggTeleportParticles", true);
        properties.setProperty("particles.fixDragonEggTeleportParticles", Boolean.toString(fixDragonEggTeleportParticles));

        fixEndermanTeleportTrail = getBoolean(properties, "particles.fixEndermanTeleportTrail", true);
        properties.setProperty("particles.fixEndermanTeleportTrail", Boolean.toString(fixEndermanTeleportTrail));

        fixDamageDirectionWobble = getBoolean(properties, "combat.fixDamageDirectionWobble", true);
        properties.setProperty("combat.fixDamageDirectionWobble", Boolean.toString(fixDamageDirectionWobble));

        fixLoadingProgressBar = getBoolean(properties, "gui.fixLoadingProgressBar", true);
        properties.setProperty("gui.fixLoadingProgressBar", Boolean.toString(fixLoadingProgressBar));

        fixGhastLoadingAnimation = getBoolean(properties, "entity.fixGhastLoadingAnimation", true);
        properties.setProperty("entity.fixGhastLoadingAnimation", Boolean.toString(fixGhastLoadingAnimation));

        fixTeleportationInterpolation = getBoolean(properties, "entity.fixTeleportationInterpolation", true);
        properties.setProperty("entity.fixTeleportationInterpolation", Boolean.toString(fixTeleportationInterpolation));

        fixBabyZombieLootAndExperience = getBoolean(properties, "entity.fixBabyZombieLootAndExperience", true);
        properties.setProperty("entity.fixBabyZombieLootAndExperience", Boolean.toString(fixBabyZombieLootAndExperience));

        fixProtectionAgainstStarvation = getBoolean(properties, "combat.fixProtectionAgainstStarvation", true);
        properties.setProperty("combat.fixProtectionAgainstStarvation", Boolean.toString(fixProtectionAgainstStarvation));

        fixPistonArmLighting = getBoolean(properties, "lighting.fixPistonArmLighting", true);
        properties.setProperty("lighting.fixPistonArmLighting", Boolean.toString(fixPistonArmLighting));

        fixEntityGroundSync = getBoolean(properties, "entity.fixEntityGroundSync", true);
        properties.setProperty("entity.fixEntityGroundSync", Boolean.toString(fixEntityGroundSync));

        fixStairTextures = getBoolean(properties, "rendering.fixStairTextures", true);
        properties.setProperty("rendering.fixStairTextures", Boolean.toString(fixStairTextures));

        fixChestAndSignBreakingAnimation = getBoolean(properties, "rendering.fixChestAndSignBreakingAnimation", true);
        properties.setProperty("rendering.fixChestAndSignBreakingAnimation", Boolean.toString(fixChestAndSignBreakingAnimation));

        fixEntityRenderPassZFighting = getBoolean(properties, "rendering.fixEntityRenderPassZFighting", true);
        properties.setProperty("rendering.fixEntityRenderPassZFighting", Boolean.toString(fixEntityRenderPassZFighting));

        fixMipmapping = getBoolean(properties, "rendering.fixMipmapping", true);
        properties.setProperty("rendering.fixMipmapping", Boolean.toString(fixMipmapping));

        fixBiomeBlend = getBoolean(properties, "rendering.fixBiomeBlend", true);
        properties.setProperty("rendering.fixBiomeBlend", Boolean.toString(fixBiomeBlend));

        fixMSAA = getBoolean(properties, "rendering.fixMSAA", true);
        properties.setProperty("rendering.fixMSAA", Boolean.toString(fixMSAA));

        fixDesertPyramidStainedClay = getBoolean(properties, "worldgen.fixDesertPyramidStainedClay", true);
        properties.setProperty("worldgen.fixDesertPyramidStainedClay", Boolean.toString(fixDesertPyramidStainedClay));

        fixDesertVillageWell = getBoolean(properties, "worldgen.fixDesertVillageWell", true);
        properties.setProperty("worldgen.fixDesertVillageWell", Boolean.toString(fixDesertVillageWell));

        fixVillageRoadSupport = getBoolean(properties, "worldgen.fixVillageRoadSupport", true);
        properties.setProperty("worldgen.fixVillageRoadSupport", Boolean.toString(fixVillageRoadSupport));

        fixZombieSieges = getBoolean(properties, "gameplay.fixZombieSieges", true);
        properties.setProperty("gameplay.fixZombieSieges", Boolean.toString(fixZombieSieges));

        fixTerrainSurfaceLayer = getBoolean(properties, "worldgen.fixTerrainSurfaceLayer", true);
        properties.setProperty("worldgen.fixTerrainSurfaceLayer", Boolean.toString(fixTerrainSurfaceLayer));

        fixBigTreeHeight = getBoolean(properties, "worldgen.fixBigTreeHeight", true);
        properties.setProperty("worldgen.fixBigTreeHeight", Boolean.toString(fixBigTreeHeight));

        fixStairRayTraceBounds = getBoolean(properties, "blocks.fixStairRayTraceBounds", true);
        properties.setProperty("blocks.fixStairRayTraceBounds", Boolean.toString(fixStairRayTraceBounds));

        fixFluidDripping = getBoolean(properties, "particles.fixFluidDripping", true);
        properties.setProperty("particles.fixFluidDripping", Boolean.toString(fixFluidDripping));

        fixCaveReachMath = getBoolean(properties, "worldgen.fixCaveReachMath", true);
        properties.setProperty("worldgen.fixCaveReachMath", Boolean.toString(fixCaveReachMath));

        fixSugarCaneBiomeColor = getBoolean(properties, "rendering.fixSugarCaneBiomeColor", true);
        properties.setProperty("rendering.fixSugarCaneBiomeColor", Boolean.toString(fixSugarCaneBiomeColor));

        fixMovingPistonFaceCulling = getBoolean(properties, "rendering.fixMovingPistonFaceCulling", true);
        properties.setProperty("rendering.fixMovingPistonFaceCulling", Boolean.toString(fixMovingPistonFaceCulling));

        fixSupportingBlockEffects = getBoolean(properties, "entity.fixSupportingBlockEffects", true);
        properties.setProperty("entity.fixSupportingBlockEffects", Boolean.toString(fixSupportingBlockEffects));

        fixTranslucentBlockItems = getBoolean(properties, "rendering.fixTranslucentBlockItems", true);
        properties.setProperty("rendering.fixTranslucentBlockItems", Boolean.toString(fixTranslucentBlockItems));

        fixItemStitching = getBoolean(properties, "rendering.fixItemStitching", true);
        properties.setProperty("rendering.fixItemStitching", Boolean.toString(fixItemStitching));

        fixSkeletonModel = getBoolean(properties, "rendering.fixSkeletonModel", true);
        properties.setProperty("rendering.fixSkeletonModel", Boolean.toString(fixSkeletonModel));

        restoreSkeletonArrowTexture = getBoolean(properties, "rendering.restoreSkeletonArrowTexture", true);
        properties.setProperty("rendering.restoreSkeletonArrowTexture", Boolean.toString(restoreSkeletonArrowTexture));

        restoreLivingEntityArrows = getBoolean(properties, "rendering.restoreLivingEntityArrows", true);
        properties.setProperty("rendering.restoreLivingEntityArrows", Boolean.toString(restoreLivingEntityArrows));

        backportFlexibleNetherPortals = getBoolean(properties, "portal.backportFlexibleNetherPortals", true);
        properties.setProperty("portal.backportFlexibleNetherPortals", Boolean.toString(backportFlexibleNetherPortals));

        fixTranslucentChunkBorder = getBoolean(properties, "rendering.fixTranslucentChunkBorder", true);
        properties.setProperty("rendering.fixTranslucentChunkBorder", Boolean.toString(fixTranslucentChunkBorder));

        fixEggParticles = getBoolean(properties, "entity.fixEggParticles", true);
        properties.setProperty("entity.fixEggParticles", Boolean.toString(fixEggParticles));

        fixFireChargeUse = getBoolean(properties, "gameplay.fixFireChargeUse", true);
        properties.setProperty("gameplay.fixFireChargeUse", Boolean.toString(fixFireChargeUse));

        fixFallingAnvilBreakSound = getBoolean(properties, "blocks.fixFallingAnvilBreakSound", true);
        properties.setProperty("blocks.fixFallingAnvilBreakSound", Boolean.toString(fixFallingAnvilBreakSound));

        fixPumpkinPlacement = getBoolean(properties, "blocks.fixPumpkinPlacement", true);
        properties.setProperty("blocks.fixPumpkinPlacement", Boolean.toString(fixPumpkinPlacement));

        // The key for the stone block recipe switch that BugFix.init checks.
        backportStoneBlockRecipes = getBoolean(properties, "recipes.backportStoneBlockRecipes", true);
        properties.setProperty("recipes.backportStoneBlockRecipes", Boolean.toString(backportStoneBlockRecipes));

        shapelessFlintAndSteelRecipe = getBoolean(properties, "recipes.shapelessFlintAndSteelRecipe", true);
        properties.setProperty("recipes.shapelessFlintAndSteelRecipe", Boolean.toString(shapelessFlintAndSteelRecipe));

        // Last read/write pair. A new switch needs a field, a pair like this one before the write,
        // and a log line after it.
        fixMissingChunkRendering = getBoolean(properties, "rendering.fixMissingChunkRendering", true);
        properties.setProperty("rendering.fixMissingChunkRendering", Boolean.toString(fixMissingChunkRendering));

        // The file is rewritten on every first load, even when nothing in it changed, so hand
        // formatting and comments in it are not kept.
        try
        {
            // FileOutputStream truncates the existing file before writing, and UTF-8 matches the
            // encoding used when reading.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(configFile), "UTF-8"));

            try
            {
                // Properties.store escapes keys and values, writes the given comment line plus a
                // timestamp comment, and lists every entry, including unknown keys carried over
                // from the read. The order of keys in the file is set by Properties, not by the
                // order of the calls above.
                properties.store(writer, "Bug Fix configuration");
            }
            finally
            {
                // Closing in finally flushes the buffered writer and releases the file even when
                // store throws.
                writer.close();
            }
        }
        catch(Exception exception)
        {
            // A write failure is wrapped the same way as a read failure; by this point the
            // switches already hold the values parsed from the file.
            throw new RuntimeException("Bug Fix could not write its config file", exception);
        }

        // Printing happens only after a successful write, so the logged values are the ones now
        // saved on disk.
        System.out.println("[Bug Fix] Configuration loaded");
        // Labels are free text and do not always match the key names, so search the log by label
        // rather than by key.
        System.out.println("[Bug Fix] Incomplete chunk relighting fix: " + fixIncompleteChunkRelighting);
        System.out.println("[Bug Fix] Thunderstorm sky darkening fix: " + fixThunderstormSkyDarkening);
        System.out.println("[Bug Fix] Lost heart flashing fix: " + fixLostHeartFlashing);
        System.out.println("[Bug Fix] Server-side particle spawning fix: " + fixServerSideParticleSpawning);
        System.out.println("[Bug Fix] Pause menu saving text fix: " + fixPauseMenuSavingText);
        System.out.println("[Bug Fix] Nether portal exit animation fix: " + fixNetherPortalExitAnimation);
        System.out.println("[Bug Fix] Client sky brightness fix: " + fixClientSkyBrightness);
        System.out.println("[Bug Fix] Delayed time updates fix: " + fixDelayedTimeUpdates);
        System.out.println("[Bug Fix] Item position desync fix: " + fixItemPositionDesync);
        System.out.println("[Bug Fix] Dragon Egg teleport particles fix: " + fixDragonEggTeleportParticles);
        System.out.println("[Bug Fix] Enderman teleport trail fix: " + fixEndermanTeleportTrail);
        System.out.println("[Bug Fix] Damage direction wobble fix: " + fixDamageDirectionWobble);
        System.out.println("[Bug Fix] Loading progress bar fix: " + fixLoadingProgressBar);
        System.out.println("[Bug Fix] Ghast loading animation fix: " + fixGhastLoadingAnimation);
        System.out.println("[Bug Fix] Teleportation interpolation fix: " + fixTeleportationInterpolation);
        System.out.println("[Bug Fix] Baby zombie loot and experience fix: " + fixBabyZombieLootAndExperience);
        System.out.println("[Bug Fix] Protection against starvation fix: " + fixProtectionAgainstStarvation);
        System.out.println("[Bug Fix] Piston arm lighting fix: " + fixPistonArmLighting);
        System.out.println("[Bug Fix] Entity ground sync fix: " + fixEntityGroundSync);
        System.out.println("[Bug Fix] Stair textures fix: " + fixStairTextures);
        System.out.println("[Bug Fix] Chest and Sign breaking animation fix: " + fixChestAndSignBreakingAnimation);
        System.out.println("[Bug Fix] Z-fighting fix: " + fixEntityRenderPassZFighting);
        System.out.println("[Bug Fix] Mipmap options enabled: " + fixMipmapping);
        System.out.println("[Bug Fix] Biome blend options enabled: " + fixBiomeBlend);
        System.out.println("[Bug Fix] MSAA options enabled: " + fixMSAA);
        System.out.println("[Bug Fix] Desert pyramid wool replaced with clay: " + fixDesertPyramidStainedClay);
        System.out.println("[Bug Fix] Desert village well fix: " + fixDesertVillageWell);
        System.out.println("[Bug Fix] Add cobblestone under village gravel: " + fixVillageRoadSupport);
        System.out.println("[Bug Fix] Zombie siege fix: " + fixZombieSieges);
        System.out.println("[Bug Fix] Terrain surface layer fix: " + fixTerrainSurfaceLayer);
        System.out.println("[Bug Fix] Big tree height fix: " + fixBigTreeHeight);
        System.out.println("[Bug Fix] Stair ray trace bounds fix: " + fixStairRayTraceBounds);
        System.out.println("[Bug Fix] Fluid dripping fix: " + fixFluidDripping);
        System.out.println("[Bug Fix] Cave reach math fix: " + fixCaveReachMath);
        System.out.println("[Bug Fix] Sugar cane biome color fix: " + fixSugarCaneBiomeColor);
        System.out.println("[Bug Fix] Moving piston face culling fix: " + fixMovingPistonFaceCulling);
        System.out.println("[Bug Fix] Supporting block effects fix: " + fixSupportingBlockEffects);
        System.out.println("[Bug Fix] Translucent block item fix: " + fixTranslucentBlockItems);
        System.out.println("[Bug Fix] 3D item stitching fix: " + fixItemStitching);
        System.out.println("[Bug Fix] Skeleton model change: " + fixSkeletonModel);
        System.out.println("[Bug Fix] Restore skeleton arrow texture: " + restoreSkeletonArrowTexture);
        System.out.println("[Bug Fix] Restore living entity arrows: " + restoreLivingEntityArrows);
        System.out.println("[Bug Fix] Flexible nether portals: " + backportFlexibleNetherPortals);
        System.out.println("[Bug Fix] Translucent chunk border: " + fixTranslucentChunkBorder);
        System.out.println("[Bug Fix] Egg impact particles fix: " + fixEggParticles);
        System.out.println("[Bug Fix] Fire charge use fixes: " + fixFireChargeUse);
        System.out.println("[Bug Fix] Falling anvil break sound fix: " + fixFallingAnvilBreakSound);
        System.out.println("[Bug Fix] Pumpkin placement fix: " + fixPumpkinPlacement);
        System.out.println("[Bug Fix] Stone block recipe backports: " + backportStoneBlockRecipes);
        System.out.println("[Bug Fix] Shapeless flint and steel recipe: " + shapelessFlintAndSteelRecipe);
        System.out.println("[Bug Fix] Missing chunk rendering fix: " + fixMissingChunkRendering);
    }

    /**
     * Turns one property into a switch value. Only a missing key gives the default; a key that is
     * present always goes through Boolean.parseBoolean.
     */
    private static boolean getBoolean(Properties properties, String key, boolean defaultValue)
    {
        // getProperty returns null only when the key is absent from the loaded file, since nothing
        // has been put into properties for this key yet when load calls here.
        String value = properties.getProperty(key);

        if(value == null)
        {
            return defaultValue;
        }

        // parseBoolean returns true only for the text true in any letter case. The trim lets a
        // value with trailing spaces or tabs still count: "True " becomes "True" and yields true.
        // Text such as 1, yes or on yields false rather than the default.
        return Boolean.parseBoolean(value.trim());
    }
}
