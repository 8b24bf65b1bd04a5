/*
 * Gson target for one SoundCloud search track. getArtist needs user to be present, and
 * getDownloadurl appends the client key to uri.
 */
package com.raltebex.gramophone.model;

import com.raltebex.gramophone.ApiConstants;

/** One SoundCloud track from a search. */
public class SoundBean {

    public long id;
    public String title;
    public String artwork_url;
    private long duration;
    private String uri;
    private User user;

    public String getArtist() {
        return user.username;
    }

    public long getDuration() {
        return duration;
    }

    public String getDownloadurl() {
        return uri + "/stream?client_id=" + ApiConstants.SoundCloud_KEY;
    }

    static class User {
        String username;
    }
}
