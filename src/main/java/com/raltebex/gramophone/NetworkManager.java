/*
 * Builds Retrofit service proxies for each online service from the base URLs in ApiConstants.
 * Every getter goes through create, which makes a fresh Retrofit instance but shares one
 * OkHttpClient, so all services use a single connection pool. Answers are parsed with Gson.
 */
package com.raltebex.gramophone;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients, one per service base URL. Callbacks run on the main thread, since the
 * fragments touch their views in them.
 */
public final class NetworkManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private NetworkManager() {
    }

    private static <T> T create(String baseUrl, Class<T> service) {
        // Each callback is posted through a main-looper Handler, so Retrofit callbacks can touch
        // views directly.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static <T> T getSoundcloudRetrofit(Class<T> service) {
        return create(ApiConstants.SOUNDCLOUD_URL, service);
    }

    public static <T> T getSoundcloudGenresRetrofit(Class<T> service) {
        return create(ApiConstants.SOUNDCLOUD_GENRES_URL, service);
    }

    public static <T> T getQQRetrofit(Class<T> service) {
        return create(ApiConstants.QQ_URL, service);
    }

    public static <T> T getJamendoRetrofit(Class<T> service) {
        return create(ApiConstants.JAMENDO_URL, service);
    }

    public static <T> T getUpdateRetrofit(Class<T> service) {
        return create(ApiConstants.UPDATE_URL, service);
    }
}
