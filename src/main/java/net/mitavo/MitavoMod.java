/*
 * Entry point of the mod with id mitavo. Its constructor hands the block, block-entity, item, tab
 * and entity registers to the mod event bus and then subscribes two listeners. Common setup queues
 * the network channel registration, and the attribute event gives each of the two mod mobs its
 * attribute set from its own attributes() builder.
 */
package net.mitavo;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.mitavo.block.ModBlocks;
import net.mitavo.entity.CorruptedBoss;
import net.mitavo.entity.ModEntities;
import net.mitavo.entity.SpiderlingEntity;
import net.mitavo.network.ModNetwork;

@Mod("mitavo")
public class MitavoMod {
    public MitavoMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModBlocks.BLOCK_ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModItems.TABS.register(bus);
        ModEntities.ENTITIES.register(bus);
        bus.addListener(this::onCommonSetup);
        bus.addListener(this::onAttributes);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers ModNetwork.register onto the main thread instead of running it on the
        // setup event's own thread.
        event.enqueueWork(ModNetwork::register);
    }

    private void onAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.CORRUPTED.get(), CorruptedBoss.attributes().m_22265_());
        event.put(ModEntities.SPIDERLING.get(), SpiderlingEntity.attributes().m_22265_());
    }
}
