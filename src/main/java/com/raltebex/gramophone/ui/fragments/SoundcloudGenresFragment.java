/*
 * Shows the tracks of one genre fetched from SoundCloud or Jamendo, and lets the user play them,
 * download them or add them to a playlist. The genre comes in through newInstance's arguments and
 * is read in onCreate. onCreateView binds the views and calls searchMusic, whose Retrofit callback
 * fills mSearchMusicBeans and then attaches the layout manager and adapter. Adapter rows turn list
 * positions back into Song objects for playback, download and playlist dialogs, so the list and
 * adapter positions must stay in step. Back and the toolbar's up button both replace this screen
 * with the library fragment.
 */
package com.raltebex.gramophone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.raltebex.appthemehelper.ThemeStore;
import com.raltebex.gramophone.ApiConstants;
import com.raltebex.gramophone.App;
import com.raltebex.gramophone.IApiService;
import com.raltebex.gramophone.NetworkManager;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ads.GooglePlayHelper;
import com.raltebex.gramophone.dialogs.AddToPlaylistDialog;
import com.raltebex.gramophone.helper.MusicPlayerRemote;
import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.model.SoundCloudGenres;
import com.raltebex.gramophone.model.jamendo.JamendoClient;
import com.raltebex.gramophone.model.jamendo.JamendoModel;
import com.raltebex.gramophone.ui.BackPressable;
import com.raltebex.gramophone.ui.fragments.mainactivity.AbsMainActivityFragment;
import com.raltebex.gramophone.ui.fragments.mainactivity.library.LibraryFragment;
import com.raltebex.gramophone.util.MusicUtil;
import com.raltebex.gramophone.views.IconImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SoundcloudGenresFragment extends AbsMainActivityFragment implements BackPressable {
    /**
     * Bundle key shared by newInstance, which writes the genre, and onCreate, which reads it back.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    private AppCompatActivity mActivity;
    /**
     * Created in onCreate so it exists before searchMusic first calls notifyDataSetChanged,
     * although the RecyclerView only receives it once a callback has results.
     */
    private GenresAdapter mAdapter;
    private CircularProgressBar mCircularProgressBar;
    private ProgressDialog progressDialog;
    private TextView mWarningMessage;
    private RecyclerView mRecyclerView;
    /**
     * Genre used for the requests, the retry tap and the toolbar title; searchMusic replaces it
     * only with a non-empty query.
     */
    private String mStrGenre;
    /**
     * Results in display order, cleared at the start of each search and appended to by both
     * callbacks; adapter positions index straight into it.
     */
    private ArrayList<SearchMusicBean> mSearchMusicBeans = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Unbinder unbinder;

    /**
     * Queues a system download of the song's data URL into the public Music directory under a name
     * from getValidFileName. The notification shows while it runs and after it completes. Any
     * exception is printed and swallowed, which also skips the toast.
     */
    private void downloadMusic(Song song) {

        DownloadManager dm = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // The rate dialog is shown before the request is built, even if it then fails; the
            // toast only once the request is queued.
            GooglePlayHelper.showRateDialog(mActivity);
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(song.data));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, getValidFileName(song));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.allowScanningByMediaScanner();
            dm.enqueue(request);
            Toast.makeText(mActivity, "Downloading...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the row at this position to a non-local Song with id, title, duration, data URL and
     * artist from the bean; the Song's other numeric fields get -1 or -1L and its remaining string
     * field is "". An exception from getImage leaves the image as a single space.
     */
    private Song getCurrentSong(int position) {
        SearchMusicBean searchMusicBean = mSearchMusicBeans.get(position);
        Song song = new Song(searchMusicBean.id, searchMusicBean.getTitle(), -1, -1,
                searchMusicBean.getDuration(), searchMusicBean.getDownloadUrl(), -1L, -1, "", -1, searchMusicBean.getArtistName());
        song.isLocalSong = false;

        try {
            song.songImages = searchMusicBean.getImage();

        } catch (Exception e) {
            song.songImages = " ";
            e.printStackTrace();
        }

        return song;
    }


    /**
     * Must run before searchMusic, which touches the warning, list and progress views. A tap on
     * the warning retries with the stored genre, but it only reacts while showWarningMessage has
     * made it clickable.
     */
    private void initView(View root_view) {
        mWarningMessage = root_view.findViewById(R.id.tv_warning_message);
        mRecyclerView = root_view.findViewById(R.id.recycler_view);
        mCircularProgressBar = root_view.findViewById(R.id.progress);
        mCircularProgressBar.setClickable(true);
        mWarningMessage.setVisibility(View.GONE);
        mWarningMessage.setOnClickListener(view -> searchMusic(mStrGenre));
    }

    /**
     * The query is kept in the fragment arguments rather than a field, so onCreate reads it from
     * there.
     */
    public static SoundcloudGenresFragment newInstance(String query) {
        SoundcloudGenresFragment fragment = new SoundcloudGenresFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_QUERY, query);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the queue from the tapped row to the end of the list and starts at queue index 0, so
     * the tapped song plays first and earlier rows are left out. For example, with 5 results and a
     * tap on position 2, the queue holds rows 2, 3 and 4. Each Song is built the same way as in
     * getCurrentSong.
     */
    private void playMusic(int pos) {
        Toast.makeText(mActivity, "Playing...", Toast.LENGTH_SHORT).show();

        List<Song> songs = new ArrayList<Song>();
        for (int i = pos; i < mSearchMusicBeans.size(); i++) {
            SearchMusicBean searchMusicBean = mSearchMusicBeans.get(i);
            Song song = new Song(searchMusicBean.id, searchMusicBean.getTitle(), -1, -1,
                    searchMusicBean.getDuration(), searchMusicBean.getDownloadUrl(), -1L, -1, "", -1, searchMusicBean.getArtistName());
            song.isLocalSong = false;

            try {
                song.songImages = searchMusicBean.getImage();

            } catch (Exception e) {
                song.songImages = " ";
                e.printStackTrace();
            }
            songs.add(song);
        }
        MusicPlayerRemote.openQueue(songs, 0, true);
    }

    /**
     * Resets the list and the views before requesting, so stale rows vanish while the new request
     * runs. An empty query keeps the stored genre, which lets the retry path pass mStrGenre back
     * in.
     */
    private void searchMusic(String query) {
        if (mSearchMusicBeans != null) mSearchMusicBeans.clear();
        if (!query.equals("")) mStrGenre = query;
        mWarningMessage.setVisibility(View.GONE);
        mCircularProgressBar.setIndeterminate(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.removeAllViews();
        mAdapter.notifyDataSetChanged();
        // A service value of 1 selects SoundCloud, with the genre prefixed into a single query
        // string; any other value goes to Jamendo with the stored Jamendo id. Each branch posts
        // its results through its own callback class below.
        if (App.getMusicUpdate().getService() == 1) {
            NetworkManager.getSoundcloudGenresRetrofit(IApiService.class)
                    .getSoundcloudGenres("soundcloud:genres:" + mStrGenre, "1", "50", ApiConstants.SoundCloud_KEY)
                    .enqueue(new SoundCloudCallback());
        } else {
            JamendoClient.getJamendoRetrofit(getMainActivity()).getJamendoMusicGenres(App.getMusicUpdate().getJamendoID(), mStrGenre, 0)
                    .enqueue(new JamendoCallback());
        }
    }

    /**
     * Runs from onViewCreated, after ButterKnife has bound toolbar and appbar in onCreateView.
     * Both take the theme's primary colour, and the title is the current genre.
     */
    private void setUpToolBar() {
        appbar.setBackgroundColor(ThemeStore.primaryColor(getMainActivity()));
        toolbar.setBackgroundColor(ThemeStore.primaryColor(getMainActivity()));
        getMainActivity().setSupportActionBar(toolbar);
        // The navigation click replaces this fragment the same way onBackPressed does.
        toolbar.setNavigationOnClickListener(view -> getMainActivity().setCurrentFragment(LibraryFragment.newInstance()));

        getMainActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getMainActivity().getSupportActionBar().setTitle(mStrGenre);
    }


    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Turns a track URI into a stream URL by appending the stream path and the client key, so a
     * URI X becomes X/stream?client_id= followed by the key.
     */
    public String getDownloadurl(String urlStr) {
        return urlStr + "/stream?client_id=" + ApiConstants.SoundCloud_KEY;
    }

    /**
     * URL-decodes "title-artist.mp3", then strips the characters : \ / * ? " < > | & # and ;. For
     * example, title "A/B" and artist "C" give "A/B-C.mp3" and then "AB-C.mp3".
     */
    public String getValidFileName(Song song) {
        String name = Uri.decode(song.title + "-" + song.artistName + ".mp3");
        return name.replaceAll("[:\\\\/*?\"<>|&#;]", "");
    }

    /**
     * Always swaps in a new LibraryFragment and always returns true.
     */
    @Override
    public boolean onBackPressed() {
        getMainActivity().setCurrentFragment(LibraryFragment.newInstance());
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The activity is cached here for toasts, Glide, the layout managers and the dialogs used
        // later.
        mActivity = (AppCompatActivity) getActivity();
        mAdapter = new GenresAdapter();
        Bundle bundle = getArguments();
        if (bundle != null) mStrGenre = bundle.getString(ARG_QUERY);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must precede onViewCreated's setUpToolBar, and initView must precede
        // searchMusic.
        final View root_view = inflater.inflate(R.layout.fragment_soundcloud_genres, container, false);
        unbinder = ButterKnife.bind(this, root_view);
        initView(root_view);
        searchMusic(mStrGenre);
        //Progress Dialog init
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setTitle("downloading...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return root_view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // An interstitial ad is shown on the way out, but only if one has already loaded.
        if (App.getInterstitialAd().isLoaded()) {
            App.getInterstitialAd().show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so toolbar and appbar must not
        // be used after this.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up is handled like back, but the item is still passed on to the superclass
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getMainActivity().setStatusbarColorAuto();
        getMainActivity().setNavigationbarColorAuto();
        getMainActivity().setTaskDescriptionColorAuto();
        setUpToolBar();
        GooglePlayHelper.initBannerAD(view);
    }

    /**
     * Hides the list and shows the message. clickable decides whether a tap retries: it is true
     * for network errors and false for empty results.
     */
    public void showWarningMessage(String warning, boolean clickable) {
        mRecyclerView.setVisibility(View.GONE);
        mWarningMessage.setText(warning);
        mWarningMessage.setClickable(clickable);
        mWarningMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Reads mSearchMusicBeans directly, so getItemCount follows whatever the callbacks have
     * appended.
     */
    class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.MyViewHolder> {

        @Override
        public int getItemCount() {
            return mSearchMusicBeans.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.title.setText(mSearchMusicBeans.get(position).getTitle());
            holder.artist.setText(mSearchMusicBeans.get(position).getArtistName());
            try {
                // Image load failures are caught here so a bad artwork value cannot break binding,
                // and default album art covers both loading and errors.
                Glide.with(mActivity).load(mSearchMusicBeans.get(position).getImage())
                        .placeholder(R.drawable.default_album_art).error(R.drawable.default_album_art)
                        .into(holder.image);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The favourite icon is chosen from the stored favourites, but the button is then
            // hidden.
            int favoriteToggleDrawable = (MusicUtil.isFavorite(getActivity(), getCurrentSong(position)) ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
            holder.favorite.setImageResource(favoriteToggleDrawable);
            holder.favorite.setVisibility(View.GONE);

            // The download button appears only when the isTubeDownload setting is on.
            holder.download.setVisibility(App.getMusicUpdate().isTubeDownload() ? View.VISIBLE : View.GONE);

            // Listeners capture the bind-time position and rebuild the Song on each click from the
            // list's current contents at that index.
            holder.itemView.setOnClickListener(view -> playMusic(position));
            holder.download.setOnClickListener(view -> downloadMusic(getCurrentSong(position)));
            holder.favorite.setOnClickListener(view -> MusicUtil.toggleFavorite(getActivity(), getCurrentSong(position)));
            holder.add_list.setOnClickListener(view -> AddToPlaylistDialog.create(getCurrentSong(position)).show(getFragmentManager(), "ADD_PLAYLIST"));
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_search_music, parent, false);
            return new MyViewHolder(layoutView);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title;
            TextView artist;
            IconImageView download;
            IconImageView favorite;
            IconImageView add_list;

            MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                title = view.findViewById(R.id.title);
                artist = view.findViewById(R.id.text);
                download = view.findViewById(R.id.download);
                favorite = view.findViewById(R.id.favorite);
                add_list = view.findViewById(R.id.add_list);
            }
        }
    }

    /**
     * Handles the SoundCloud genre response; every failure path ends in a clickable retry message.
     */
    class SoundCloudCallback implements retrofit2.Callback<SoundCloudGenres> {
        @Override
        public void onFailure(Call<SoundCloudGenres> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onResponse(Call<SoundCloudGenres> call, Response<SoundCloudGenres> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            try {
                // A non-successful response or a missing body or collection offers a retry.
                if (response.isSuccessful() && response.body() != null && response.body().getCollection() != null) {
                    List<SoundCloudGenres.CollectionBean> collectionBeans = response.body().getCollection();
                    if (collectionBeans.size() > 0) {
                        for (int i = 0; i < response.body().getCollection().size(); i++) {
                            SearchMusicBean searchMusicBean = new SearchMusicBean();
                            // Each SoundCloud track becomes a bean with channel 1, its user's
                            // username as artist and a stream URL built by getDownloadurl.
                            searchMusicBean.channel = 1;
                            searchMusicBean.id = collectionBeans.get(i).getTrack().getId();
                            searchMusicBean.setTitle(collectionBeans.get(i).getTrack().getTitle());
                            searchMusicBean.setArtistName(collectionBeans.get(i).getTrack().getUser().getUsername());
                            searchMusicBean.setDuration(collectionBeans.get(i).getTrack().getDuration());
                            searchMusicBean.setDownloadUrl(getDownloadurl(collectionBeans.get(i).getTrack().getUri()));
                            try {
                                searchMusicBean.setImage(collectionBeans.get(i).getTrack().getArtwork_url());
                            } catch (Exception e) {
                                // Missing artwork does not drop the track; the image becomes a
                                // single space.
                                searchMusicBean.setImage(" ");
                                e.printStackTrace();
                            }
                            mSearchMusicBeans.add(searchMusicBean);
                        }
                        mCircularProgressBar.progressiveStop();
                        mCircularProgressBar.setIndeterminate(false);
                        // The layout manager and adapter are attached only here, once the list has
                        // been filled.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        mRecyclerView.setAdapter(mAdapter);
                    } else showWarningMessage("No results found.", false);
                } else showWarningMessage("Network error. Tap to load again.", true);
            } catch (Exception e) {
                e.printStackTrace();
                showWarningMessage("Network error. Tap to load again.", true);
            }
        }
    }

    /**
     * Handles the Jamendo genre response; unlike the SoundCloud path, a non-successful or empty
     * response shows "No results found." without a retry.
     */
    class JamendoCallback implements retrofit2.Callback<JamendoModel> {
        @Override
        public void onFailure(Call<JamendoModel> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onResponse(Call<JamendoModel> call, Response<JamendoModel> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);

            if (response.isSuccessful() && response.body() != null && response.body().results != null && response.body().results.size() > 0) {
                for (int i = 0; i < response.body().results.size(); i++) {
                    SearchMusicBean searchMusicBean = new SearchMusicBean();
                    searchMusicBean.channel = 1;
                    searchMusicBean.id = response.body().results.get(i).id;
                    searchMusicBean.setTitle(response.body().results.get(i).getTitle());
                    searchMusicBean.setArtistName(response.body().results.get(i).artist_name);
                    searchMusicBean.setDuration(response.body().results.get(i).duration);
                    // The audio field becomes the download URL, which is also used as the Song's
                    // data for playback and download, while audiodownload is stored separately as
                    // the listen URL.
                    searchMusicBean.setDownloadUrl(response.body().results.get(i).audio);
                    searchMusicBean.setListenUrl(response.body().results.get(i).audiodownload);
                    searchMusicBean.setImage(response.body().results.get(i).image);
                    mSearchMusicBeans.add(searchMusicBean);
                }
                // The list is shown the same way as in the SoundCloud callback, once all rows are
                // added.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(mAdapter);
            } else showWarningMessage("No results found.", false);
        }
    }
}
