// Stand-in of Minecraft's net.minecraft.client.renderer.RenderType (a named render pass, optionally with a texture).
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * A render type here holds only a name and a texture, whereas Minecraft's also carries the shader
 * and other render state.
 */
public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    /** Host: a render type by name, with its texture or null. */
    public RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    public static RenderType m_110502_() {
        return new RenderType("lightning", null);
    }

    public static RenderType m_269166_() {
        return new RenderType("debug_quads", null);
    }

    /** Host: the pass name, e.g. "eyes". */
    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
