// Stand-in of Minecraft's net.minecraft.tags.BlockTags (vanilla block tag names).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only these two tags exist here, while Minecraft defines many more.
 */
public final class BlockTags {
    public static final TagKey<Block> f_13076_ = TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "fire"));
    public static final TagKey<Block> f_13087_ = TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "campfires"));

    private BlockTags() {
    }
}
