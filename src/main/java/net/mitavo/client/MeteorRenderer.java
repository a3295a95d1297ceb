/*
 * Draws a meteor entity purely from block models. A corona layout is built once from a seeded
 * random source. Each frame, the shell block is picked by kind, the whole group spins about two
 * axes, and each piece is passed to block, which centers, turns and scales one block.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.mitavo.entity.MeteorEntity;

/** Meteors render as a spinning core block wrapped in a glowing shell (picked by the meteor's kind),
 * with a corona of blocks tumbling around it. */
public class MeteorRenderer extends EntityRenderer<MeteorEntity> {

    /** Corona chunk: offset (random direction scaled by distance), size, block kind (fixed by index). */
    private static final float[][] CHUNKS = new float[30][];
    static {
        // The fixed seed gives every meteor the same 30-chunk layout on every run.
        Random r = new Random(1337L);
        for (int i = 0; i < CHUNKS.length; i++) {
            double u = r.nextDouble() * 2 - 1;
            double a = r.nextDouble() * Math.PI * 2;
            // u is a uniform height in [-1, 1) and s the matching ring radius, so (cos a·s, u, sin
            // a·s) lands uniformly on the unit sphere before being scaled by dist in [2.6, 4.2).
            double s = Math.sqrt(1 - u * u);
            float dist = 2.6f + r.nextFloat() * 1.6f;
            // The index picks the kinds slot: multiples of 5 take the glow shell (3), otherwise
            // multiples of 3 take the core block (0), otherwise even indices take 1 and odd take
            // 2; e.g. i=15→3, i=9→0, i=4→1, i=7→2.
            int kind = i % 5 == 0 ? 3 : (i % 3 == 0 ? 0 : (i % 2 == 0 ? 1 : 2));
            CHUNKS[i] = new float[]{(float) (Math.cos(a) * s) * dist, (float) u * dist,
                    (float) (Math.sin(a) * s) * dist, 2.2f + r.nextFloat() * 1.8f, kind};
        }
    }

    public MeteorRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(MeteorEntity entity, float yaw, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        BlockRenderDispatcher br = Minecraft.m_91087_().m_91289_();
        // A switch expression over the enum must cover every kind, so adding a meteor kind will
        // not compile until it gets a shell block here.
        BlockState glow = switch (entity.getKind()) {
            case WEAVER -> Blocks.f_50386_.m_49966_();
            case RAVAGER -> Blocks.f_50568_.m_49966_();
            case STELLAR -> Blocks.f_50701_.m_49966_();
            case MYSTIC -> Blocks.f_152490_.m_49966_();
        };
        BlockState[] kinds = {
                Blocks.f_50450_.m_49966_(),
                Blocks.f_50730_.m_49966_(),
                Blocks.f_50080_.m_49966_(), glow};

        pose.m_85836_();
        // spin rises by 6 per unit of f_19797_, and partialTick keeps it moving smoothly between
        // ticks; the second axis turns at 0.7 of that rate.
        float spin = (entity.f_19797_ + partialTick) * 6f;
        pose.m_85837_(0, 3.5, 0);
        pose.m_252781_(Axis.f_252436_.m_252977_(spin));
        pose.m_252781_(Axis.f_252529_.m_252977_(spin * 0.7f));
        block(br, pose, buffers, kinds[0], 0, 0, 0, 6.0f, 0);           // core
        block(br, pose, buffers, kinds[3], 0, 0, 0, 6.6f, 45);          // glowing shell
        for (int i = 0; i < CHUNKS.length; i++) {
            float[] c = CHUNKS[i];
            block(br, pose, buffers, kinds[(int) c[4]], c[0], c[1], c[2], c[3], i * 37f);
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    private static void block(BlockRenderDispatcher br, PoseStack pose, MultiBufferSource buffers,
                              BlockState state, float x, float y, float z, float size, float rot) {
        pose.m_85836_();
        pose.m_252880_(x, y, z);
        pose.m_252781_(Axis.f_252403_.m_252977_(rot));
        pose.m_252781_(Axis.f_252436_.m_252977_(rot * 0.5f));
        pose.m_85841_(size, size, size);
        // The block model spans 0 to 1, so shifting by half a unit after scaling centers it on (x,
        // y, z); e.g. size 6 spans -3 to 3.
        pose.m_85837_(-0.5, -0.5, -0.5);
        // 0xF000F0 is passed as packed light for full brightness, so these blocks ignore the light
        // argument given to render.
        br.m_110912_(state, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MeteorEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
