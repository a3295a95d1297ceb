// Stand-in of Minecraft's net.minecraft.client.Minecraft (the client: its player, level, options, font and renderers, and the integrated server).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;

/**
 * Host: {@link #start()} loads the mods and makes the one client; {@link #startIntegratedServer(String)} starts a
 * world with one op player; {@link #runTick()} runs a server tick then a client tick; {@link #stopIntegratedServer()}
 * logs out and stops the server. The client's player moves itself; the server player takes its position, and
 * server-side teleports and marked motion are copied back to it, with health, abilities and effects.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    /** Host: the camera frames are drawn from. */
    public final Camera camera = new Camera();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    /** Host: what the mods registered for the client. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new LinkedHashMap<>();
    public final Map<String, PlayerRenderer> playerRenderers = new LinkedHashMap<>();
    /** Host: draws frames. */
    public final GameRenderer gameRenderer = new GameRenderer(this);
    /** Host: the integrated server of the running world, or null. */
    public MinecraftServer server;

    /** Host: makes the client; it becomes the instance getInstance returns. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Host: the one client of the process: the mods are loaded, then the client registration events fire. */
    public static synchronized Minecraft start() {
        if (instance != null) return instance;
        ModLoader.load();
        Minecraft mc = new Minecraft();
        mc.registerClient(FMLJavaModLoadingContext.get().getModEventBus());
        return mc;
    }

    private void registerClient(IEventBus modBus) {
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        keyMappings.addAll(keys.keyMappings);
        RegisterGuiOverlaysEvent guis = new RegisterGuiOverlaysEvent();
        modBus.post(guis);
        overlays.putAll(guis.overlays);
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        layers.layerDefinitions.forEach((location, definition) -> entityModels.roots.put(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(entityModels);
        renderers.entityRenderers.forEach((type, provider) -> entityRenderers.put(type, provider.create(context)));
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context();
        renderers.blockEntityRenderers.forEach((type, provider) -> blockEntityRenderers.put(type, provider.create(blockContext)));
        playerRenderers.put("default", new PlayerRenderer(context, false));
        playerRenderers.put("slim", new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(playerRenderers, entityModels));
    }

    /** Host: a new flat world: the server starts, the op player joins and the client enters with it. */
    public ServerPlayer startIntegratedServer(String playerName) {
        server = new MinecraftServer();
        server.startServer();
        f_91073_ = new ClientLevel(server.m_129783_());
        ServerPlayer player = server.placeNewPlayer(playerName, 4);
        enterAs(player);
        return player;
    }

    /** Host: the client's own player for this server player (same id and UUID, same place). */
    private void enterAs(ServerPlayer player) {
        f_91074_ = new LocalPlayer(this, f_91073_, player.getPlayerName());
        f_91074_.setId(player.m_19879_());
        f_91074_.setUUID(player.m_20148_());
        f_91074_.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        player.teleportPending = false;
    }

    /** Host: the dead player respawns on the server and the client takes the new player. */
    public ServerPlayer respawn() {
        ServerPlayer player = server.respawn(serverPlayer());
        enterAs(player);
        return player;
    }

    /** Host: the server player of this client. */
    public ServerPlayer serverPlayer() {
        return server == null || f_91074_ == null ? null : server.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    /** Host: leaves the world: logout and server stop, then the client lets go of the level. */
    public void stopIntegratedServer() {
        if (server == null) return;
        server.stopServer();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        NetworkEvent.CLIENT_WORK.clear();
        server = null;
        f_91073_ = null;
        f_91074_ = null;
    }

    /** Host: one game tick: the server's, then the client's. */
    public void runTick() {
        // Both ticks run in turn on the calling thread, while in Minecraft the integrated server
        // ticks on a thread of its own.
        if (server != null) server.tickServer();
        tick();
    }

    /** Host: one client tick: received packets, ClientTickEvent START, the player's own tick, END. */
    public void tick() {
        NetworkEvent.runClientWork();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        ServerPlayer sp = serverPlayer();
        if (sp != null) {
            takeFromServer(sp, f_91074_);
            f_91074_.m_8119_();
            reportToServer(sp, f_91074_);
            f_91073_.tickEntities();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** What the server tells the client of its player: teleports, marked motion, health, abilities, effects. */
    private static void takeFromServer(ServerPlayer sp, LocalPlayer lp) {
        if (sp.teleportPending) {
            lp.m_7678_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
            lp.f_19789_ = 0.0F;
            sp.teleportPending = false;
        }
        if (sp.f_19864_) {
            lp.m_20256_(sp.m_20184_());
            sp.f_19864_ = false;
        }
        lp.m_21153_(sp.m_21223_());
        Abilities from = sp.m_150110_(), to = lp.m_150110_();
        to.f_35936_ = from.f_35936_;
        if (!from.f_35936_) to.f_35935_ = false;
        to.invulnerable = from.invulnerable;
        to.instabuild = from.instabuild;
        for (MobEffectInstance effect : new ArrayList<>(lp.getActiveEffects())) {
            if (!sp.hasEffect(effect.getEffect())) lp.m_21195_(effect.getEffect());
        }
        for (MobEffectInstance effect : sp.getActiveEffects()) {
            MobEffectInstance mine = lp.m_21124_(effect.getEffect());
            if (mine == null || mine.getAmplifier() != effect.getAmplifier()) {
                lp.m_21195_(effect.getEffect());
                lp.m_7292_(new MobEffectInstance(effect));
            }
        }
    }

    /** What the client reports of its player: the server moves its player there, with its look, sneak and flight. */
    private static void reportToServer(ServerPlayer sp, LocalPlayer lp) {
        double y = sp.m_20186_();
        sp.m_6478_(MoverType.PLAYER, lp.m_20182_().m_82546_(sp.m_20182_()));
        sp.m_6034_(lp.m_20185_(), lp.m_20186_(), lp.m_20189_());
        sp.m_6853_(lp.m_20096_());
        sp.doCheckFallDamage(sp.m_20186_() - y, lp.m_20096_());
        sp.m_146922_(lp.m_146908_());
        sp.m_146926_(lp.m_146909_());
        sp.m_5616_(lp.m_6080_());
        sp.setShiftKeyDown(lp.m_6144_());
        sp.m_150110_().f_35935_ = lp.m_150110_().f_35935_;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }
}
