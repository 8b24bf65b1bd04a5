/*
 * Stand-in for the mobile ads SDK (not served by any registry here; ads are not rebuilt).
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
