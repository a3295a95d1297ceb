// Stand-in of Minecraft's net.minecraft.world.phys.shapes.Shapes (shape factory).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new Simple(List.of());
    private static final VoxelShape BLOCK = new Simple(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    /** Host: the empty shape (air, plants). */
    public static VoxelShape empty() { return EMPTY; }

    /** Host: the full cube. */
    public static VoxelShape block() { return BLOCK; }

    private static final class Simple extends VoxelShape {
        Simple(List<AABB> boxes) {
            super(boxes);
        }
    }
}
