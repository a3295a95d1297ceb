// Stand-in of Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer (draws players with the player model and layers).
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation WIDE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation SLIM = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");
    private final boolean slim;

    /** Host: the renderer for one skin kind ("default" wide arms, or slim). */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        // No render layers are added here, so armor, held items, cape and the like never draw,
        // whereas Minecraft's constructor adds these layers.
        super(context, new PlayerModel<>(context.m_174023_(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.f_171162_), slim), 0.5F);
        this.slim = slim;
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // Every player gets the default wide or slim texture here, whereas Minecraft returns the
        // player's own skin.
        return slim ? SLIM : WIDE;
    }

    @Override
    protected void m_7546_(AbstractClientPlayer player, PoseStack pose, float partialTick) {
        pose.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, pose))) {
            return;
        }
        model.m_8009_(true);
        model.f_102817_ = player.m_6144_();
        super.m_7392_(player, yaw, partialTick, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, pose));
    }

    /** Host: draws the first-person arm (and its sleeve) on the given side. */
    public void renderHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, HumanoidArm side) {
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        boolean right = side == HumanoidArm.RIGHT;
        ModelPart arm = right ? model.f_102811_ : model.f_102812_;
        ModelPart sleeve = right ? model.f_103375_ : model.f_103374_;
        arm.f_104203_ = 0.0F;
        arm.f_104207_ = true;
        sleeve.m_104315_(arm);
        sleeve.f_104207_ = true;
        RenderType type = RenderType.m_110458_(m_5478_(player));
        // Both arm and sleeve use the cutout render type here, whereas Minecraft draws the arm
        // solid and the sleeve translucent.
        arm.m_104301_(pose, buffers.m_6299_(type), light, OverlayTexture.f_118083_);
        sleeve.m_104301_(pose, buffers.m_6299_(type), light, OverlayTexture.f_118083_);
    }
}
