// Stand-in of Minecraft's net.minecraft.world.level.block.Blocks (vanilla block constants).
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.Tags;

public class Blocks {
    /** Host: vanilla blocks by id ("minecraft:stone"). */
    public static final Map<String, Block> BY_NAME = new LinkedHashMap<>();

    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    /** Host: plain-named alias of f_50016_. */
    public static final Block AIR = f_50016_;

    // Host constants (plain names): the flat world, fluids, light sources, ores and a few building blocks.
    public static final Block BEDROCK = register("bedrock", new Block(p(-1.0f, 3600000.0f)));
    public static final Block STONE = register("stone", new Block(p(1.5f, 6.0f).m_60999_()));
    public static final Block DIRT = register("dirt", new Block(p(0.5f, 0.5f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(p(0.6f, 0.6f)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(p(2.0f, 6.0f).m_60999_()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(p(2.0f, 3.0f)));
    public static final Block GLASS = register("glass", new Block(p(0.3f, 0.3f).noOcclusion()));
    public static final Block WATER = register("water", new Block(p(100.0f, 100.0f).liquid(Fluid.WATER)));
    public static final Block LAVA = register("lava", new Block(p(100.0f, 100.0f).liquid(Fluid.LAVA).m_60953_(s -> 15)));
    public static final Block TORCH = register("torch", new Block(p(0.0f, 0.0f).noCollision().m_60953_(s -> 14)));
    public static final Block FIRE = register("fire", new Block(p(0.0f, 0.0f).noCollision().replaceable()
            .m_60953_(s -> 15).tag(BlockTags.f_13076_)));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(p(0.0f, 0.0f).noCollision().replaceable()
            .m_60953_(s -> 10).tag(BlockTags.f_13076_)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(p(2.0f, 2.0f).noOcclusion()
            .m_60953_(s -> s.m_61143_(CampfireBlock.LIT) ? 15 : 0).tag(BlockTags.f_13087_)));
    public static final Block COAL_ORE = register("coal_ore", ore());
    public static final Block IRON_ORE = register("iron_ore", ore());
    public static final Block GOLD_ORE = register("gold_ore", ore());
    public static final Block DIAMOND_ORE = register("diamond_ore", ore());
    /**
     * A plain Block here with no LIT state, so it never glows; Minecraft's redstone ore lights up
     * to level 9 when touched or stepped on.
     */
    public static final Block REDSTONE_ORE = register("redstone_ore", ore());
    public static final Block EMERALD_ORE = register("emerald_ore", ore());

    public static final Block f_152490_ = register("amethyst_block", new Block(p(1.5f, 1.5f).m_60999_()));
    public static final Block f_152492_ = register("amethyst_cluster", new Block(p(1.5f, 1.5f).noOcclusion().m_60953_(s -> 5)));
    /**
     * A plain Block here, so nothing moving through it is slowed; Minecraft's cobweb makes
     * entities inside it stuck.
     */
    public static final Block f_50033_ = register("cobweb", new Block(p(4.0f, 4.0f).noCollision().m_60999_()));
    public static final Block f_50074_ = register("gold_block", new Block(p(3.0f, 6.0f).m_60999_()));
    public static final Block f_50080_ = register("obsidian", new Block(p(50.0f, 1200.0f).m_60999_()));
    public static final Block f_50090_ = register("diamond_block", new Block(p(5.0f, 6.0f).m_60999_()));
    public static final Block f_50138_ = register("polished_basalt", new Block(p(1.25f, 4.2f).m_60999_()));
    public static final Block f_50141_ = register("glowstone", new Block(p(0.3f, 0.3f).m_60953_(s -> 15)));
    public static final Block f_50197_ = register("nether_bricks", new Block(p(2.0f, 6.0f).m_60999_()));
    public static final Block f_50330_ = register("redstone_block", new Block(p(5.0f, 6.0f).m_60999_()));
    /**
     * Given no friction here, while Minecraft's packed ice sets friction 0.98 so entities slide on
     * it.
     */
    public static final Block f_50354_ = register("packed_ice", new Block(p(0.5f, 0.5f)));
    public static final Block f_50378_ = register("prismarine_bricks", new Block(p(1.5f, 6.0f).m_60999_()));
    public static final Block f_50379_ = register("dark_prismarine", new Block(p(1.5f, 6.0f).m_60999_()));
    public static final Block f_50386_ = register("sea_lantern", new Block(p(0.3f, 0.3f).m_60953_(s -> 15)));
    public static final Block f_50441_ = register("purpur_pillar", new Block(p(1.5f, 6.0f).m_60999_()));
    public static final Block f_50443_ = register("end_stone_bricks", new Block(p(3.0f, 9.0f).m_60999_()));
    /**
     * A plain Block here, while Minecraft's magma block hurts entities standing on it unless they
     * sneak or are fire immune.
     */
    public static final Block f_50450_ = register("magma_block", new Block(p(0.5f, 0.5f).m_60999_().m_60953_(s -> 3)));
    public static final Block f_50452_ = register("red_nether_bricks", new Block(p(2.0f, 6.0f).m_60999_()));
    public static final Block f_50489_ = register("end_rod", new Block(p(0.0f, 0.0f).noOcclusion().m_60953_(s -> 14)));
    public static final Block f_50492_ = register("purpur_block", new Block(p(1.5f, 6.0f).m_60999_()));
    /**
     * Given no friction here, while Minecraft's blue ice sets friction 0.989, the slipperiest of
     * the ices.
     */
    public static final Block f_50568_ = register("blue_ice", new Block(p(2.8f, 2.8f)));
    public static final Block f_50680_ = register("bell", new Block(p(5.0f, 5.0f).noOcclusion().m_60999_()));
    public static final Block f_50701_ = register("shroomlight", new Block(p(1.0f, 1.0f).m_60953_(s -> 15)));
    public static final Block f_50711_ = register("polished_blackstone_wall", new Block(p(1.5f, 6.0f).noOcclusion().m_60999_()));
    public static final Block f_50723_ = register("crying_obsidian", new Block(p(50.0f, 1200.0f).m_60999_().m_60953_(s -> 10)));
    public static final Block f_50730_ = register("blackstone", new Block(p(1.5f, 6.0f).m_60999_()));
    public static final Block f_50735_ = register("polished_blackstone_bricks", new Block(p(1.5f, 6.0f).m_60999_()));
    public static final Block f_50736_ = register("cracked_polished_blackstone_bricks", new Block(p(1.5f, 6.0f).m_60999_()));

    private static Properties p(float destroyTime, float resistance) {
        return Properties.m_284310_().m_60913_(destroyTime, resistance);
    }

    private static Block ore() {
        return new Block(p(3.0f, 3.0f).m_60999_().tag(Tags.Blocks.ORES));
    }

    private static Block register(String name, Block block) {
        block.id = "minecraft:" + name;
        BY_NAME.put(block.id, block);
        return block;
    }

    /** Host: a vanilla block by id, with or without "minecraft:" (null if unknown). */
    public static Block byName(String name) {
        return BY_NAME.get(name.contains(":") ? name : "minecraft:" + name);
    }
}
