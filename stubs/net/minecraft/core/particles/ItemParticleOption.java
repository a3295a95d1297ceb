// Stand-in of Minecraft's net.minecraft.core.particles.ItemParticleOption (a particle showing an item).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {

    /**
     * Type and stack are dropped here; vanilla keeps both.
     */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
    }
}
