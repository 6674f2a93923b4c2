// Stand-in for the B4A runtime: Colors, the color constants and builders (android.graphics.Color values).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK, White = Color.WHITE, Red = Color.RED, Transparent = Color.TRANSPARENT,
            LightGray = Color.LTGRAY, DarkGray = Color.DKGRAY, Gray = Color.GRAY;

    public static int ARGB(int alpha, int r, int g, int b) { return Color.argb(alpha, r, g, b); }
    public static int RGB(int r, int g, int b) { return Color.rgb(r, g, b); }
}
