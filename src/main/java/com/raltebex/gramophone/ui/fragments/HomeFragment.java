/*
 * Shows a three-column grid of genre tiles, each with a genre name and a remote cover image.
 * onCreate builds the genre list once, from an insertion-ordered map of genre key to cover URL, so
 * tile order follows the order of the put calls. onCreateView inflates the recycler layout,
 * attaches the nested adapter and pads the grid. The adapter reads that same list for its item
 * count and for binding. Tapping a tile asks the main activity to open a genre fragment for that
 * tile's genre key.
 */
package com.raltebex.gramophone.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltebex.appthemehelper.ThemeStore;
import com.raltebex.appthemehelper.util.ColorUtil;
import com.raltebex.appthemehelper.util.MaterialValueHelper;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.model.Home;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.ui.fragments.mainactivity.AbsMainActivityFragment;
import com.raltebex.gramophone.util.ViewUtil;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeFragment extends AbsMainActivityFragment {
    private RecyclerView mRecyclerView;
    /**
     * Filled in onCreate and read by HomeAdapter, where list index equals the tile's adapter
     * position.
     */
    private ArrayList<Home> mHomeGenres = new ArrayList<>();
    /**
     * Captured in onCreate and used by the adapter as the Glide context for every image load.
     */
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This fragment adds no items to the options menu.
        setHasOptionsMenu(false);
        context =getContext();
        // LinkedHashMap keeps insertion order, so the grid shows genres in the order they are put
        // below; a repeated key would replace the URL but keep its first position.
        LinkedHashMap<String, String> genreCovers = new LinkedHashMap<>();

        genreCovers.put("AlternativeRock", "http://imgjam1.jamendo.com/albums/s177/177103/covers/1.200.jpg");
        genreCovers.put("Ambient", "http://imgjam1.jamendo.com/albums/s167/167418/covers/1.200.jpg");
        genreCovers.put("Classical", "http://imgjam2.jamendo.com/albums/s65/65287/covers/1.200.jpg");
        genreCovers.put("Country", "http://imgjam2.jamendo.com/albums/s144/144705/covers/1.200.jpg");
        genreCovers.put("DanceEDM", "http://imgjam1.jamendo.com/track/s1466/1466478/covers/1.200.jpg");
        genreCovers.put("Disco", "http://imgjam1.jamendo.com/albums/s166/166813/covers/1.200.jpg");
        genreCovers.put("Dubstep", "http://imgjam1.jamendo.com/albums/s130/130370/covers/1.200.jpg");
        genreCovers.put("Electronic", "http://imgjam2.jamendo.com/albums/s173/173378/covers/1.200.jpg");
        genreCovers.put("HipHopRap", "http://imgjam1.jamendo.com/albums/s172/172710/covers/1.200.jpg");
        genreCovers.put("House", "http://imgjam2.jamendo.com/albums/s145/145774/covers/1.200.jpg");
        genreCovers.put("Indie", "http://imgjam2.jamendo.com/albums/s181/181724/covers/1.200.jpg");
        genreCovers.put("Latin", "http://imgjam1.jamendo.com/track/s1500/1500748/covers/1.200.jpg");
        genreCovers.put("Metal", "http://imgjam2.jamendo.com/track/s1587/1587247/covers/1.200.jpg");
        genreCovers.put("Piano", "http://imgjam1.jamendo.com/albums/s159/159186/covers/1.200.jpg");
        genreCovers.put("Pop", "http://imgjam1.jamendo.com/track/s1440/1440314/covers/1.200.jpg");
        genreCovers.put("RBSoul", "https://i1.sndcdn.com/artworks-000549114318-ehpj32-large.jpg");
        genreCovers.put("Reggae", "http://imgjam2.jamendo.com/albums/s179/179012/covers/1.200.jpg");
        genreCovers.put("Rock", "http://imgjam1.jamendo.com/albums/s51/51694/covers/1.200.jpg");
        genreCovers.put("Soundtrack", "https://i1.sndcdn.com/artworks-CVNUHIBoSWXp-0-large.jpg");
        genreCovers.put("Techno", "http://imgjam2.jamendo.com/albums/s18/18253/covers/1.200.jpg");
        genreCovers.put("Trance", "http://imgjam1.jamendo.com/track/s1591/1591127/covers/1.200.jpg");
        genreCovers.put("Trap", "http://imgjam2.jamendo.com/track/s1676/1676541/covers/1.200.jpg");
        genreCovers.put("World", "http://imgjam1.jamendo.com/albums/s155/155973/covers/1.200.jpg");


        // Each entry becomes one Home tile that pairs the genre key with its cover URL.
        for (String key : genreCovers.keySet()) {
            mHomeGenres.add(new Home(key, genreCovers.get(key)));
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_activity_recycler_view, container, false);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Three columns per row, whatever the screen width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getMainActivity(), 3));
        mRecyclerView.setAdapter(new HomeAdapter());

        // Converts 2dp to pixels and truncates the result; for example, density 2.625 gives 5.25,
        // which becomes 5 px.
        final int itemMargin = (int) (getResources().getDisplayMetrics().density * 2);

        // Equal padding on all four sides frames the outer edge of the grid.
        mRecyclerView.setPadding(itemMargin, itemMargin, itemMargin, itemMargin);

        // Only the fast-scroll variant has a scrollbar to tint with the theme accent color; the
        // inflated layout decides which class the view is.
        if (mRecyclerView instanceof FastScrollRecyclerView) {
            ViewUtil.setUpFastScrollRecyclerViewColor(getActivity(), ((FastScrollRecyclerView) mRecyclerView), ThemeStore.accentColor(getActivity()));
        }

        return view;
    }


    /**
     * The container background takes the given color, and the title and secondary text get primary
     * and secondary text colors chosen for a light or dark background; nothing changes when the
     * holder has no container, and missing text views are skipped.
     */
    protected void setColors(int color, HomeAdapter.MyViewHolder holder) {
        if (holder.paletteColorContainer != null) {
            holder.paletteColorContainer.setBackgroundColor(color);
            if (holder.title != null) {
                holder.title.setTextColor(MaterialValueHelper.getPrimaryTextColor(getMainActivity(), ColorUtil.isColorLight(color)));
            }
            if (holder.text != null) {
                holder.text.setTextColor(MaterialValueHelper.getSecondaryTextColor(getMainActivity(), ColorUtil.isColorLight(color)));
            }
        }
    }

    /**
     * Maps each mHomeGenres entry to one item_grid_home tile; an empty list gives an empty grid.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public int getItemCount() {
            return mHomeGenres.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The genre key is shown unchanged as the title, for example "HipHopRap".
            holder.title.setText(mHomeGenres.get(position).getGenre());
            // Secondary text is cleared and then set to GONE, so each tile shows only its title
            // and the hidden view takes no space.
            holder.text.setText("");
            // The click opens the genre fragment built from this tile's genre key, shown through
            // the main activity.
            holder.itemView.setOnClickListener(v -> getMainActivity().setGenreFragment(SoundcloudGenresFragment.newInstance(mHomeGenres.get(position).getGenre())));
            holder.text.setVisibility(View.GONE);
            // Any failure while setting the song fields or starting the image load is printed, not
            // thrown, so binding returns normally.
            try {
                // Each holder has its own song, so binding leaves the shared Song.EMPTY_SONG
                // placeholder untouched and the song holds the image of the tile it shows.
                holder.song.isLocalSong=false;
                holder.song.songImages = mHomeGenres.get(position).getImage();
                // Shows the default album art while the cover loads and keeps it if the load
                // fails.
                Glide.with(context)
                        .load(mHomeGenres.get(position).getImage())
                        .placeholder(R.drawable.default_album_art)
                        .error(R.drawable.default_album_art)
                        .into(holder.image);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grid_home, parent, false);
            return new MyViewHolder(view);
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title;
            TextView text;

            LinearLayout paletteColorContainer;
            /**
             * Starts with -1 and empty values, and binding changes only its local flag and image.
             */
            final Song song = new Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "");


            /**
             * Views are looked up once per holder; an id absent from the layout leaves its field
             * null, which setColors checks for.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                text = itemView.findViewById(R.id.text);
                paletteColorContainer = itemView.findViewById(R.id.palette_color_container);
            }
        }
    }

}
