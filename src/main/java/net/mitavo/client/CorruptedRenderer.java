/*
 * Renders the boss as a player-shaped model whose skin and glow textures are chosen by the boss's
 * variant index into IDS. While the boss is casting, the model overrides the animated arm poses
 * with raised, swaying arms. An extra layer redraws the model with the variant's glow texture, lit
 * independently of world light and brightness-pulsed. Before drawing, the pose is scaled by the
 * boss's own scale, and variant 3 also sinks and bobs.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.mitavo.entity.CorruptedBoss;

/** Boss renderer: a player-shaped model with four skins, a pulsing glow layer and a
 *  raised-arms pose while casting. */
public class CorruptedRenderer extends HumanoidMobRenderer<CorruptedBoss, PlayerModel<CorruptedBoss>> {
    /**
     * Order matters: a variant number indexes this array, so it must lie in 0..3 or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    static final String[] IDS = {"hollow", "frost", "inferno", "void"};

    static ResourceLocation tex(int variant, boolean glow) {
        // For example, variant 2 with glow resolves to textures/entity/boss_inferno_glow.png in
        // the mitavo namespace.
        return new ResourceLocation("mitavo", "textures/entity/boss_" + IDS[variant] + (glow ? "_glow" : "") + ".png");
    }

    static class BossModel extends PlayerModel<CorruptedBoss> {
        BossModel(ModelPart p) { super(p, false); }

        @Override
        public void m_6973_(CorruptedBoss e, float limb, float amt, float age, float yaw, float pitch) {
            super.m_6973_(e, limb, amt, age, yaw, pitch);
            // Runs after the base animation so its values win. sh sways the two arms in opposite
            // directions by up to 0.15 radians, and f_103375_ and f_103374_ copy the arm poses so
            // they follow the raised arms.
            if (e.casting() > 0) {
                float sh = Mth.m_14031_(age * 2.5f) * 0.15f;
                f_102811_.f_104203_ = -2.8f + sh;
                f_102812_.f_104203_ = -2.8f - sh;
                f_102811_.f_104205_ = 0.3f;
                f_102812_.f_104205_ = -0.3f;
                f_103375_.m_104315_(f_102811_);
                f_103374_.m_104315_(f_102812_);
            }
        }
    }

    public CorruptedRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new BossModel(ctx.m_174023_(ModelLayers.f_171162_)), 0.8f);
        m_115326_(new EyesLayer<>(this) {
            @Override
            public RenderType m_5708_() {
                return RenderType.m_110488_(tex(0, true));
            }

            @Override
            public void m_6494_(PoseStack pose, MultiBufferSource buf, int light, CorruptedBoss e,
                               float limbSwing, float limbSwingAmount, float partialTick,
                               float ageInTicks, float netHeadYaw, float headPitch) {
                // Casting holds full brightness; otherwise brightness swings between 0.2 and 1.0
                // (0.6 ± 0.4) with a period of about 31 ticks (2π/0.2).
                float pulse = e.casting() > 0 ? 1f : 0.6f + 0.4f * Mth.m_14031_((e.f_19797_ + partialTick) * 0.2f);
                // A fixed light value replaces the light passed in, and pulse multiplies all three
                // colour channels, so the glow dims and brightens uniformly.
                m_117386_().m_7695_(pose,
                        buf.m_6299_(RenderType.m_110488_(tex(e.variant(), true))),
                        15728640, OverlayTexture.f_118083_, pulse, pulse, pulse, 1f);
            }
        });
    }

    @Override
    protected void m_7546_(CorruptedBoss e, PoseStack pose, float partial) {
        float s = e.bossScale();
        pose.m_85841_(s, s, s);
        // Variant 3 sits 0.25 lower and bobs by up to 0.12 either way, with a period of about 79
        // ticks (2π/0.08). The offset comes after the scale, so it is scaled with the model.
        if (e.variant() == 3)
            pose.m_85837_(0, -0.25 - Mth.m_14031_((e.f_19797_ + partial) * 0.08f) * 0.12, 0);
    }

    @Override
    public ResourceLocation m_5478_(CorruptedBoss e) {
        return tex(e.variant(), false);
    }
}
