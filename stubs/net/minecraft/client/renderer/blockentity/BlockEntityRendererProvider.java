// Stand-in of Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (makes a block entity renderer).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {

    /** Host: builds the renderer. */
    BlockEntityRenderer<T> create(Context context);

    /**
     * Carries nothing here; Minecraft's holds models and dispatchers.
     */
    class Context {

        /** Host: the (empty) context block entity renderers are made with. */
        public Context() {
        }
    }
}
