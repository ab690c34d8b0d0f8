/* Stand-in for the Bukkit server API (see README, "Stand-ins"): a plain replacement, not the real class. */
package org.bukkit;

public final class Color {
    public static final Color AQUA = fromRGB(0, 255, 255), RED = fromRGB(255, 0, 0), ORANGE = fromRGB(255, 165, 0),
            BLUE = fromRGB(0, 0, 255), NAVY = fromRGB(0, 0, 128), GRAY = fromRGB(128, 128, 128),
            GREEN = fromRGB(0, 128, 0), PURPLE = fromRGB(128, 0, 128);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red << 16 | green << 8 | blue);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
