/*
 * Sets up app-wide state once per process: onCreate stores the instance, resets the remote
 * settings to their defaults, starts loading one interstitial ad and asks the update server for
 * MusicUpdate. Readers get the defaults until that answer arrives, because the callback replaces
 * the static field only on a successful, non-empty response.
 */
package com.raltebex.gramophone;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.raltebex.gramophone.ads.MusicUpdate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App extends Application {

    private static App instance;
    private static MusicUpdate musicUpdate = new MusicUpdate();
    private static InterstitialAd interstitialAd;

    public static App getInstance() {
        return instance;
    }

    /** The remote settings; the defaults until the update server has answered. */
    public static MusicUpdate getMusicUpdate() {
        return musicUpdate;
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        musicUpdate = new MusicUpdate();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The request is asynchronous, so onCreate returns before it answers; NetworkManager
        // delivers the callback on the main thread.
        NetworkManager.getUpdateRetrofit(IApiService.class).getMusicUpdate().enqueue(new Callback<MusicUpdate>() {
            @Override
            public void onResponse(Call<MusicUpdate> call, Response<MusicUpdate> response) {
                if (response.isSuccessful() && response.body() != null) {
                    musicUpdate = response.body();
                }
            }

            @Override
            public void onFailure(Call<MusicUpdate> call, Throwable t) {
                // The defaults stay.
            }
        });
    }
}
