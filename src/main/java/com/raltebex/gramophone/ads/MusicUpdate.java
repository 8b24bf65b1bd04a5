package com.raltebex.gramophone.ads;

/**
 * Remote settings from update.json: the music service (1 SoundCloud, 2 QQ, 3 the scraped source,
 * anything else Jamendo), the Jamendo client id and whether downloads are offered.
 */
public class MusicUpdate {

    private int service;
    private String jamendoID;
    private boolean tubeDownload;

    public int getService() {
        return service;
    }

    public String getJamendoID() {
        return jamendoID;
    }

    public boolean isTubeDownload() {
        return tubeDownload;
    }
}
