/*
 * Shows a chooser that adds one song to a saved playlist or to a new one the user names. create
 * stores the song in the fragment arguments, and onCreateDialog reads the playlist names from
 * MusicUtil and puts a create entry first. Both paths end in MusicUtil.addToPlaylist.
 */
package com.raltebex.gramophone.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.util.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/** Lists "New playlist…" and the saved playlists; picking one adds the song to it. */
public class AddToPlaylistDialog extends DialogFragment {

    private static final String SONG = "song";

    public static AddToPlaylistDialog create(Song song) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle args = new Bundle();
        // The song is kept as a Serializable argument, so it survives the fragment being
        // recreated.
        args.putSerializable(SONG, song);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Song song = (Song) getArguments().getSerializable(SONG);
        List<String> names = new ArrayList<>(MusicUtil.getPlaylists(context).keySet());
        // Index 0 is the create entry, so saved playlist i sits at i + 1 and names.get(which)
        // picks it directly: with Favorites and Road saved, tapping 2 selects Road.
        names.add(0, "New playlist…");
        return new AlertDialog.Builder(context)
                .setTitle("Add to playlist")
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0) askNewPlaylist(context, song);
                    else MusicUtil.addToPlaylist(context, names.get(which), song);
                })
                .create();
    }

    private static void askNewPlaylist(Context context, Song song) {
        EditText name = new EditText(context);
        name.setHint("Playlist name");
        new AlertDialog.Builder(context)
                .setTitle("New playlist")
                .setView(name)
                .setPositiveButton("Create", (dialog, which) -> {
                    String playlist = name.getText().toString().trim();
                    // Blank or whitespace-only names are ignored; a name already in use adds the
                    // song to that playlist.
                    if (!playlist.isEmpty()) MusicUtil.addToPlaylist(context, playlist, song);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
