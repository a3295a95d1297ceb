// Stand-in of Minecraft's net.minecraft.world.food.FoodProperties (what eating an item gives).
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final boolean meat;

    /** Host constructor. */
    public FoodProperties(int nutrition, float saturation, boolean meat) {
        this.nutrition = nutrition;
        this.meat = meat;
    }

    public int m_38744_() { return nutrition; }

    public boolean m_38746_() { return meat; }
}
