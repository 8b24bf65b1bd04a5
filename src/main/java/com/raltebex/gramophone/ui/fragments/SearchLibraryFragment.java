/*
 * Searches the device's media store for music whose title or artist contains the query passed to
 * newInstance, and lists the matches. onCreateView sets up the list, then either queries at once
 * or asks for permission to read audio. loadSongs fills the songs list that the adapter reads and
 * shows a message when nothing matched. Tapping a row plays the whole result list from that row,
 * and the add button opens the playlist dialog.
 */
package com.raltebex.gramophone.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltebex.gramophone.R;
import com.raltebex.gramophone.dialogs.AddToPlaylistDialog;
import com.raltebex.gramophone.helper.MusicPlayerRemote;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.views.IconImageView;

import java.util.ArrayList;
import java.util.List;

/** The device's songs whose title or artist contains the query. */
public class SearchLibraryFragment extends Fragment {

    private static final String ARG_QUERY = "ARG_QUERY";
    /**
     * From API 33 on, audio access is granted through READ_MEDIA_AUDIO; older versions use the
     * storage permission.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * The column order matters: loadSongs reads columns by index 0 to 10, in the order of the Song
     * constructor's parameters.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
            MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DATE_MODIFIED, MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST_ID,
            MediaStore.Audio.AudioColumns.ARTIST};

    /**
     * The list is filled in place and read by the adapter, so each clear and refill is followed by
     * notifyDataSetChanged.
     */
    private final List<Song> songs = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mWarningMessage;

    public static SearchLibraryFragment newInstance(String query) {
        SearchLibraryFragment fragment = new SearchLibraryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_music, container, false);
        mWarningMessage = view.findViewById(R.id.tv_warning_message);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The songs load at once, so the progress spinner is not needed here.
        view.findViewById(R.id.progress).setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before loading, so notifyDataSetChanged has a list to refresh.
        mRecyclerView.setAdapter(new SongAdapter());
        if (ContextCompat.checkSelfPermission(getActivity(), PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            // The answer arrives in onRequestPermissionsResult.
            requestPermissions(new String[]{PERMISSION}, 1);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Loads whatever the answer was; if access was refused, the query throws
        // SecurityException, the list stays empty and the no-results message shows.
        loadSongs();
    }

    private void loadSongs() {
        songs.clear();
        // The query is wrapped in wildcards and bound as a parameter, so "rock" matches
        // "Rockabilly" and "Bedrock"; a % or _ the user types still acts as a wildcard.
        String like = "%" + getArguments().getString(ARG_QUERY) + "%";
        // IS_MUSIC keeps out non-music audio, results come sorted by title, and try-with-resources
        // closes the cursor.
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0 AND (" + MediaStore.Audio.AudioColumns.TITLE + " LIKE ? OR "
                        + MediaStore.Audio.AudioColumns.ARTIST + " LIKE ?)",
                new String[]{like, like}, MediaStore.Audio.AudioColumns.TITLE)) {
            // A null cursor gives no rows instead of an error.
            while (cursor != null && cursor.moveToNext()) {
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getLong(4), cursor.getString(5), cursor.getLong(6), cursor.getInt(7),
                        cursor.getString(8), cursor.getInt(9), cursor.getString(10)));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // When empty, the list is hidden and the message shown; otherwise only the message is
        // hidden.
        if (songs.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mWarningMessage.setText("No results found.");
            mWarningMessage.setVisibility(View.VISIBLE);
        } else {
            mWarningMessage.setVisibility(View.GONE);
        }
    }

    class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_search_music, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Song song = songs.get(position);
            holder.title.setText(song.title);
            holder.artist.setText(song.artistName);
            holder.image.setImageResource(R.drawable.default_album_art);
            // Local songs need no download or favourite buttons here, so both are hidden on every
            // bind.
            holder.download.setVisibility(View.GONE);
            holder.favorite.setVisibility(View.GONE);
            // The full result list is passed with this row's position, so playback starts here and
            // continues through the rows below.
            holder.itemView.setOnClickListener(v -> MusicPlayerRemote.openQueue(songs, position, true));
            holder.add_list.setOnClickListener(v -> AddToPlaylistDialog.create(song).show(getFragmentManager(), "ADD_PLAYLIST"));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView artist;
            IconImageView download, favorite, add_list;

            ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                // The artist line uses the layout's text view.
                artist = itemView.findViewById(R.id.text);
                download = itemView.findViewById(R.id.download);
                favorite = itemView.findViewById(R.id.favorite);
                add_list = itemView.findViewById(R.id.add_list);
            }
        }
    }
}
