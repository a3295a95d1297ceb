// Stand-in of Minecraft's net.minecraft.client.renderer.entity.RenderLayerParent (a renderer that owns a model and render layers).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {

    /** Host: the renderer's model (read by RenderLayer.getParentModel). */
    M getModel();

    ResourceLocation m_5478_(T entity);
}
