/*
 * Holds one scraped track: fixed text fields taken from the page, plus finalUrl and platform,
 * which callers may set later. getDuration turns the page's time text into milliseconds.
 */
package com.raltebex.gramophone.model;

import android.text.TextUtils;

/** One track scraped from the search page of the scraped source. */
public class RildsTrackBean {

    private final String id;
    private final String image;
    private final String title;
    private final String author;
    private final String duration;
    private final String streamURL;
    private String finalUrl;
    private int platform;

    public RildsTrackBean(String id, String image, String title, String author, String duration, String streamURL,
                          String finalUrl) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.author = author;
        this.duration = duration;
        this.streamURL = streamURL;
        this.finalUrl = finalUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /** The page's "m:ss" (or "h:mm:ss") text in milliseconds; 0 when there is none. */
    public long getDuration() {
        if (TextUtils.isEmpty(duration)) return 0;
        long seconds = 0;
        try {
            // Each colon-separated part multiplies the total so far by 60 before adding: "3:25"
            // gives 3, then 205 seconds, so 205000 ms; "1:02:03" gives 1, then 62, then 3723
            // seconds.
            for (String part : duration.trim().split(":")) seconds = seconds * 60 + Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            // Any part that is not a whole number, as in "live", makes the duration 0 instead of
            // throwing.
            return 0;
        }
        return seconds * 1000;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
