/*
 * Stand-in for the theme helper library (not served by any registry here): dark text on a light
 * background, light text on a dark one.
 */
package com.raltebex.appthemehelper.util;

import android.content.Context;

public final class MaterialValueHelper {

    private MaterialValueHelper() {
    }

    public static int getPrimaryTextColor(Context context, boolean dark) {
        return dark ? 0xDE000000 : 0xFFFFFFFF;
    }

    public static int getSecondaryTextColor(Context context, boolean dark) {
        return dark ? 0x8A000000 : 0xB3FFFFFF;
    }
}
