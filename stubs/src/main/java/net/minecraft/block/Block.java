// Stand-in for Minecraft 1.6.4's Block: the blocks that the mod's recipes and the stand-in world use, each with
// its render pass (1: translucent) and a colour in place of a texture.
package net.minecraft.block;

import net.minecraft.item.Item;

public class Block
{
    public static final Block[] field_71973_m = new Block[4096]; // blocksList

    public static final Block field_71981_t = new Block(1, "Stone", 0, 0xFF7F7F7F); // stone
    public static final Block field_71978_w = new Block(4, "Cobblestone", 0, 0xFF6A6A6A); // cobblestone
    public static final Block field_71943_B = new Block(9, "Water", 1, 0x802040FF); // waterStill
    public static final Block field_72079_ak = new Block(44, "Stone Slab", 0, 0xFFA0A0A0); // stoneSingleSlab
    public static final Block field_72087_ao = new Block(48, "Moss Stone", 0, 0xFF5A7A5A); // cobblestoneMossy
    public static final Block field_72036_aT = new Block(79, "Ice", 1, 0x80A0E0FF); // ice
    public static final Block field_72007_bm = new Block(98, "Stone Bricks", 0, 0xFF7A7A7A); // stoneBrick
    public static final Block field_71998_bu = new Block(106, "Vines", 0, 0xFF306020); // vine

    public final int field_71990_ca; // blockID
    private final int renderPass;
    public final int color; // ARGB

    protected Block(int id, String name, int renderPass, int color)
    {
        field_71990_ca = id;
        this.renderPass = renderPass;
        this.color = color;
        field_71973_m[id] = this;
        new Item(id, name);
    }

    public int func_71856_s_() // getRenderBlockPass
    {
        return renderPass;
    }
}
