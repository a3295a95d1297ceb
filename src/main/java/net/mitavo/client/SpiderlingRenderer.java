/*
 * Renders a spiderling with no model or texture of its own. It derives a facing vector and a walk
 * value from the entity's interpolated state. It then runs ClientCreatures.spider twice at the
 * local origin, once per render type, with the second pass flagged as glowing.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;
import net.mitavo.entity.SpiderlingEntity;

/** Draws a spiderling as a procedural spider facing its body rotation, in a solid pass and a
 * glowing pass, with its legs animated by the walk speed. */
public class SpiderlingRenderer extends EntityRenderer<SpiderlingEntity> {

    public SpiderlingRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.25f;
    }

    @Override
    public void m_7392_(SpiderlingEntity e, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        // Degrees interpolated between f_20884_ and f_20883_ by partial, then multiplied by π/180
        // to get radians.
        float body = Mth.m_14189_(partial, e.f_20884_, e.f_20883_) * 0.017453292f;
        // Facing on the horizontal plane: 0° gives (0, 0, 1) and 90° gives (-1, 0, 0).
        Vec3 dir = new Vec3(-Math.sin(body), 0, Math.cos(body));
        float walk = e.f_267362_.m_267590_(partial) * 1.6f;
        for (int pass = 0; pass < 2; pass++) {
            boolean glow = pass == 1;
            RenderType rt = glow ? RenderType.m_110502_() : RenderType.m_269166_();
            // Each pass fetches the buffer for its own render type and hands it, with the current
            // matrix, to Fx.begin before the spider is drawn.
            Fx.begin(buffers.m_6299_(rt), pose.m_85850_().m_252922_(), Vec3.f_82478_);
            ClientCreatures.spider(Vec3.f_82478_, dir, walk, glow);
        }
        super.m_7392_(e, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(SpiderlingEntity e) {
        return InventoryMenu.f_39692_;
    }
}
