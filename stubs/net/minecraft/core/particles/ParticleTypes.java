// Stand-in of Minecraft's net.minecraft.core.particles.ParticleTypes (vanilla particle types, each knowing its id).
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Each constant is a plain object carrying its own id and is entered into no registry, whereas
     * vanilla registers every particle type in the particle type registry.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("minecraft:flash");
    /**
     * The item and block types are bare anonymous subclasses holding only an id, without the
     * options codec and deserializer that vanilla gives them.
     */
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("minecraft:item") {
    };
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("minecraft:lava");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:portal");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:smoke");
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("minecraft:squid_ink");
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("minecraft:totem_of_undying");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("minecraft:splash");
    public static final SimpleParticleType f_123778_ = new SimpleParticleType("minecraft:campfire_signal_smoke");
    public static final SimpleParticleType f_123789_ = new SimpleParticleType("minecraft:reverse_portal");
    public static final SimpleParticleType f_123790_ = new SimpleParticleType("minecraft:white_ash");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("minecraft:block") {
    };
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:cloud");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("minecraft:dragon_breath");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("minecraft:enchant");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:end_rod");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("minecraft:explosion_emitter");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("minecraft:explosion");
    public static final SimpleParticleType f_123815_ = new SimpleParticleType("minecraft:firework");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("minecraft:snowflake");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("minecraft:electric_spark");

    private ParticleTypes() {
    }
}
