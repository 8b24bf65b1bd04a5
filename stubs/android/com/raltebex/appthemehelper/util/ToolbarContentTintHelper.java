/*
 * Stand-in for the theme helper library (not served by any registry here): toolbar text colours
 * that stay readable on the toolbar's background.
 */
package com.raltebex.appthemehelper.util;

import android.content.Context;

public final class ToolbarContentTintHelper {

    private ToolbarContentTintHelper() {
    }

    public static int toolbarTitleColor(Context context, int toolbarColor) {
        return MaterialValueHelper.getPrimaryTextColor(context, ColorUtil.isColorLight(toolbarColor));
    }

    public static int toolbarSubtitleColor(Context context, int toolbarColor) {
        return MaterialValueHelper.getSecondaryTextColor(context, ColorUtil.isColorLight(toolbarColor));
    }
}
