/*
 * Stand-in for the mobile ads SDK (not served by any registry here; ads are not rebuilt): no ad
 * ever loads, so there is never one to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
