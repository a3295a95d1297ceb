// Stand-in of Minecraft's net.minecraft.world.level.block.SoundType (a block's sound set; sounds are ignored).
package net.minecraft.world.level.block;

public class SoundType {
    /** Host: the default. */
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType f_154654_ = new SoundType("amethyst");
    public static final SoundType f_154677_ = new SoundType("deepslate");
    public static final SoundType f_56726_ = new SoundType("ancient_debris");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
