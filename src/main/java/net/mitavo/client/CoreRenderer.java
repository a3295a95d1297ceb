/*
 * Renders a beacon effect over a core block entity, but only when its state has the GRAVE property
 * and that property is set. The colour comes from the state's KIND. Geometry goes through Fx in
 * block-local units around the block centre. The effect draws two passes, a white base and a
 * coloured glow, each with rising rings and two spinning floor rings, all scaled by a shared
 * pulse.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.phys.Vec3;
import net.mitavo.block.CoreBlockEntity;
import net.mitavo.block.MeteoriteCoreBlock;
import net.mitavo.symbiote.SymbioteType;

/**
 * Draws a tall beacon in the symbiote's colour over cores whose GRAVE property is set; other cores
 * render nothing here.
 */
public class CoreRenderer implements BlockEntityRenderer<CoreBlockEntity> {

    public CoreRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void m_6922_(CoreBlockEntity be, float partial, PoseStack pose, MultiBufferSource buffers,
                       int light, int overlay) {
        if (be.m_58904_() == null) return;
        // The property's presence is tested before its value is read, so states without GRAVE are
        // skipped rather than queried.
        if (!be.m_58900_().m_61138_(MeteoriteCoreBlock.GRAVE)
                || !be.m_58900_().m_61143_(MeteoriteCoreBlock.GRAVE)) return;

        SymbioteType type = be.m_58900_().m_61143_(MeteoriteCoreBlock.KIND);
        int col = type.color;
        float t = be.m_58904_().m_46467_() + partial;
        Vec3 c = new Vec3(0.5, 0.5, 0.5);
        Vec3 up = new Vec3(0, 1, 0);
        // The pulse swings between 0.5 and 1.0 with a period of about 52 ticks (2π/0.12). It
        // scales the glow tube, the sphere and the larger floor ring.
        float beat = 0.75f + 0.25f * (float) Math.sin(t * 0.12);

        // two passes: a faint white base pass, then the glowing coloured pass
        for (int pass = 0; pass < 2; pass++) {
            boolean glow = pass == 1;
            RenderType rt = glow ? RenderType.m_110502_() : RenderType.m_269166_();
            // Fx is reinstalled for each pass because each pass has its own consumer and render
            // type.
            Fx.begin(buffers.m_6299_(rt), pose.m_85850_().m_252922_(), Vec3.f_82478_);
            if (glow) {
                Fx.tube(c, c.m_82520_(0, 220, 0), 1.3 * beat, 0.9, t * 0.02, Fx.argb(col, 0.35f), Fx.argb(col, 0f));
                Fx.tube(c, c.m_82520_(0, 220, 0), 0.45, 0.3, -t * 0.03, Fx.argb(0xFFFFFF, 0.8f), Fx.argb(col, 0.05f));
                Fx.sphere(c, 0.9 * beat, Fx.argb(col, 0.4f));
            } else {
                Fx.tube(c, c.m_82520_(0, 120, 0), 0.25, 0.15, 0, Fx.argb(0xFFFFFF, 0.5f), Fx.argb(0xFFFFFF, 0f));
            }
            for (int i = 0; i < 5; i++) {
                // Five rings start 2.2 apart, rise 0.08 per tick and wrap at height 11. A ring at
                // y = 5.5 has half alpha and radius 1.2 + 0.66 = 1.86.
                double y = ((t * 0.08) + i * 2.2) % 11;
                float a = (float) (1 - y / 11.0);
                Fx.ring(c.m_82520_(0, y, 0), up, 1.2 + y * 0.12, 0.08, 0, Fx.argb(glow ? col : 0xFFFFFF, (glow ? 0.8f : 0.5f) * a), 24);
            }
            Fx.ring(c.m_82520_(0, -0.45, 0), up, 2.2 * beat, 0.12, t * 0.05, Fx.argb(glow ? col : 0xFFFFFF, 0.7f), 32);
            Fx.ring(c.m_82520_(0, -0.45, 0), up, 1.5, 0.06, -t * 0.08, Fx.argb(glow ? col : 0xFFFFFF, 0.6f), 24);
        }
    }

    @Override
    public boolean m_5932_(CoreBlockEntity be) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 512;
    }
}
