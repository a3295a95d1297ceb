// Stand-in of Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (packed hurt/white-flash overlay coordinates).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u = 0 (no white flash), v = 10 (not hurt). */
    public static final int f_118083_ = pack(0, 10);

    private OverlayTexture() {
    }

    /** Host: packs overlay coordinates u (white flash 0..15) and v (3 = hurt red, 10 = normal). */
    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
