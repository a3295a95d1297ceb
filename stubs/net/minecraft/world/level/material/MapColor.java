// Stand-in of Minecraft's net.minecraft.world.level.material.MapColor (a block's colour on maps).
package net.minecraft.world.level.material;

public class MapColor {
    /** Host: no colour. */
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor f_283889_ = new MapColor(24, 0x7F3FB2);
    public static final MapColor f_283927_ = new MapColor(29, 0x191919);
    public static final MapColor f_283931_ = new MapColor(16, 0xB24CD8);

    /**
     * Both arguments are ignored, unlike vanilla, which keeps them.
     */
    private MapColor(int id, int col) {
    }
}
