// Stand-in for Minecraft 1.6.4's GameSettings: the camera settings.
package net.minecraft.client.settings;

public class GameSettings
{
    public int field_74320_O; // thirdPersonView: 0 first person, 1 behind, 2 in front
    public boolean field_74325_U; // debugCamEnable
}
