// Stand-in of Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (makes an entity renderer from a context).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {

    /** Host: builds the renderer. */
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityModelSet models;

        /** Host: a context baking layers from the given model set. */
        public Context(EntityModelSet models) {
            this.models = models;
        }

        public ModelPart m_174023_(ModelLayerLocation location) {
            return models.m_171103_(location);
        }
    }
}
