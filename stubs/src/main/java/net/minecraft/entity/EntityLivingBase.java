// Stand-in for Minecraft 1.6.4's EntityLivingBase: the view entity.
package net.minecraft.entity;

public class EntityLivingBase extends Entity
{
}
