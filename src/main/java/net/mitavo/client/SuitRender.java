package net.mitavo.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.mitavo.symbiote.SymbioteType;

/**
 * Shared model layers, textures, part visibility and render types for the
 * symbiote suit drawn over the player model.
 */
public class SuitRender {

    public static final ModelLayerLocation SUIT =
            new ModelLayerLocation(new ResourceLocation("mitavo", "suit"), "main");
    public static final ModelLayerLocation SUIT_SLIM =
            new ModelLayerLocation(new ResourceLocation("mitavo", "suit_slim"), "main");

    /** Same box layout as PlayerModel, inflated so the suit sits over the skin. */
    public static LayerDefinition createLayer(boolean slim) {
        // Inflating by 0.07 keeps the suit faces just outside the skin and avoids z-fighting; the
        // texture sheet is 64 by 64.
        return LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0.07F), slim), 64, 64);
    }

    /** Levels 1..3 share the goo sheet (revealed by part visibility); 4 and up use the hero sheet. */
    public static ResourceLocation texture(SymbioteType type, boolean slim, int level, boolean glow) {
        String tier = level >= 4 ? "hero" : "goo";
        // Path is built as id, tier, slim or wide, then an optional _glow suffix; every
        // combination needs a matching file.
        return new ResourceLocation("mitavo", "textures/suit/"
                + type.id + "_" + tier + "_" + (slim ? "slim" : "wide") + (glow ? "_glow" : "") + ".png");
    }

    /** Shows only the overlay parts: sleeves always, pants from level 2, jacket and hat from level 3. */
    public static void setupParts(PlayerModel<AbstractClientPlayer> m, int level) {
        // Hides all parts first, then copies each base part's pose into its overlay part so the
        // overlay follows head, body, arms and legs.
        m.m_8009_(false);
        m.f_102809_.m_104315_(m.f_102808_);
        m.f_103378_.m_104315_(m.f_102810_);
        m.f_103374_.m_104315_(m.f_102812_);
        m.f_103375_.m_104315_(m.f_102811_);
        m.f_103376_.m_104315_(m.f_102814_);
        m.f_103377_.m_104315_(m.f_102813_);
        // Sleeves always show, which is why tendrils and bonding stage 1 start with the arms.
        m.f_103374_.f_104207_ = true;
        m.f_103375_.f_104207_ = true;
        m.f_103376_.f_104207_ = level >= 2;
        m.f_103377_.f_104207_ = level >= 2;
        m.f_103378_.f_104207_ = level >= 3;
        m.f_102809_.f_104207_ = level >= 3;
    }

    /** Hidden without a look or while invisible; blinks while the symbiote is rejecting. */
    public static boolean hidden(AbstractClientPlayer player, ClientAppearance.Look look) {
        if (look == null || player.m_20145_()) return true;
        // rejet : le costume clignote
        return look.rejecting() && (player.f_19797_ / 3) % 2 == 0;
    }

    /** Render type for the base suit texture. */
    public static RenderType base(SymbioteType type, boolean slim, int level) {
        // Base pass uses the entity translucent type so bonding alpha works.
        return RenderType.m_110473_(texture(type, slim, level, false));
    }

    /** Render type for the glow texture. */
    public static RenderType glow(SymbioteType type, boolean slim, int level) {
        return RenderType.m_110488_(texture(type, slim, level, true));
    }
}
