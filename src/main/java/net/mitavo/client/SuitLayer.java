/*
 * Renders the symbiote suit over a player. Each frame the render method either plays the bonding
 * animation, once the bond time has reached the absorb point and the player is visible, or draws
 * the suit at its current level. To draw the suit it copies the parent model's pose into a second
 * player model, shows the parts that level allows, and draws the base texture. From level 4 a
 * pulsing glow pass is added; below level 4 procedural tendrils are drawn instead, and level 5
 * also draws the extras. The suit model and the extras are built once in the constructor and
 * reused for every frame.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.mitavo.symbiote.SymbioteType;

/**
 * The suit overlay on the player (PlayerModel box layout), plus the tendrils
 * below level 4, the pulsing glow from level 4 and the extras drawn by
 * {@link SuitExtras} at level 5.
 */
public class SuitLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> suit;
    private final SuitExtras extras;
    private final boolean slim;

    public SuitLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
                     EntityModelSet models, boolean slim) {
        super(parent);
        this.slim = slim;
        // The slim flag picks both the model layer and the arm width, so it must agree with the
        // parent's model or the sleeves will not line up.
        this.suit = new PlayerModel<>(models.m_171103_(slim ? SuitRender.SUIT_SLIM : SuitRender.SUIT), slim);
        this.extras = new SuitExtras(models.m_171103_(SuitExtras.LAYER));
    }

    /**
     * Draws the symbiote's tendrils attached to their body parts: every segment
     * is built in the part's own space, so the tendril moves with the part.
     * Drawn in two passes: a dark body, then a thinner glow in the symbiote's
     * color.
     */
    private void tendrils(PoseStack pose, MultiBufferSource buffers, SymbioteType type, int lvl, float age) {
        // The switch has no default, so every enum constant needs a case here. Each type gets a
        // fixed dark body color.
        int dark = switch (type) {
            case WEAVER -> 0xB9C3CD;
            case RAVAGER -> 0x0E1420;
            case STELLAR -> 0xD7A02E;
            case MYSTIC -> 0x2A1648;
        };
        // Pass 0 draws the dark body at alpha 0.95. Pass 1 draws the symbiote color at alpha 0.35
        // with a second render type, and tendril() shrinks its radii by 0.6.
        for (int pass = 0; pass < 2; pass++) {
            boolean glow = pass == 1;
            RenderType rt = glow ? RenderType.m_110502_() : RenderType.m_269166_();
            int col = glow ? Fx.argb(type.color, 0.35F) : Fx.argb(dark, 0.95F);
            // The loop runs only for s = -1 and s = 1. The sign picks the left or right part and
            // mirrors the x offset and direction, so the two sides are symmetric.
            for (int s = -1; s <= 1; s += 2) {
                // Arm tendrils: two per arm, fixed to the arm.
                pose.m_85836_();
                (s < 0 ? suit.f_102811_ : suit.f_102812_).m_104299_(pose);
                // Fx.begin is called again after each part transform, so the tendrils are built in
                // that part's current matrix. The pose is saved and restored around each part so
                // one transform does not carry into the next.
                Fx.begin(buffers.m_6299_(rt), pose.m_85850_().m_252922_(), Vec3.f_82478_);
                tendril(new Vec3(s * 0.190, 0.250, 0.000), new Vec3(s, 0.40, 0.30), age, s * 1.3F, col, glow);
                tendril(new Vec3(s * 0.170, 0.500, 0.050), new Vec3(s, 0.60, -0.20), age, s * 2.1F + 1.0F, col, glow);
                pose.m_85849_();
                // Leg tendrils from level 2.
                if (lvl >= 2) {
                    pose.m_85836_();
                    (s < 0 ? suit.f_102813_ : suit.f_102814_).m_104299_(pose);
                    Fx.begin(buffers.m_6299_(rt), pose.m_85850_().m_252922_(), Vec3.f_82478_);
                    tendril(new Vec3(s * 0.140, 0.350, 0.000), new Vec3(s, 0.20, 0.20), age, s * 0.7F + 3.0F, col, glow);
                    pose.m_85849_();
                }
            }
            // Three tendrils fanning out from the torso at level 3.
            if (lvl >= 3) {
                pose.m_85836_();
                suit.f_102810_.m_104299_(pose);
                Fx.begin(buffers.m_6299_(rt), pose.m_85850_().m_252922_(), Vec3.f_82478_);
                for (int j = 0; j < 3; j++) {
                    // For j = 0, 1, 2 the bases sit at x = -0.1, 0, 0.1 and y = 0.20, 0.32, 0.44.
                    // The directions spread along x by -0.5, 0, 0.5, and the phases are 5.0, 7.3
                    // and 9.6, so the three do not sway in step.
                    tendril(new Vec3((j - 1) * 0.100, 0.20 + j * 0.12, 0.14),
                            new Vec3((j - 1) * 0.50, -0.4, 1.0),
                            age, j * 2.3F + 5.0F, col, glow);
                }
                pose.m_85849_();
            }
        }
    }

    /** One swaying tapered tendril along {@code dir} from part-space {@code base}. */
    private static void tendril(Vec3 base, Vec3 dir, float age, float phase, int col, boolean glow) {
        Vec3 d = dir.m_82541_();
        Vec3 a = d.m_82537_(new Vec3(0, 0, 1));
        // When dir lies along z, the cross product with z is near zero and would give no usable
        // side axis, so y is used instead.
        if (a.m_82556_() < 1.0E-4) a = d.m_82537_(new Vec3(0, 1, 0));
        a = a.m_82541_();
        Vec3 b = d.m_82537_(a).m_82541_();
        // The length sways between 0.09 and 0.30; when the sine is 0 it is 0.195.
        double len = 0.30 * (0.65 + 0.35 * Math.sin(age * 0.07 + phase));
        int n = 7;
        Vec3 prev = base;
        for (int i = 1; i <= n; i++) {
            double k = (double) i / n;
            // The sideways offsets are scaled by k, so the root stays fixed at base and the tip
            // swings furthest, up to 0.07 along a and 0.05 along b.
            Vec3 p = base.m_82549_(d.m_82490_(k * len))
                    .m_82549_(a.m_82490_(Math.sin(age * 0.20 + phase + k * 3.2) * 0.07 * k))
                    .m_82549_(b.m_82490_(Math.cos(age * 0.15 + phase + k * 2.6) * 0.05 * k));
            // With n = 7, the first segment runs from radius 0.033 to 0.028, and the last from
            // about 0.009 to 0.004. The glow pass multiplies each of these by 0.6.
            double r0 = 0.028 * (1 - (i - 1) / (double) n) + 0.005;
            double r1 = 0.028 * (1 - k) + 0.004;
            if (glow) {
                r0 *= 0.6;
                r1 *= 0.6;
            }
            Fx.tube(prev, p, r0, r1, 0, col, col);
            prev = p;
        }
    }

    /** Mid-bond look: the suit growing over the body, fading in with its coverage, fully lit near the end. */
    private void renderBonding(PoseStack pose, MultiBufferSource buffers, int light,
                               AbstractClientPlayer player, float t) {
        ClientBonding.Entry entry = ClientBonding.get(player.m_19879_());
        float cover = ClientBonding.cover(player.m_19879_(), t);
        // Coverage 0.5 gives stage 2. The alpha is 0.35 + 1.2·0.5 = 0.95, and it reaches 1 once
        // coverage passes about 0.54.
        int stage = cover < 0.33F ? 1 : cover < 0.66F ? 2 : 3;
        float alpha = Mth.m_14036_(0.35F + cover * 1.2F, 0.0F, 1.0F);
        // The parent's model properties are copied into the suit so it follows the player's
        // current animation before any part is drawn.
        this.m_117386_().m_102872_(suit);
        SuitRender.setupParts(suit, stage);
        int overlay = LivingEntityRenderer.m_115338_(player, 0.0F);
        suit.m_7695_(pose, buffers.m_6299_(SuitRender.base(entry.type(), slim, 1)),
                light, overlay, 1.0F, 1.0F, 1.0F, alpha);
        // dans les 12 derniers ticks du lien, tout le corps s'illumine
        if (t > ClientBonding.end(player.m_19879_()) - 12) {
            // Stage 3 shows every overlay part for the final glow, whatever stage the coverage
            // gave.
            SuitRender.setupParts(suit, 3);
            suit.m_7695_(pose,
                    buffers.m_6299_(SuitRender.glow(entry.type(), slim, 5)),
                    15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        ClientAppearance.Look look = ClientAppearance.get(player.m_19879_());
        float bondTime = ClientBonding.time(player.m_19879_(), partialTick);
        // Bonding takes the place of the normal suit and returns early, so no tendrils, glow or
        // extras are drawn during it.
        if (bondTime >= ClientBonding.absorb(player.m_19879_())
                && !player.m_20145_()) {
            renderBonding(pose, buffers, light, player, bondTime);
            return;
        }
        // This check must come before any use of look.level(), because hidden() also covers a null
        // look.
        if (SuitRender.hidden(player, look)) return;
        this.m_117386_().m_102872_(suit);
        SuitRender.setupParts(suit, look.level());
        int overlay = LivingEntityRenderer.m_115338_(player, 0.0F);
        int lvl = look.level();
        suit.m_7695_(pose,
                buffers.m_6299_(SuitRender.base(look.type(), slim, lvl)),
                light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        if (lvl >= 4) {
            // heartbeat : la lueur pulse, plein jour compris
            float beat = (float) Math.pow(Math.max(0, Math.sin(ageInTicks * 0.16)), 2);
            float b = lvl >= 5 ? 0.7F + 0.3F * beat : 0.35F + 0.55F * beat;
            suit.m_7695_(pose,
                    buffers.m_6299_(SuitRender.glow(look.type(), slim, lvl)),
                    15728880, OverlayTexture.f_118083_, b, b, b, 1.0F);
        } else {
            // Tendrils are drawn only below level 4. From level 4 the glow pass replaces them.
            tendrils(pose, buffers, look.type(), lvl, ageInTicks);
        }
        if (lvl >= 5) {
            extras.render(look.type(), suit, pose, buffers, light, overlay,
                    ageInTicks, !player.m_20096_());
        }
    }
}
