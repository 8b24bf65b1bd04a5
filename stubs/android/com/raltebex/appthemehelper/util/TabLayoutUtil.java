/*
 * Stand-in for the theme helper library (not served by any registry here).
 */
package com.raltebex.appthemehelper.util;

import android.content.res.ColorStateList;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutUtil {

    private TabLayoutUtil() {
    }

    public static void setTabIconColors(TabLayout tabLayout, int normalColor, int selectedColor) {
        tabLayout.setTabIconTint(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor}));
    }
}
