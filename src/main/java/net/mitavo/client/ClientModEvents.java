/*
 * Client-only handlers on the mod event bus that register the mod's rendering pieces and inputs
 * during client setup. Renderers are bound to the meteor, web shot, spiderling and corrupted
 * entities and to the core block entity. Suit layer definitions are registered in wide and slim
 * forms, along with the extras layer. SuitLayer is then attached to each player skin renderer, and
 * the three keybinds and the HUD overlay are registered so the game-bus handlers in ClientEvents
 * can use them.
 */
package net.mitavo.client;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.mitavo.block.ModBlocks;
import net.mitavo.entity.ModEntities;

@Mod.EventBusSubscriber(modid = "mitavo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {

    @SubscribeEvent
    public static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.METEOR.get(), MeteorRenderer::new);
        event.registerEntityRenderer(ModEntities.WEB_SHOT.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SPIDERLING.get(), SpiderlingRenderer::new);
        event.registerEntityRenderer(ModEntities.CORRUPTED.get(), CorruptedRenderer::new);
        event.registerBlockEntityRenderer(ModBlocks.CORE_BE.get(), CoreRenderer::new);
    }

    @SubscribeEvent
    public static void onLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The boolean picks the slim arm shape; ClientEvents bakes these same layer locations for
        // first-person arms.
        event.registerLayerDefinition(SuitRender.SUIT, () -> SuitRender.createLayer(false));
        event.registerLayerDefinition(SuitRender.SUIT_SLIM, () -> SuitRender.createLayer(true));
        event.registerLayerDefinition(SuitExtras.LAYER, SuitExtras::createLayer);
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin name gets its own SuitLayer, flagged slim only for the "slim" skin; a skin
        // without a renderer is skipped.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                renderer.m_115326_(new SuitLayer(renderer, event.getEntityModels(),
                        "slim".equals(skin)));
            }
        }
    }

    @SubscribeEvent
    public static void onKeys(RegisterKeyMappingsEvent event) {
        event.register(Keybinds.ABILITY);
        event.register(Keybinds.ULTIMATE);
        event.register(Keybinds.FOURTH);
    }

    @SubscribeEvent
    public static void onOverlays(RegisterGuiOverlaysEvent event) {
        // The HUD is drawn above every other overlay under the id symbiote_hud.
        event.registerAboveAll("symbiote_hud", SymbioteHud.HUD);
    }
}
