// Stand-in of Minecraft's net.minecraft.client.renderer.entity.ThrownItemRenderer (draws a thrown projectile as its item, a flat sprite).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

import org.joml.Matrix4f;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private static final ResourceLocation ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.15F;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return ATLAS;
    }

    /**
     * One fixed white quad stands in for the item here, not turned toward the camera, whereas
     * Minecraft renders the item itself, billboarded to face the camera.
     */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (!entity.m_7846_().m_41619_()) {
            pose.m_85836_();
            pose.m_85841_(0.5F, 0.5F, 0.5F);
            Matrix4f m = pose.m_85850_().m_252922_();
            VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(ATLAS));
            vc.m_252986_(m, -0.5F, -0.25F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            vc.m_252986_(m, 0.5F, -0.25F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            vc.m_252986_(m, 0.5F, 0.75F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            vc.m_252986_(m, -0.5F, 0.75F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            pose.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }
}
