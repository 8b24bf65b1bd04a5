/*
 * Describes one song with its media store fields. It is Serializable so it can travel in fragment
 * arguments, and MusicUtil stores it with Gson.
 */
package com.raltebex.gramophone.model;

import java.io.Serializable;

public class Song implements Serializable {

    /**
     * A placeholder song whose ids and numbers are all -1 and whose text fields are empty.
     */
    public static final Song EMPTY_SONG = new Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "");

    public final long id;
    public final String title;
    public final int trackNumber;
    public final int year;
    public final long duration;
    /**
     * The file path or address that MediaPlayer plays; together with id it identifies a song in
     * playlists.
     */
    public final String data;
    public final long dateModified;
    public final int albumId;
    public final String albumName;
    public final int artistId;
    public final String artistName;
    /**
     * The constructor does not set this, so every new Song starts as local with no image.
     */
    public boolean isLocalSong = true;
    public String songImages;

    public Song(long id, String title, int trackNumber, int year, long duration, String data, long dateModified,
                int albumId, String albumName, int artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }
}
