/*
 * Returns a Jamendo IApiService from NetworkManager, building a new Retrofit client on every call.
 */
package com.raltebex.gramophone.model.jamendo;

import android.content.Context;

import com.raltebex.gramophone.IApiService;
import com.raltebex.gramophone.NetworkManager;

public final class JamendoClient {

    private JamendoClient() {
    }

    public static IApiService getJamendoRetrofit(Context context) {
        return NetworkManager.getJamendoRetrofit(IApiService.class);
    }
}
