/*
 * Starts a whole game through Console and checks that the mod's registrations took effect. It
 * checks the network channel's message types, the blocks, items and entity types under the mitavo
 * namespace, the client key mappings, the HUD overlay and a chat reply to a command. All checks
 * run inside one try-with-resources, so the game quits even when an assertion fails.
 */
package net.mitavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.mitavo.client.Keybinds;
import net.mitavo.client.SymbioteHud;
import net.mitavo.network.FxPacket;
import net.mitavo.network.ModNetwork;
import net.mitavo.network.SyncSymbiotePacket;

class ModLoadingTest {
    @Test
    void startingTheGameLoadsTheMod() {
        try (Console console = new Console()) {
            // The test checks both the count and the two ends of the list, so adding a type or
            // changing which type comes first or last fails here.
            assertEquals(13, ModNetwork.CHANNEL.messageTypes().size());
            assertEquals(SyncSymbiotePacket.class, ModNetwork.CHANNEL.messageTypes().get(0));
            assertEquals(FxPacket.class, ModNetwork.CHANNEL.messageTypes().get(12));
            for (String id : List.of("meteorite_core", "alien_rock", "alien_crust")) {
                // Each id must exist both as a block and as an item; the id doubles as the failure
                // message.
                assertNotNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("mitavo", id)), id);
                assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("mitavo", id)), id);
            }
            for (String id : List.of("meteor", "spiderling", "corrupted", "web_shot")) {
                assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("mitavo", id)), id);
            }
            Minecraft mc = Minecraft.m_91087_();
            assertEquals(List.of(Keybinds.ABILITY, Keybinds.ULTIMATE, Keybinds.FOURTH), mc.keyMappings);
            assertTrue(mc.overlays.containsValue(SymbioteHud.HUD));
            // A player who has not bonded yet must get the no-symbiote reply in chat.
            assertTrue(console.run("/symbiote info").contains("[chat] You don't have a symbiote."));
        }
    }
}
