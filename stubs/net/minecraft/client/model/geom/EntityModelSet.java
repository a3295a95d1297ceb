// Stand-in of Minecraft's net.minecraft.client.model.geom.EntityModelSet (bakes model layers from their definitions).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Host: every known layer definition; the loader adds the mod's (RegisterLayerDefinitions). */
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    /** Host: a set holding the vanilla player layers. */
    public EntityModelSet() {
        // Holds only the two player layers in this stub; Minecraft loads every vanilla layer.
        roots.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0.0F), false), 64, 64));
        roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0.0F), true), 64, 64));
    }

    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition def = roots.get(location);
        if (def == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return def.bakeRoot();
    }
}
