// Stand-in of Minecraft's net.minecraft.client.renderer.MultiBufferSource (hands out one vertex buffer per render type).
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {

    VertexConsumer m_6299_(RenderType type);

    /**
     * Buffers batched per render type; ending a batch "draws" it: its vertices are added to the drawn
     * totals and the buffer is emptied.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        private final Map<String, Long> drawnByType = new LinkedHashMap<>();
        private long drawn;
        private int batches;

        /** Host: an empty buffer source. */
        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Each type keeps its own open buffer here; Minecraft ends the previous batch when a
            // different non-fixed type is requested.
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void m_109912_(RenderType type) {
            BufferBuilder b = buffers.get(type);
            if (b == null || b.vertices() == 0) {
                return;
            }
            drawn += b.vertices();
            drawnByType.merge(type.name(), b.vertices(), Long::sum);
            batches++;
            b.clear();
        }

        /** Host: ends every open batch. */
        public void endBatch() {
            for (RenderType t : buffers.keySet().toArray(new RenderType[0])) {
                m_109912_(t);
            }
        }

        /** Host: vertices given to this source since the last reset, drawn or still pending. */
        public long totalVertices() {
            long pending = 0;
            for (BufferBuilder b : buffers.values()) {
                pending += b.vertices();
            }
            return drawn + pending;
        }

        /** Host: forgets all buffers and counts (start of a frame). */
        public void reset() {
            buffers.clear();
            drawnByType.clear();
            drawn = 0;
            batches = 0;
        }
    }
}
