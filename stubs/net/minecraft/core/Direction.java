// Stand-in of Minecraft's net.minecraft.core.Direction (the six block faces).
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    public Vec3i m_122436_() { return normal; }

    @Override
    public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }

    /** Host helpers: the unit step of this face. */
    public int getStepX() { return normal.m_123341_(); }

    public int getStepY() { return normal.m_123342_(); }

    public int getStepZ() { return normal.m_123343_(); }

    /** Host helper: the face pointing the other way. */
    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Host helper: the face whose normal is closest to the given vector. */
    public static Direction nearest(double x, double y, double z) {
        Direction best = NORTH;
        // A zero vector gives DOWN here; vanilla, starting from a tiny positive bound, gives
        // NORTH.
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
