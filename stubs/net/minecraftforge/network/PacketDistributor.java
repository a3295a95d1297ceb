// Stand-in of Forge's net.minecraftforge.network.PacketDistributor (chooses which players a server message goes to).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));

    /**
     * The entity itself if it is a player, and every player tracking it. The stand-in has no view-distance
     * chunk tracking: every player in the entity's (server) level tracks it.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> {
        Set<ServerPlayer> out = new LinkedHashSet<>();
        if (e instanceof ServerPlayer sp) out.add(sp);
        if (e.m_9236_() instanceof ServerLevel sl) out.addAll(sl.m_6907_());
        return new ArrayList<>(out);
    });

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> players.apply(input.get()), NetworkDirection.PLAY_TO_CLIENT);
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> recipients;
        private final NetworkDirection direction;

        PacketTarget(Supplier<List<ServerPlayer>> recipients, NetworkDirection direction) {
            this.recipients = recipients;
            this.direction = direction;
        }

        /** Host: the players this target reaches, worked out now. */
        public List<ServerPlayer> recipients() {
            return recipients.get();
        }

        public NetworkDirection getDirection() {
            return direction;
        }
    }
}
