// Stand-in of Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (draws block models; here every visible block is a unit cube).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    private static final RenderType BLOCKS = new RenderType("solid", new ResourceLocation("minecraft", "textures/atlas/blocks.png"));

    /** Host: the client's block renderer. */
    public BlockRenderDispatcher() {
    }

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Air has no model; everything else is drawn as the unit cube 0..1.
        if (state.m_60795_()) {
            return;
        }
        Matrix4f m = pose.m_85850_().m_252922_();
        VertexConsumer vc = buffers.m_6299_(BLOCKS);
        float[][] faces = {
                {0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
                {0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
                {1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0},
                {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
                {0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
                {1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1},
        };
        for (float[] f : faces) {
            for (int i = 0; i < 12; i += 3) {
                vc.m_252986_(m, f[i], f[i + 1], f[i + 2]).m_6122_(255, 255, 255, 255).m_5752_();
            }
        }
    }
}
