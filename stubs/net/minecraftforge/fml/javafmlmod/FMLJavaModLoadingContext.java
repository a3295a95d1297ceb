// Stand-in of Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (gives the mod its mod event bus).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final IEventBus modEventBus = new EventBus("mod");

    private FMLJavaModLoadingContext() {
    }

    /** The one mod of this process has the one context. */
    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** The MOD bus: registration and setup events (RegisterEvent, FMLCommonSetupEvent, client registration events). */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
