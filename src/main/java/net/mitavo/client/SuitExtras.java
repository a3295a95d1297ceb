/*
 * Builds and draws the suit pieces the player model lacks. createLayer defines one 32 by 32 mesh
 * holding every type's parts under fixed child names that the constructor looks up, so the two
 * must stay in step. Each frame, render first adds procedural wings for Ravager or Stellar. It
 * then animates the textured parts for the given type from age and draws them inside the matching
 * suit part's transform.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.mitavo.symbiote.SymbioteType;

/** The parts of the suits the player model does not have at all: the Weaver's four back legs, the
 * Ravager's back and shoulder spikes and wings, the Stellar's ray crown and wings, the Mystic's
 * rotating rings. Each is drawn in the pose of the body part it hangs from. */
public class SuitExtras {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("mitavo", "suit_extras"), "main");

    private final ModelPart weaver, ravager, ravagerShoulders, ravagerArm, stellar, mysticOuter, mysticInner;
    private final ModelPart[] legs = new ModelPart[4];

    /**
     * Names must match those created in createLayer, and leg0 to leg3 are children of weaver
     * rather than of the root.
     */
    public SuitExtras(ModelPart root) {
        this.weaver = root.m_171324_("weaver");
        for (int i = 0; i < 4; i++) legs[i] = weaver.m_171324_("leg" + i);
        this.ravager = root.m_171324_("ravager");
        this.ravagerShoulders = root.m_171324_("ravager_shoulders");
        this.ravagerArm = root.m_171324_("ravager_arm");
        this.stellar = root.m_171324_("stellar");
        this.mysticOuter = root.m_171324_("mystic_outer");
        this.mysticInner = root.m_171324_("mystic_inner");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Weaver: four jointed legs sprouting from the back.
        PartDefinition w = root.m_171599_("weaver", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Legs 0 and 2 go on the +x side and legs 1 and 3 on -x. Legs 0 and 1 are the upper pair
        // at height 3, tilted -0.6; legs 2 and 3 are the lower pair at 7, tilted 0.2. Each is
        // swung out by side·0.75 as its second rotation.
        for (int i = 0; i < 4; i++) {
            float side = i % 2 == 0 ? 1 : -1;
            boolean upper = i < 2;
            PartDefinition leg = w.m_171599_("leg" + i,
                    CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-0.5f, -0.5f, 0, 1, 1, 8),
                    PartPose.m_171423_(side * 2, upper ? 3 : 7, 2f,
                            upper ? -0.6f : 0.2f, side * 0.75f, 0));
            // The tip pivots 7.5 along its parent's 8-long box, so it joins near the end and folds
            // by 1.3 on upper legs or 1.0 on lower ones.
            leg.m_171599_("tip",
                    CubeListBuilder.m_171558_().m_171514_(0, 10).m_171481_(-0.5f, -0.5f, 0, 1, 1, 8),
                    PartPose.m_171423_(0, 0, 7.5f, upper ? 1.3f : 1.0f, 0, 0));
        }

        // Ravager: a cluster of spikes down the back.
        PartDefinition r = root.m_171599_("ravager", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Each row is x, y, width, height, then the first and third rotation; e.g. {0, 3, 2.2, 8,
        // -0.45, 0} is a 2.2-wide, 8-tall spike on the centre line at height 3.
        float[][] back = {{-2, 1, 1.6f, 6, -0.5f, -0.35f}, {2, 1.5f, 1.6f, 7, -0.6f, 0.35f},
                {0, 3, 2.2f, 8, -0.45f, 0}, {-2.5f, 5, 1.3f, 4.5f, -0.75f, -0.5f},
                {2.5f, 5.5f, 1.3f, 4.5f, -0.75f, 0.5f}, {0, 8, 1.5f, 4, -0.85f, 0}};
        for (int i = 0; i < back.length; i++) {
            float[] c = back[i];
            // The box runs from -height to 0, so it grows away from its pivot, is centered on the
            // other two axes and sits 2 behind the body. The fixed 0.785 turn, about π/4, sets its
            // square section diagonally.
            r.m_171599_("c" + i,
                    CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-c[2] / 2, -c[3], -c[2] / 2, c[2], c[3], c[2]),
                    PartPose.m_171423_(c[0], c[1], 2f, c[4], 0.785f, c[5]));
        }
        // Shoulder spikes: a large pair and a smaller pair.
        PartDefinition rs = root.m_171599_("ravager_shoulders", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        for (int i = 0; i < 4; i++) {
            float side = i % 2 == 0 ? 1 : -1;
            boolean big = i < 2;  // first pair is the large one
            // Large spikes are 5 tall at x ±3.4 with no extra pitch. Small ones are 3.5 tall at x
            // ±2, set 1.2 back and pitched -0.4. The outward tilt is side·0.55 or side·0.3.
            rs.m_171599_("s" + i, CubeListBuilder.m_171558_().m_171514_(10, 20)
                            .m_171481_(-0.75f, big ? -5 : -3.5f, -0.75f, 1.5f, big ? 5 : 3.5f, 1.5f),
                    PartPose.m_171423_(side * (big ? 3.4f : 2), 0.3f, big ? 0f : 1.2f,
                            big ? 0f : -0.4f, 0.785f, side * (big ? 0.55f : 0.3f)));
        }

        PartDefinition ra = root.m_171599_("ravager_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Both arm spikes sit on the -x side of their parent; render draws this group on one arm
        // part and again, mirrored, on the other.
        ra.m_171599_("a0", CubeListBuilder.m_171558_().m_171514_(10, 20).m_171481_(-0.6f, -3.5f, -0.6f, 1.2f, 3.5f, 1.2f),
                PartPose.m_171423_(-3, 3, 0, 0, 0, -1.1f));
        ra.m_171599_("a1", CubeListBuilder.m_171558_().m_171514_(10, 20).m_171481_(-0.5f, -2.5f, -0.5f, 1, 2.5f, 1),
                PartPose.m_171423_(-3, 6.5f, 0.5f, 0.3f, 0, -1.3f));

        // Stellar: the star-crown over the helm, spinning slowly.
        PartDefinition s = root.m_171599_("stellar", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -4.5f, 5f));
        // Twelve rays sit 30° apart on a radius of 5.5, even ones 4 long and odd ones 2.5. Turning
        // each by a − π/2 points its +y length along (cos a, sin a); e.g. ray 3 (a = π/2) sits at
        // (0, 5.5) and points along +y.
        for (int i = 0; i < 12; i++) {
            double a = i * Math.PI * 2 / 12;
            boolean longRay = i % 2 == 0;
            float len = longRay ? 4f : 2.5f;
            s.m_171599_("ray" + i, CubeListBuilder.m_171558_().m_171514_(20, 20)
                            .m_171481_(-0.6f, 0, -0.5f, 1.2f, len, 1),
                    PartPose.m_171423_((float) Math.cos(a) * 5.5f, (float) Math.sin(a) * 5.5f, 0,
                            0, 0, (float) (a - Math.PI / 2)));
        }

        // Mystic: two rings of beads, turning in opposite directions at different speeds.
        PartDefinition mo = root.m_171599_("mystic_outer", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 5, 6));
        for (int i = 0; i < 20; i++) {
            double a = i * Math.PI * 2 / 20;
            // Of the 20 beads on radius 9, indices 0, 5, 10 and 15 are twice the size of the rest.
            boolean big = i % 5 == 0;
            mo.m_171599_("r" + i, CubeListBuilder.m_171558_().m_171514_(20, 20)
                            .m_171481_(-0.5f, -0.5f, -0.5f, big ? 2f : 1f, big ? 2f : 1f, 1f),
                    PartPose.m_171423_((float) Math.cos(a) * 9, (float) Math.sin(a) * 9, 0, 0, 0, (float) a));
        }
        PartDefinition mi = root.m_171599_("mystic_inner", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 5, 6.5f));
        for (int i = 0; i < 12; i++) {
            double a = i * Math.PI * 2 / 12;
            mi.m_171599_("r" + i, CubeListBuilder.m_171558_().m_171514_(20, 20)
                            .m_171481_(-0.5f, -0.5f, -0.5f, 1, 1, 1),
                    PartPose.m_171423_((float) Math.cos(a) * 5.5f, (float) Math.sin(a) * 5.5f, 0, 0, 0, (float) a));
        }
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    /** Procedural wings on the back: dark membranes with glowing bones for the Ravager, translucent gold
     * membranes with glowing rays for the Stellar. Drawn in a solid pass and a fullbright pass. */
    private static void wings(SymbioteType type, PlayerModel<AbstractClientPlayer> suit, PoseStack pose,
                               MultiBufferSource buffers, float age, boolean airborne) {
        pose.m_85836_();
        // Drawing inside this suit part's transform keeps both wings attached to it as it moves.
        suit.f_102810_.m_104299_(pose);
        // Airborne: wide flapping; grounded: a slight idle sway.
        double flap = airborne ? 0.25 + Math.sin(age * 0.55) * 0.65 : 0.3 + Math.sin(age * 0.12) * 0.12;
        // flap is the wing angle in radians. Airborne, it swings between -0.4 and 0.9 on age·0.55;
        // grounded, it sways between 0.18 and 0.42 on age·0.12.
        boolean dragon = type == SymbioteType.RAVAGER;
        // The same geometry is computed in both passes; glow decides which pieces each pass emits,
        // with pass 0 using the first render type and pass 1 the second.
        for (int pass = 0; pass < 2; pass++) {
            boolean glow = pass == 1;
            RenderType rt = glow ? RenderType.m_110502_() : RenderType.m_269166_();
            Fx.begin(buffers.m_6299_(rt), pose.m_85850_().m_252922_(), Vec3.f_82478_);
            for (int s = -1; s <= 1; s += 2) {
                Vec3 root = new Vec3(s * 0.12, 0.14, 0.15);
                Vec3 out = new Vec3(s * Math.cos(flap), -Math.sin(flap), 0.3).m_82541_();
                // The elbow lies 0.6 along the normalized shoulder direction, then is dropped 0.22
                // and pushed back 0.15; at a grounded flap of 0.3 with s = 1, it comes out near
                // (0.67, -0.25, 0.47).
                Vec3 elbow = root.m_82549_(out.m_82490_(0.60)).m_82520_(0, -0.22, 0.15);
                // The outer segment bends further, using 1.3 times the flap and a larger back
                // component, and reaches 0.85 for Ravager or 0.75 for Stellar.
                Vec3 out2 = new Vec3(s * Math.cos(flap * 1.3), -Math.sin(flap * 1.3) + 0.15, 0.45).m_82541_();
                Vec3 tip = elbow.m_82549_(out2.m_82490_(dragon ? 0.85 : 0.75));
                // f1, f2 and f3 raise root, elbow and tip by 0.62, 0.62 and 0.42 to form the
                // membrane's upper edge; each quad then spans one segment and the edge above it.
                Vec3 f1 = root.m_82520_(s * 0.08, 0.62, 0.32);
                Vec3 f2 = elbow.m_82520_(s * 0.18, 0.62, 0.38);
                Vec3 f3 = tip.m_82520_(s * 0.05, 0.42, 0.22);

                if (dragon) {
                    if (!glow) {
                        // Dark membranes with bone spars.
                        Fx.quad(root, elbow, f2, f1, Fx.argb(0x070B14, 0.93f), Fx.argb(0x10264A, 0.88f));
                        Fx.quad(elbow, tip, f3, f2, Fx.argb(0x070B14, 0.93f), Fx.argb(0x10264A, 0.88f));
                        Fx.tube(root, elbow, 0.035, 0.028, 0, Fx.argb(0x05070C, 1f), Fx.argb(0x05070C, 1f)); // hand spar
                        Fx.tube(elbow, tip, 0.028, 0.008, 0, Fx.argb(0x05070C, 1f), Fx.argb(0x05070C, 1f)); // finger
                        Fx.tube(elbow, f2, 0.015, 0.006, 0, Fx.argb(0x05070C, 1f), Fx.argb(0x05070C, 1f));
                    } else {
                        int eye = SymbioteType.RAVAGER.color;
                        // Glowing outer edge of the membrane, ending in a crystal at the tip.
                        Fx.tube(f1, f2, 0.022, 0.022, 0, Fx.argb(eye, 0.7f), Fx.argb(eye, 0.7f));
                        Fx.tube(f2, f3, 0.022, 0.012, 0, Fx.argb(eye, 0.7f), Fx.argb(0xAEEBFF, 0.8f));
                        Fx.tube(f3, tip, 0.015, 0.008, 0, Fx.argb(0xAEEBFF, 0.8f), Fx.argb(0xAEEBFF, 0.8f));
                        Fx.crystal(tip, out2, 0.18, 0.035, 0, Fx.argb(eye, 0.6f), Fx.argb(0xAEEBFF, 0.9f)); // distal claw gem
                    }
                } else {
                    // Stellar angular metallic rays.
                    int gold = 0xFFC850;
                    if (!glow) {
                        Fx.quad(root, elbow, f2, f1, Fx.argb(gold, 0.35f), Fx.argb(0xFFFFFF, 0.12f));
                        Fx.quad(elbow, tip, f3, f2, Fx.argb(gold, 0.35f), Fx.argb(0xFFFFFF, 0.12f));
                    } else {
                        Fx.tube(root, elbow, 0.025, 0.02, 0, Fx.argb(gold, 0.9f), Fx.argb(gold, 0.9f));
                        Fx.tube(elbow, tip, 0.02, 0.006, 0, Fx.argb(gold, 0.9f), Fx.argb(0xFFF4C0, 1f));
                        // elbow + shoulder ribs
                        Fx.tube(elbow, f2, 0.012, 0.004, 0, Fx.argb(gold, 0.7f), Fx.argb(gold, 0.3f));
                        Fx.tube(root, f1, 0.012, 0.004, 0, Fx.argb(gold, 0.7f), Fx.argb(gold, 0.3f));
                        // Light streak sweeping across the membrane.
                        double k = (age * 0.05) % 1.0;
                        // k cycles from 0 to 1 every 20 units of age, so the streak between the
                        // root–f1 and elbow–f2 edges sweeps across the membrane and then restarts.
                        Fx.tube(root.m_165921_(f1, k), elbow.m_165921_(f2, k), 0.01, 0.01, 0, Fx.argb(0xFFFFFF, 0.6f), Fx.argb(0xFFFFFF, 0.6f));
                    }
                }
            }
        }
        pose.m_85849_();
    }

    /**
     * Builds textures/suit/<id>_extras.png in the mitavo namespace from the type's id, creating a
     * new location on each call.
     */
    public static ResourceLocation texture(SymbioteType t) {
        return new ResourceLocation("mitavo", "textures/suit/" + t.id + "_extras.png");
    }

    public void render(SymbioteType type, PlayerModel<AbstractClientPlayer> suit, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay, float age, boolean airborne) {
        // Wings push and pop their own matrix before the switch runs, so they leave the pose
        // unchanged for the textured parts.
        if (type == SymbioteType.RAVAGER || type == SymbioteType.STELLAR)
            wings(type, suit, pose, buffers, age, airborne);
        // This one render type from the type's texture serves every part below except the second
        // Stellar pass.
        RenderType rt = RenderType.m_110458_(texture(type));
        switch (type) {
            case WEAVER -> {
                for (int i = 0; i < 4; i++) {
                    legs[i].m_233569_(); // reset first, or the += sway would accumulate
                    // Phase offsets of i·1.7 and i keep the four legs out of step; the sway
                    // amplitudes are 0.12 and 0.08 radians on the two axes.
                    legs[i].f_104204_ += Mth.m_14031_(age * 0.12f + i * 1.7f) * 0.12f;
                    legs[i].f_104203_ += Mth.m_14089_(age * 0.09f + i) * 0.08f;
                }
                pose.m_85836_();
                suit.f_102810_.m_104299_(pose);
                weaver.m_104301_(pose, buffers.m_6299_(rt), light, overlay);
                pose.m_85849_();
            }
            case RAVAGER -> {
                // Ravager spikes ignore the light and overlay arguments and always draw with the
                // default overlay.
                int lit = 0xF000F0; // fullbright
                pose.m_85836_();
                suit.f_102810_.m_104299_(pose);
                ravager.m_104301_(pose, buffers.m_6299_(rt), lit, OverlayTexture.f_118083_);
                ravagerShoulders.m_104301_(pose, buffers.m_6299_(rt), lit, OverlayTexture.f_118083_);
                pose.m_85849_();
                pose.m_85836_();                 // right arm
                suit.f_102811_.m_104299_(pose);
                ravagerArm.m_104301_(pose, buffers.m_6299_(rt), lit, OverlayTexture.f_118083_);
                pose.m_85849_();
                pose.m_85836_();                 // left arm: same spikes, mirrored in pose-space
                suit.f_102812_.m_104299_(pose);
                pose.m_85841_(-1, 1, 1);
                ravagerArm.m_104301_(pose, buffers.m_6299_(rt), lit, OverlayTexture.f_118083_);
                pose.m_85849_();
            }
            case MYSTIC -> {
                // These angles are assigned outright from age, not added, so unlike the Weaver
                // legs they need no reset each frame.
                mysticOuter.f_104205_ = age * 0.04f;
                mysticInner.f_104205_ = -age * 0.07f;
                pose.m_85836_();
                suit.f_102810_.m_104299_(pose);
                mysticOuter.m_104301_(pose, buffers.m_6299_(rt), 0xF000F0, OverlayTexture.f_118083_);
                mysticInner.m_104301_(pose, buffers.m_6299_(rt), 0xF000F0, OverlayTexture.f_118083_);
                pose.m_85849_();
            }
            case STELLAR -> {
                // The crown follows the head.
                stellar.f_104205_ = age * 0.03f;
                pose.m_85836_();
                suit.f_102808_.m_104299_(pose);
                stellar.m_104301_(pose, buffers.m_6299_(rt), light, overlay);
                // The crown is drawn twice: first with the caller's light and overlay, then again
                // through a second render type of the same texture at full brightness.
                stellar.m_104301_(pose, buffers.m_6299_(RenderType.m_110488_(texture(type))), 0xF000F0, OverlayTexture.f_118083_);
                pose.m_85849_();
            }
            default -> { }
        }
    }
}
