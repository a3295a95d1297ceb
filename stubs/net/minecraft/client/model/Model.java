// Stand-in of Minecraft's net.minecraft.client.model.Model (something drawn into a vertex consumer).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public abstract class Model {

    protected Model() {
    }

    public abstract void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                                 float r, float g, float b, float a);
}
