// Stand-in of Minecraft's net.minecraft.sounds.SoundEvents (vanilla sound constants, each named by its constant).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11705_ = make("BLAZE_SHOOT");
    public static final SoundEvent f_11736_ = make("BEACON_ACTIVATE");
    public static final SoundEvent f_11737_ = make("BEACON_AMBIENT");
    public static final SoundEvent f_11738_ = make("BEACON_DEACTIVATE");
    public static final SoundEvent f_11739_ = make("BEACON_POWER_SELECT");
    public static final SoundEvent f_11745_ = make("CHAIN_PLACE");
    public static final SoundEvent f_11847_ = make("CROSSBOW_SHOOT");
    public static final SoundEvent f_11852_ = make("ENDERMAN_TELEPORT");
    public static final SoundEvent f_11860_ = make("END_PORTAL_SPAWN");
    public static final SoundEvent f_11862_ = make("EVOKER_CAST_SPELL");
    public static final SoundEvent f_11868_ = make("EVOKER_PREPARE_SUMMON");
    public static final SoundEvent f_11874_ = make("FIRECHARGE_USE");
    public static final SoundEvent f_11880_ = make("ELDER_GUARDIAN_CURSE");
    public static final SoundEvent f_11894_ = make("ENDER_DRAGON_GROWL");
    public static final SoundEvent f_11912_ = make("GENERIC_EAT");
    public static final SoundEvent f_11913_ = make("GENERIC_EXPLODE");
    public static final SoundEvent f_11928_ = make("FIREWORK_ROCKET_BLAST");
    public static final SoundEvent f_11932_ = make("FIREWORK_ROCKET_LAUNCH");
    public static final SoundEvent f_11939_ = make("FISHING_BOBBER_RETRIEVE");
    public static final SoundEvent f_11941_ = make("FISHING_BOBBER_THROW");
    public static final SoundEvent f_11968_ = make("HONEY_BLOCK_SLIDE");
    public static final SoundEvent f_11983_ = make("GLASS_BREAK");
    public static final SoundEvent f_12049_ = make("ILLUSIONER_CAST_SPELL");
    public static final SoundEvent f_12090_ = make("LIGHTNING_BOLT_THUNDER");
    public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(make("NOTE_BLOCK_CHIME"));
    public static final SoundEvent f_12275_ = make("PLAYER_LEVELUP");
    public static final SoundEvent f_12286_ = make("PORTAL_AMBIENT");
    public static final SoundEvent f_12288_ = make("PORTAL_TRIGGER");
    public static final SoundEvent f_12314_ = make("PLAYER_ATTACK_KNOCKBACK");
    public static final SoundEvent f_12316_ = make("PLAYER_ATTACK_STRONG");
    public static final SoundEvent f_12317_ = make("PLAYER_ATTACK_SWEEP");
    public static final SoundEvent f_12363_ = make("RAVAGER_ROAR");
    public static final SoundEvent f_12388_ = make("SLIME_SQUISH");
    public static final SoundEvent f_12392_ = make("SLIME_BLOCK_PLACE");
    public static final SoundEvent f_12432_ = make("SPIDER_AMBIENT");
    public static final SoundEvent f_12496_ = make("UI_TOAST_CHALLENGE_COMPLETE");
    public static final SoundEvent f_12513_ = make("TOTEM_USE");
    public static final SoundEvent f_12558_ = make("WITHER_SHOOT");
    public static final SoundEvent f_12563_ = make("WITHER_SPAWN");
    public static final SoundEvent f_12639_ = make("WOOL_BREAK");
    public static final SoundEvent f_12642_ = make("WOOL_PLACE");
    public static final SoundEvent f_144050_ = make("AMETHYST_CLUSTER_BREAK");
    public static final SoundEvent f_144242_ = make("AMETHYST_BLOCK_BREAK");
    public static final SoundEvent f_144243_ = make("AMETHYST_BLOCK_CHIME");
    public static final SoundEvent f_144245_ = make("AMETHYST_BLOCK_HIT");
    public static final SoundEvent f_215740_ = make("SCULK_CATALYST_BLOOM");
    public static final SoundEvent f_215750_ = make("SCULK_SHRIEKER_SHRIEK");
    public static final SoundEvent f_215762_ = make("WARDEN_HEARTBEAT");
    public static final SoundEvent f_215769_ = make("WARDEN_ROAR");
    public static final SoundEvent f_215771_ = make("WARDEN_SONIC_BOOM");
    public static final SoundEvent f_215772_ = make("WARDEN_SONIC_CHARGE");
    public static final SoundEvent f_215777_ = make("WARDEN_ANGRY");
    public static final SoundEvent f_215778_ = make("WARDEN_ATTACK_IMPACT");
    public static final SoundEvent f_276532_ = make("AMETHYST_BLOCK_RESONATE");

    private SoundEvents() {
    }

    /**
     * Ids here are the lowercased constant names, such as minecraft:blaze_shoot, while Minecraft's
     * ids are dotted paths such as minecraft:entity.blaze.shoot.
     */
    private static SoundEvent make(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name.toLowerCase(java.util.Locale.ROOT)));
    }
}
