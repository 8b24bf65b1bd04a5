/*
 * Stand-in for the theme helper library (not served by any registry here): the colours come from
 * the activity theme's colorPrimary and colorAccent.
 */
package com.raltebex.appthemehelper;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeStore {

    private ThemeStore() {
    }

    public static int primaryColor(Context context) {
        return themeColor(context, androidx.appcompat.R.attr.colorPrimary);
    }

    public static int accentColor(Context context) {
        return themeColor(context, androidx.appcompat.R.attr.colorAccent);
    }

    private static int themeColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0xFF000000);
        } finally {
            a.recycle();
        }
    }
}
