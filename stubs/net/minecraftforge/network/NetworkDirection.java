// Stand-in of Forge's net.minecraftforge.network.NetworkDirection (which way a play message travels).
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

/**
 * Forge also has login directions.
 */
public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.SERVER),
    PLAY_TO_CLIENT(LogicalSide.CLIENT);

    private final LogicalSide receptionSide;

    NetworkDirection(LogicalSide receptionSide) {
        this.receptionSide = receptionSide;
    }

    /** The side that receives a message travelling this way. */
    public LogicalSide getReceptionSide() {
        return receptionSide;
    }
}
