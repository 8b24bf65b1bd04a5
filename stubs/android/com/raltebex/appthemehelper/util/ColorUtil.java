/*
 * Stand-in for the theme helper library (not served by any registry here).
 */
package com.raltebex.appthemehelper.util;

import android.graphics.Color;

public final class ColorUtil {

    private ColorUtil() {
    }

    /** True when dark text reads better on the colour, by its perceived brightness. */
    public static boolean isColorLight(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness >= 160;
    }
}
