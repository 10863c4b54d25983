// Stand-in for the materialiconlib library, which no registry here serves.
package net.steamcrafted.materialiconlib;

public class MaterialDrawableBuilder {

    /**
     * The icons the app shows, each drawn by the stand-in as a plain shape in its own colour.
     */
    public enum IconValue {
        CHECK_CIRCLE(0xFF2E7D32), PAUSE(0xFFEF6C00), PLAY(0xFF1565C0);

        public final int color;

        IconValue(int color) {
            this.color = color;
        }
    }
}
