package com.raltebex.gramophone;

/**
 * Keys and base URLs of the online services. When the system property gramophone.server is set
 * (for example http://127.0.0.1:8089), every base URL becomes {@code <server>/<service>/}, so the
 * app talks to the stand-in server in stubs/server instead.
 */
public final class ApiConstants {

    private static final String SERVER = System.getProperty("gramophone.server");

    public static final String SoundCloud_KEY = "soundcloud-client-id";

    public static final String SOUNDCLOUD_URL = url("soundcloud", "https://api.soundcloud.com/");
    public static final String SOUNDCLOUD_GENRES_URL = url("soundcloud-v2", "https://api-v2.soundcloud.com/");
    public static final String JAMENDO_URL = url("jamendo", "https://api.jamendo.com/v3.0/");
    public static final String QQ_URL = url("qq", "https://c.y.qq.com/");
    public static final String RILDS_URL = url("rilds", "https://rilds.com/");
    /** The update server has no public host: without the setting this placeholder never answers. */
    public static final String UPDATE_URL = url("update", "https://update.invalid/");

    private ApiConstants() {
    }

    private static String url(String service, String defaultUrl) {
        return SERVER == null ? defaultUrl : SERVER.replaceAll("/+$", "") + "/" + service + "/";
    }
}
