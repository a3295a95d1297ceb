// Stand-in of Minecraft's net.minecraft.client.model.geom.ModelPart (a posed node of a model tree with boxes and named children).
package net.minecraft.client.model.geom;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    /** Host: pivot position, in model units (1/16 block). */
    public float x, y, z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    /** Host: a part with its boxes and named children (built by PartDefinition). */
    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    /** Host: sets the current pose and remembers it as the pose resetPose returns to. */
    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
        loadPose(pose);
    }

    private void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
    }

    public void m_233569_() {
        loadPose(initialPose);
    }

    public void m_104315_(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104301_(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        render(pose, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** Host: renders this part and its visible children with a colour (as Model.renderToBuffer needs). */
    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                       float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        pose.m_85836_();
        m_104299_(pose);
        Matrix4f m = pose.m_85850_().m_252922_();
        int ri = (int) (r * 255.0F), gi = (int) (g * 255.0F), bi = (int) (b * 255.0F), ai = (int) (a * 255.0F);
        for (Cube cube : cubes) {
            cube.emit(m, consumer, ri, gi, bi, ai);
        }
        for (ModelPart child : children.values()) {
            child.render(pose, consumer, light, overlay, r, g, b, a);
        }
        pose.m_85849_();
    }

    /** A box: corners in model units, grown by its deformation; drawn as 6 quads. */
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /**
         * texU and texV are ignored here, whereas Minecraft's cubes map each face onto the skin
         * texture.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d,
                    float growX, float growY, float growZ) {
            this.minX = x - growX;
            this.minY = y - growY;
            this.minZ = z - growZ;
            this.maxX = x + w + growX;
            this.maxY = y + h + growY;
            this.maxZ = z + d + growZ;
        }

        void emit(Matrix4f m, VertexConsumer c, int r, int g, int b, int a) {
            float x0 = minX / 16.0F, y0 = minY / 16.0F, z0 = minZ / 16.0F;
            float x1 = maxX / 16.0F, y1 = maxY / 16.0F, z1 = maxZ / 16.0F;
            float[][] faces = {
                    {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1}, // down
                    {x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0}, // up
                    {x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0}, // north
                    {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1}, // south
                    {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0}, // west
                    {x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1}, // east
            };
            for (float[] f : faces) {
                for (int i = 0; i < 12; i += 3) {
                    // Each vertex here gets only a position and a colour, and the light and
                    // overlay arguments of render never reach it; Minecraft also writes texture
                    // coordinates, overlay, light and a normal per vertex.
                    c.m_252986_(m, f[i], f[i + 1], f[i + 2]).m_6122_(r, g, b, a).m_5752_();
                }
            }
        }
    }
}
