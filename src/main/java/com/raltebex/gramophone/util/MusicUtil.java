/*
 * Keeps every playlist in one JSON map in a private SharedPreferences file, keyed by playlist name
 * in insertion order. Each change reads the whole map, edits one list and writes the whole map
 * back. Songs match by id and data together.
 */
package com.raltebex.gramophone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltebex.gramophone.model.Song;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The playlists, kept as JSON in SharedPreferences; the favourites are the "Favorites" playlist. */
public final class MusicUtil {

    public static final String FAVORITES = "Favorites";
    /**
     * The TypeToken keeps the generic map and list types, so Gson rebuilds Song objects instead of
     * untyped maps.
     */
    private static final Type PLAYLISTS_TYPE = new TypeToken<LinkedHashMap<String, ArrayList<Song>>>() {
    }.getType();

    private MusicUtil() {
    }

    public static LinkedHashMap<String, ArrayList<Song>> getPlaylists(Context context) {
        LinkedHashMap<String, ArrayList<Song>> playlists = new Gson().fromJson(prefs(context).getString("playlists", null), PLAYLISTS_TYPE);
        // When nothing has been saved yet, fromJson returns null, which becomes an empty map.
        return playlists == null ? new LinkedHashMap<>() : playlists;
    }

    /** Adds the song to the named playlist, which is created when there is none of that name. */
    public static void addToPlaylist(Context context, String name, Song song) {
        LinkedHashMap<String, ArrayList<Song>> playlists = getPlaylists(context);
        ArrayList<Song> songs = playlists.get(name);
        if (songs == null) songs = new ArrayList<>();
        // A duplicate is skipped; an unknown name gets a new list holding only this song.
        if (indexOf(songs, song) < 0) songs.add(song);
        playlists.put(name, songs);
        save(context, playlists);
    }

    public static boolean isFavorite(Context context, Song song) {
        List<Song> favorites = getPlaylists(context).get(FAVORITES);
        return favorites != null && indexOf(favorites, song) >= 0;
    }

    public static void toggleFavorite(Context context, Song song) {
        LinkedHashMap<String, ArrayList<Song>> playlists = getPlaylists(context);
        ArrayList<Song> favorites = playlists.get(FAVORITES);
        if (favorites == null) favorites = new ArrayList<>();
        int index = indexOf(favorites, song);
        // A song that is present is removed and an absent one is appended; an emptied Favorites
        // list stays saved as an empty entry.
        if (index >= 0) favorites.remove(index);
        else favorites.add(song);
        playlists.put(FAVORITES, favorites);
        save(context, playlists);
    }

    private static int indexOf(List<Song> songs, Song song) {
        for (int i = 0; i < songs.size(); i++) {
            // Song defines no equals, so a match needs the same id and the same data: the same id
            // at another path counts as a different song.
            if (songs.get(i).id == song.id && TextUtils.equals(songs.get(i).data, song.data)) return i;
        }
        return -1;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("playlists", Context.MODE_PRIVATE);
    }

    private static void save(Context context, LinkedHashMap<String, ArrayList<Song>> playlists) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().putString("playlists", new Gson().toJson(playlists, PLAYLISTS_TYPE)).apply();
    }
}
