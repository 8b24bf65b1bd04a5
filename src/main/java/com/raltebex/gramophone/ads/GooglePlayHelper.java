/*
 * Loads a banner ad into a layout and offers a dialog asking the user to rate the app in the
 * store.
 */
package com.raltebex.gramophone.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raltebex.gramophone.R;

public final class GooglePlayHelper {

    private GooglePlayHelper() {
    }

    /**
     * The view must contain an AdView with id adView; each call sends a new ad request.
     */
    public static void initBannerAD(View view) {
        AdView adView = view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showRateDialog(Activity activity) {
        // Rate opens the store page built from this app's package name; Later only dismisses the
        // dialog.
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("Enjoying the music? Please rate us on Google Play.")
                .setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }
}
