/*
 * Client-only handlers on the Forge game bus that connect the mod's client state classes to the
 * game loop. At the end of each client tick, effects, bonding and takeover state advance, and key
 * presses become AbilityPacket messages to the server. Web lines advance at the start of the tick.
 * Camera and FOV handlers read ultimate-charge and bonding progress to add sway and narrow the
 * view, and the local player's tick applies type-specific movement and particles from
 * ClientSymbioteData. Render handlers scale players by HeroSize and draw the suit on first-person
 * arms, while logout clears the shared client caches so a new session starts empty.
 */
package net.mitavo.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.mitavo.network.AbilityPacket;
import net.mitavo.network.ModNetwork;
import net.mitavo.symbiote.HeroSize;
import net.mitavo.symbiote.SymbioteAbilities;
import net.mitavo.symbiote.SymbioteData;
import net.mitavo.symbiote.SymbioteType;

@Mod.EventBusSubscriber(modid = "mitavo", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs here; onClientTickStart takes the START phase, so web lines
        // advance earlier in the same tick than effects, bonding and takeover.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        ClientEffects.tick();
        ClientBonding.tick();
        ClientTakeover.tick();
        Minecraft mc = Minecraft.m_91087_();
        // The loop repeats while the key check returns true and sends one packet per true result;
        // packets go only when a local player exists and the client state is bonded, but the check
        // is still repeated when nothing is sent.
        while (Keybinds.ABILITY.m_90859_()) {
            if (mc.f_91074_ != null && ClientSymbioteData.get().isBonded()) {
                // A true result from m_6144_ on the player picks SECONDARY, otherwise PRIMARY.
                ModNetwork.CHANNEL.sendToServer(new AbilityPacket(mc.f_91074_.m_6144_() ? SymbioteAbilities.SECONDARY : SymbioteAbilities.PRIMARY));
            }
        }
        while (Keybinds.FOURTH.m_90859_()) {
            if (mc.f_91074_ != null && ClientSymbioteData.get().isBonded()) {
                ModNetwork.CHANNEL.sendToServer(new AbilityPacket(SymbioteAbilities.FOURTH));
            }
        }
        while (Keybinds.ULTIMATE.m_90859_()) {
            if (mc.f_91074_ != null && ClientSymbioteData.get().isBonded()) {
                ModNetwork.CHANNEL.sendToServer(new AbilityPacket(SymbioteAbilities.ULTIMATE));
            }
        }
    }

    @SubscribeEvent
    public static void onClientTickStart(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            ClientWebLines.tick();
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        ClientTakeover.overrideInput(event.getInput());
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only the AFTER_PARTICLES stage draws; web lines are drawn before fx, both with the same
        // pose stack, camera position and partial tick.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        ClientWebLines.render(event.getPoseStack(), event.getCamera().m_90583_(), event.getPartialTick());
        ClientFx.render(event.getPoseStack(), event.getCamera().m_90583_(), event.getPartialTick());
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        ClientEffects.applyShake(event);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        // A negative progress means there is no charge shake; at uc = 1, roll swings up to 1.5 and
        // pitch up to 0.8, and adding the partial tick to the tick count keeps the sine smooth
        // between frames.
        float uc = ClientUltCharge.progress((float) event.getPartialTick());
        if (uc >= 0.0F) {
            float tt = mc.f_91074_.f_19797_ + (float) event.getPartialTick();
            event.setRoll(event.getRoll() + Mth.m_14031_(tt * 2.1F) * uc * 1.5F);
            event.setPitch(event.getPitch() + Mth.m_14031_(tt * 2.9F) * uc * 0.8F);
        }
        // Takeover adds a slower, fixed-size roll sway of 2.5 driven by its own tick counter, on
        // top of any charge shake.
        if (ClientTakeover.active) {
            float tt = ClientTakeover.ticks + (float) event.getPartialTick();
            event.setRoll(event.getRoll() + Mth.m_14031_(tt * 0.9F) * 2.5F);
        }
        float t = ClientBonding.time(mc.f_91074_.m_19879_(), (float) event.getPartialTick());
        // A negative bonding time means this player is not bonding, so no bonding sway is added.
        if (t < 0.0F) {
            return;
        }
        // Gentle sway while absorbing, then stronger jolts as the cover grows.
        float k = t < ClientBonding.absorb(mc.f_91074_.m_19879_())
                ? 0.3F : 0.6F + ClientBonding.cover(mc.f_91074_.m_19879_(), t) * 1.6F;
        // Example: with cover 0.5 past absorb, k = 0.6 + 0.8 = 1.4, so roll peaks at 1.4 and pitch
        // at 0.7.
        event.setRoll(event.getRoll() + Mth.m_14031_(t * 1.7F) * k);
        event.setPitch(event.getPitch() + Mth.m_14031_(t * 2.3F) * k * 0.5F);
    }

    @SubscribeEvent
    public static void onFovModifier(ComputeFovModifierEvent event) {
        // Keep the FOV modifier neutral while this player is bonding.
        if (ClientBonding.get(event.getPlayer().m_19879_()) != null) {
            event.setNewFovModifier(1.0F);
        }
    }

    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        float uc = ClientUltCharge.progress((float) event.getPartialTick());
        // Example: uc = 0.5 scales the FOV by 1 - 0.06 = 0.94, so 70 becomes 65.8.
        if (uc >= 0.0F) {
            // narrow the view while the ultimate charges
            event.setFOV(event.getFOV() * (1.0 - 0.12 * uc));
        }
        float t = ClientBonding.time(mc.f_91074_.m_19879_(), (float) event.getPartialTick());
        // Before the absorb point no cover narrowing applies; after it, full cover multiplies by
        // 0.82, and this stacks on any charge narrowing already applied.
        if (t < ClientBonding.absorb(mc.f_91074_.m_19879_())) {
            return;
        }
        // Narrow the view as the suit covers the player.
        event.setFOV(event.getFOV() * (1.0 - 0.18 * ClientBonding.cover(mc.f_91074_.m_19879_(), t)));
    }

    /** A fresh session must not inherit the old one's suits/bonding/effects. */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientAppearance.clear();
        ClientBonding.clear();
        ClientWebLines.clear();
        ClientFx.clear();
        ClientTakeover.clear();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the client side's END phase counts, and the next check limits it to the local
        // player, because ClientSymbioteData holds a single data set that is applied to that
        // player.
        if (event.phase != TickEvent.Phase.END
                || event.side != LogicalSide.CLIENT) {
            return;
        }
        Player p = event.player;
        if (p != Minecraft.m_91087_().f_91074_) {
            return;
        }
        SymbioteData d = ClientSymbioteData.get();
        // Nothing applies while the player is unbonded or while reject ticks remain.
        if (!d.isBonded() || d.getRejectTicks() > 0) {
            return;
        }
        SymbioteType t = d.getType();
        long gtime = p.m_9236_().m_46467_();
        // STELLAR: float up in water and glide across its surface.
        if (t == SymbioteType.STELLAR && !p.m_6144_()) {
            // below tests the fluid 0.05 under the feet, so standing right on a fluid surface
            // counts.
            boolean below = p.m_9236_().m_6425_(BlockPos.m_274561_(
                    p.m_20185_(), p.m_20186_() - 0.05, p.m_20189_())).m_205070_(FluidTags.f_13131_);
            // Inside the fluid, vertical speed is lifted to at least 0.22 so the player rises; on
            // the surface with no upward motion, vertical speed is pinned to 0 and horizontal
            // speed grows 5% per tick, so 0.2 becomes 0.21, and f_19789_ is reset each tick.
            if (p.m_20069_()) {
                var m = p.m_20184_();
                p.m_20334_(m.f_82479_, Math.max(m.f_82480_, 0.22), m.f_82481_);
            } else if (below && p.m_20184_().f_82480_ <= 0) {
                var m = p.m_20184_();
                p.m_20334_(m.f_82479_ * 1.05, 0.0, m.f_82481_ * 1.05);
                p.m_6853_(true);
                p.f_19789_ = 0.0F;
                // Periodic ripple and particles while gliding.
                if (gtime % 5 == 0 && m.m_165925_() > 0.001) {
                    var splash = ParticleTypes.f_123769_;
                    ClientFx.addWave(
                            new Vec3(p.m_20185_(),
                                    Math.floor(p.m_20186_()) + 0.02, p.m_20189_()),
                            0x9FE4FF, 1.4F, 14, false);
                    for (int i = 0; i < 4; i++) {
                        p.m_9236_().m_7106_(splash, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                                0, 0.1, 0);
                    }
                }
            }
        }
        // RAVAGER: dust trail while rage is active.
        if (t == SymbioteType.RAVAGER && gtime < d.tag().m_128454_("rageUntil")) {
            for (int i = 0; i < 2; i++) {
                p.m_9236_().m_7106_(
                        new DustParticleOptions(
                                SymbioteType.RAVAGER
                                        .dustColor(), 1.2F),
                        p.m_20185_() + (Math.random() - 0.5) * 0.6,
                        p.m_20186_() + Math.random() * 1.8,
                        p.m_20189_() + (Math.random() - 0.5) * 0.6, 0, 0, 0);
            }
        }
        // Wall climbing is only for WEAVER at level 3 or above; everything after this depends on
        // that.
        boolean canClimb = t == SymbioteType.WEAVER && d.getLevel() >= 3;
        if (!canClimb) {
            return;
        }
        // f_19862_ must be set and f_35935_ clear; sneaking keeps vertical speed from going below
        // 0, otherwise forward input above 0 sets it to 0.28, since WEAVER is certain here, and
        // f_19789_ is reset either way.
        if (p.f_19862_ && !p.m_150110_().f_35935_) {
            var m = p.m_20184_();
            if (p.m_6144_()) {
                p.m_20334_(m.f_82479_, Math.max(m.f_82480_, 0.0), m.f_82481_);
            } else if (p.f_20902_ > 0) {
                p.m_20334_(m.f_82479_, t == SymbioteType.WEAVER ? 0.28 : 0.22, m.f_82481_);
            }
            p.f_19789_ = 0.0F;
        }
    }

    /**
     * Holds the entity ids whose pose stack onRenderPlayerPre pushed, so onRenderPlayerPost pops
     * only for those and each push stays paired with one pop.
     */
    private static final Set<Integer> SCALED = new HashSet<>();

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        ClientAppearance.Look look =
                ClientAppearance.get(event.getEntity().m_19879_());
        if (look == null || look.rejecting()) {
            return;
        }
        float s = HeroSize.scale(look.level());
        // A scale of exactly 1.0 needs no transform, so no push happens and no id is recorded.
        if (s == 1.0F) {
            return;
        }
        event.getPoseStack().m_85836_();
        event.getPoseStack().m_85841_(s, s, s);
        SCALED.add(event.getEntity().m_19879_());
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        if (SCALED.remove(event.getEntity().m_19879_())) {
            event.getPoseStack().m_85849_();
        }
    }

    @SubscribeEvent
    public static void onRenderArm(RenderArmEvent event) {
        AbstractClientPlayer player = event.getPlayer();
        ClientAppearance.Look look =
                ClientAppearance.get(player.m_19879_());
        // Past the absorb stage of a bond, show the bonding symbiote's suit on the arm.
        float bt = ClientBonding.time(player.m_19879_(), 0F);
        // Partial tick 0 is used; a player with no stored look who is bonding past absorb gets a
        // level 1, non-rejecting look of the bonding type.
        if (look == null && bt >= ClientBonding.absorb(player.m_19879_())) {
            look = new ClientAppearance.Look(
                    ClientBonding.get(player.m_19879_())
                            .type(), 1, false);
        }
        if (SuitRender.hidden(player, look)) {
            return;
        }
        boolean slim = "slim".equals(player.m_108564_());
        // The cached model is shared across calls, so fields set by earlier renders are reset
        // before m_6973_.
        PlayerModel<AbstractClientPlayer> m = model(slim);
        m.f_102608_ = 0.0F;
        m.f_102817_ = false;
        m.f_102818_ = 0.0F;
        m.m_6973_(player, 0, 0, 0, 0, 0);
        boolean right = event.getArm() == HumanoidArm.RIGHT;
        ModelPart arm = right ? m.f_102811_ : m.f_102812_;
        ModelPart sleeve = right ? m.f_103375_ : m.f_103374_;
        // The sleeve copies the arm pose after the arm's f_104203_ is zeroed, then draws the base
        // suit with the event's packed light.
        arm.f_104203_ = 0;
        sleeve.m_104315_(arm);
        sleeve.f_104207_ = true;
        sleeve.m_104301_(event.getPoseStack(), event.getMultiBufferSource().m_6299_(
                SuitRender.base(look.type(), slim, look.level())),
                event.getPackedLight(), OverlayTexture.f_118083_);
        // From level 5 a glow texture is drawn over the base with the fixed packed light 15728880
        // instead of the event's light.
        if (look.level() >= 5) {
            sleeve.m_104301_(event.getPoseStack(), event.getMultiBufferSource().m_6299_(
                    SuitRender.glow(look.type(), slim, look.level())),
                    15728880,
                    OverlayTexture.f_118083_);
        }
    }

    /**
     * Lazily built arm models, one per skin shape, reused for every first-person arm render.
     */
    private static PlayerModel<AbstractClientPlayer> armWide;
    private static PlayerModel<AbstractClientPlayer> armSlim;

    /**
     * Each model is built from the SUIT or SUIT_SLIM layer on first use, so this relies on
     * ClientModEvents having registered those layer definitions first.
     */
    private static PlayerModel<AbstractClientPlayer> model(boolean slim) {
        if (slim) {
            if (armSlim == null) {
                armSlim = new PlayerModel<>(
                        Minecraft.m_91087_().m_167973_()
                                .m_171103_(SuitRender.SUIT_SLIM), true);
            }
            return armSlim;
        }
        if (armWide == null) {
            armWide = new PlayerModel<>(
                    Minecraft.m_91087_().m_167973_()
                            .m_171103_(SuitRender.SUIT), false);
        }
        return armWide;
    }
}
