// Stand-in of Forge's net.minecraftforge.fml.loading.FMLEnvironment (the physical side the game runs as).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The stand-in always runs as the physical client (integrated server in the same process). */
    public static final Dist dist = Dist.CLIENT;
}
