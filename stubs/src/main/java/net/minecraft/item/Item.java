// Stand-in for Minecraft 1.6.4's Item: the items of the mod's recipes; every block has one too.
package net.minecraft.item;

public class Item
{
    public static final Item[] field_77698_e = new Item[32000]; // itemsList

    public static final Item field_77709_i = new Item(259, "Flint and Steel"); // flintAndSteel
    public static final Item field_77703_o = new Item(265, "Iron Ingot"); // ingotIron
    public static final Item field_77804_ap = new Item(318, "Flint"); // flint

    public final int field_77779_bT; // itemID
    public final String name;

    public Item(int id, String name)
    {
        field_77779_bT = id;
        this.name = name;
        field_77698_e[id] = this;
    }
}
