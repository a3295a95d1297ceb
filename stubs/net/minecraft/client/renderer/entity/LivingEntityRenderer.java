// Stand-in of Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (draws a posed model, then its layers).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    /** Host: the model drawn for the entity. */
    protected M model;
    /** Host: the layers drawn after the model, in order. */
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        boolean hurt = entity.hurtTime > 0 || entity.deathTime > 0;
        return OverlayTexture.pack((int) (whiteOverlayProgress * 15.0F), hurt ? 3 : 10);
    }

    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }

    /**
     * Forge's RenderLivingEvent Pre and Post are not posted here, so cancelling one cannot skip
     * the draw as it does in the game.
     */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        float bodyRot = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        // Head yaw and pitch are read at their current values, whereas Minecraft interpolates both
        // with partialTick.
        float netHeadYaw = wrapDegrees(entity.m_6080_() - bodyRot);
        float headPitch = entity.m_146909_();
        float age = entity.f_19797_ + partialTick;
        pose.m_252781_(new Quaternionf().rotationY((180.0F - bodyRot) * ((float) Math.PI / 180.0F)));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, pose, partialTick);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        float limbSwing = entity.f_267362_.m_267590_(partialTick);
        float limbSwingAmount = Math.min(1.0F, entity.f_267362_.speed(partialTick));
        model.f_102608_ = entity.getAttackAnim(partialTick);
        model.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
        // Invisible entities get no model draw here, whereas Minecraft draws them translucent when
        // the viewing player may see them.
        if (!entity.m_20145_()) {
            RenderType type = RenderType.m_110458_(m_5478_(entity));
            model.m_7695_(pose, buffers.m_6299_(type), light, m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        if (!entity.m_5833_()) {
            for (RenderLayer<T, M> layer : layers) {
                layer.m_6494_(pose, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, age, netHeadYaw, headPitch);
            }
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    private static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        }
        if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }
}
