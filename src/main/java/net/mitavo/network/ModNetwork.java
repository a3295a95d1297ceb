/*
 * Creates the mod's single SimpleChannel and registers each packet class on it with its encoder,
 * decoder, handler and direction. register() has to run before CHANNEL sends anything.
 */
package net.mitavo.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Client and server each check the other's string with VERSION::equals, so a peer with any
     * other value, such as "10", is refused on this channel.
     */
    private static final String VERSION = "11";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("mitavo", "main"), () -> VERSION,
            VERSION::equals, VERSION::equals);

    public static void register() {
        // Ids follow call order from 0: SyncSymbiotePacket gets 0, AppearancePacket 3,
        // TakeoverPacket 6, UltChargePacket 7, ChainPacket 10, LiftPacket 11 and FxPacket 12. Both
        // sides must register in the same order, so adding or moving one line shifts every later
        // id.
        int id = 0;
        CHANNEL.registerMessage(id++, SyncSymbiotePacket.class, SyncSymbiotePacket::encode, SyncSymbiotePacket::decode,
                SyncSymbiotePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ImpactPacket.class, ImpactPacket::encode, ImpactPacket::decode,
                ImpactPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // This is the only message registered as PLAY_TO_SERVER; all the others go from server to
        // client.
        CHANNEL.registerMessage(id++, AbilityPacket.class, AbilityPacket::encode, AbilityPacket::decode,
                AbilityPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, AppearancePacket.class, AppearancePacket::encode, AppearancePacket::decode,
                AppearancePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, BondAnimPacket.class, BondAnimPacket::encode, BondAnimPacket::decode,
                BondAnimPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, WebLinePacket.class, WebLinePacket::encode, WebLinePacket::decode,
                WebLinePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, TakeoverPacket.class, TakeoverPacket::encode, TakeoverPacket::decode,
                TakeoverPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, UltChargePacket.class, UltChargePacket::encode, UltChargePacket::decode,
                UltChargePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, FxSpikePacket.class, FxSpikePacket::encode, FxSpikePacket::decode,
                FxSpikePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, PortalPacket.class, PortalPacket::encode, PortalPacket::decode,
                PortalPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ChainPacket.class, ChainPacket::encode, ChainPacket::decode,
                ChainPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, LiftPacket.class, LiftPacket::encode, LiftPacket::decode,
                LiftPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, FxPacket.class, FxPacket::encode, FxPacket::decode,
                FxPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
