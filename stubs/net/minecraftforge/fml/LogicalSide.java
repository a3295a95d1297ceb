// Stand-in of Forge's net.minecraftforge.fml.LogicalSide (logical client or logical server).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;

    /**
     * Forge also has isServer().
     */
    public boolean isClient() {
        return this == CLIENT;
    }
}
