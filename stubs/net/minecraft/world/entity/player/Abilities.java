// Stand-in of Minecraft's net.minecraft.world.entity.player.Abilities (a player's flight and invulnerability flags).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
    public boolean f_35936_;
    /** Host: takes no damage (except /kill and the void). */
    public boolean invulnerable;
    /** Host: places blocks without using them up. */
    public boolean instabuild;

    @Override
    public String toString() {
        return "Abilities{flying=" + f_35935_ + ", mayfly=" + f_35936_ + ", invulnerable=" + invulnerable + "}";
    }
}
