// Stand-in of Blaze3D's com.mojang.blaze3d.vertex.BufferBuilder: here a plain vertex consumer that counts the vertices it is given.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class BufferBuilder implements VertexConsumer {
    private final Vector4f current = new Vector4f();
    private boolean started;
    private int red = 255, green = 255, blue = 255, alpha = 255;
    private long vertices;

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        if (started) {
            throw new IllegalStateException("vertex started before the previous one ended");
        }
        matrix.transform(current.set(x, y, z, 1.0F));
        // Non-finite positions throw here; Blaze3D's BufferBuilder writes them into the buffer
        // unchecked.
        if (!Float.isFinite(current.x) || !Float.isFinite(current.y) || !Float.isFinite(current.z)) {
            throw new IllegalStateException("vertex position is not finite: " + current);
        }
        started = true;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
        return this;
    }

    @Override
    public void m_5752_() {
        if (!started) {
            throw new IllegalStateException("endVertex without a vertex");
        }
        started = false;
        vertices++;
    }

    /** Host: vertices ended in this buffer since the last clear. */
    public long vertices() {
        return vertices;
    }

    /** Host: empties the buffer (after its batch is drawn). */
    public void clear() {
        vertices = 0;
        started = false;
    }
}
