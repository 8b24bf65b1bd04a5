/*
 * Colours a FastScrollRecyclerView's thumb and popup from one accent colour. The popup text colour
 * is chosen by how light that accent is.
 */
package com.raltebex.gramophone.util;

import android.content.Context;

import com.raltebex.appthemehelper.util.ColorUtil;
import com.raltebex.appthemehelper.util.MaterialValueHelper;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public final class ViewUtil {

    /**
     * Never instantiated, because the class holds only static helpers.
     */
    private ViewUtil() {
    }

    /** Thumb and popup in the accent colour, the popup's text readable on it. */
    public static void setUpFastScrollRecyclerViewColor(Context context, FastScrollRecyclerView recyclerView, int accentColor) {
        recyclerView.setThumbColor(accentColor);
        recyclerView.setPopupBgColor(accentColor);
        // The accent's lightness goes to MaterialValueHelper, which picks the primary text colour
        // for that background.
        recyclerView.setPopupTextColor(MaterialValueHelper.getPrimaryTextColor(context, ColorUtil.isColorLight(accentColor)));
    }
}
