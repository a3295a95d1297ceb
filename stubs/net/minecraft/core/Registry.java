// Stand-in of Minecraft's net.minecraft.core.Registry (a registry; only used as a type argument here).
package net.minecraft.core;

public interface Registry<T> {
}
