// Stand-in of Minecraft's net.minecraft.world.inventory.InventoryMenu (only its block atlas name is used).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
}
