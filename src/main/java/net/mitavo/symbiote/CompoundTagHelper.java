/*
 * Stores a last-known horizontal position as lastX/lastZ doubles in the symbiote tag, and returns
 * null when lastX was never written.
 */
package net.mitavo.symbiote;

public class CompoundTagHelper {
    public record Pos(double x, double z) {}
    public static Pos lastPos(SymbioteData d) {
        if (!d.tag().m_128441_("lastX")) return null;
        return new Pos(d.tag().m_128459_("lastX"), d.tag().m_128459_("lastZ"));
    }
    public static void setLastPos(SymbioteData d, double x, double z) {
        d.tag().m_128347_("lastX", x); d.tag().m_128347_("lastZ", z);
    }
}
