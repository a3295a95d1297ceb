// Stand-in of Minecraft's net.minecraft.core.Position (something with a double x/y/z).
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
