// Stand-in for Minecraft 1.6.4's ItemStack.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack
{
    public int field_77994_a; // stackSize
    public int field_77993_c; // itemID
    private final int field_77991_e; // itemDamage

    public ItemStack(Block block, int stackSize)
    {
        this(block, stackSize, 0);
    }

    public ItemStack(Block block, int stackSize, int damage)
    {
        this(block.field_71990_ca, stackSize, damage);
    }

    public ItemStack(Item item, int stackSize)
    {
        this(item.field_77779_bT, stackSize, 0);
    }

    public ItemStack(int id, int stackSize, int damage)
    {
        field_77993_c = id;
        field_77994_a = stackSize;
        field_77991_e = damage;
    }

    @Override
    public String toString()
    {
        // Prints the display name, where the game prints the unlocalized name.
        return field_77994_a + "x" + Item.field_77698_e[field_77993_c].name + "@" + field_77991_e;
    }
}
