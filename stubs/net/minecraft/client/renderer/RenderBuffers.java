// Stand-in of Minecraft's net.minecraft.client.renderer.RenderBuffers (the client's shared vertex buffers).
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** Host: the buffers of the client. */
    public RenderBuffers() {
    }

    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
