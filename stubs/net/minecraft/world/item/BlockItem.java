// Stand-in of Minecraft's net.minecraft.world.item.BlockItem (an item that places a block).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    /** Host: block -> its item (what Block.asItem gives). */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public BlockItem(Block block, Item.Properties props) {
        super(props);
        BY_BLOCK.put(block, this);
    }
}
