// Stand-in of Minecraft's net.minecraft.client.renderer.GameRenderer (draws one frame: camera, world pass, hand, HUD).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;

/**
 * Host: {@link #renderFrame(float)} posts the camera and FOV events, RenderLevelStageEvent AFTER_PARTICLES, draws
 * the entities and block entities near enough to be seen (Entity.m_6783_, the renderer's m_142163_) with their
 * registered renderers (players with the player renderer of their skin), the hand (RenderArmEvent), then every
 * registered GUI overlay.
 */
public class GameRenderer {
    /**
     * Every entity, block entity and the hand are drawn at this one full brightness, whereas
     * Minecraft uses the light level at each position.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * The HUD overlays always get this fixed size, whereas Minecraft passes the window's current
     * scaled width and height.
     */
    private static final int SCREEN_WIDTH = 427, SCREEN_HEIGHT = 240;
    private final Minecraft minecraft;
    /** Host: the field of view of the last frame. */
    public double fov;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host: what a frame drew: the HUD's text lines and the vertices of the world pass. */
    public record Frame(List<String> hud, long worldVertices) {
    }

    public Frame renderFrame(float partialTick) {
        LocalPlayer player = minecraft.f_91074_;
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        buffers.reset();
        boolean detached = minecraft.f_91066_.m_92176_() != CameraType.FIRST_PERSON;
        minecraft.camera.setup(player, detached, minecraft.f_91066_.m_92176_() == CameraType.THIRD_PERSON_FRONT, partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick,
                minecraft.camera.getYRot(), minecraft.camera.getXRot(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        // The FOV modifier event starts from a fixed 1.0 here, whereas Minecraft starts it from
        // the player's own modifier, which changes with flying and movement speed.
        ComputeFovModifierEvent modifier = new ComputeFovModifierEvent(player, 1.0F);
        MinecraftForge.EVENT_BUS.post(modifier);
        ViewportEvent.ComputeFov computeFov = new ViewportEvent.ComputeFov(partialTick,
                minecraft.f_91066_.fov * modifier.getNewFovModifier());
        MinecraftForge.EVENT_BUS.post(computeFov);
        fov = computeFov.getFOV();

        PoseStack pose = new PoseStack();
        pose.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
        pose.m_252781_(Axis.f_252529_.m_252977_(angles.getPitch()));
        pose.m_252781_(Axis.f_252436_.m_252977_(angles.getYaw() + 180.0F));
        // Only the AFTER_PARTICLES stage is posted here, whereas Minecraft posts
        // RenderLevelStageEvent at many stages of the world pass.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose,
                partialTick, minecraft.camera));
        Vec3 cam = minecraft.camera.m_90583_();
        for (Entity entity : minecraft.f_91073_.entitiesForRendering()) {
            if (!entity.m_6783_(entity.m_20182_().m_82557_(cam))) continue;
            EntityRenderer<Entity> renderer = rendererFor(entity);
            if (renderer == null) continue;
            Vec3 at = entity.m_20318_(partialTick);
            pose.m_85836_();
            pose.m_85837_(at.f_82479_ - cam.f_82479_, at.f_82480_ - cam.f_82480_, at.f_82481_ - cam.f_82481_);
            renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, FULL_BRIGHT);
            pose.m_85849_();
        }
        for (BlockEntity blockEntity : minecraft.f_91073_.getBlockEntities()) {
            Vec3 at = Vec3.m_82528_(blockEntity.getBlockPos());
            @SuppressWarnings("unchecked")
            BlockEntityRenderer<BlockEntity> renderer =
                    (BlockEntityRenderer<BlockEntity>) minecraft.blockEntityRenderers.get(blockEntity.getType());
            if (renderer == null || at.m_82557_(cam) > (double) renderer.m_142163_() * renderer.m_142163_()) continue;
            pose.m_85836_();
            pose.m_85837_(at.f_82479_ - cam.f_82479_, at.f_82480_ - cam.f_82480_, at.f_82481_ - cam.f_82481_);
            renderer.m_6922_(blockEntity, partialTick, pose, buffers, FULL_BRIGHT, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
        if (!detached) renderHand(player, buffers);
        buffers.endBatch();
        long worldVertices = buffers.totalVertices();

        GuiGraphics graphics = new GuiGraphics();
        if (!minecraft.f_91066_.f_92062_) {
            ForgeGui gui = new ForgeGui();
            minecraft.overlays.values().forEach(o -> o.render(gui, graphics, partialTick, SCREEN_WIDTH, SCREEN_HEIGHT));
        }
        return new Frame(List.copyOf(graphics.texts), worldVertices);
    }

    private void renderHand(LocalPlayer player, MultiBufferSource buffers) {
        PoseStack pose = new PoseStack();
        // The right arm is always drawn here, whereas Minecraft uses the player's main-arm setting
        // and also draws held items.
        HumanoidArm arm = HumanoidArm.RIGHT;
        if (!MinecraftForge.EVENT_BUS.post(new RenderArmEvent(pose, buffers, FULL_BRIGHT, player, arm))) {
            minecraft.playerRenderers.get(player.m_108564_()).renderHand(pose, buffers, FULL_BRIGHT, player, arm);
        }
    }

    @SuppressWarnings("unchecked")
    private EntityRenderer<Entity> rendererFor(Entity entity) {
        if (entity instanceof AbstractClientPlayer player) {
            PlayerRenderer renderer = minecraft.playerRenderers.get(player.m_108564_());
            return (EntityRenderer<Entity>) (EntityRenderer<?>) renderer;
        }
        return (EntityRenderer<Entity>) minecraft.entityRenderers.get(entity.getType());
    }
}
