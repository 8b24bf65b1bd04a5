/*
 * Searches one of several online music sources for a query and lists the hits in a RecyclerView,
 * with actions to play, download, favorite or add each hit to a playlist. searchMusic clears the
 * shared result list, shows the indeterminate progress bar, and starts one request chosen by the
 * configured service number. That request ends in a Retrofit callback or an AsyncTask whose
 * handler stops the progress bar and maps each hit into a SearchMusicBean. The handler then
 * attaches the adapter, or shows a warning text that retries the last query when tapped. All
 * handlers append to the same mSearchMusicBeans list that the adapter reads.
 */
package com.raltebex.gramophone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltebex.gramophone.ApiConstants;
import com.raltebex.gramophone.App;
import com.raltebex.gramophone.IApiService;
import com.raltebex.gramophone.NetworkManager;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ads.GooglePlayHelper;
import com.raltebex.gramophone.dialogs.AddToPlaylistDialog;
import com.raltebex.gramophone.helper.MusicPlayerRemote;
import com.raltebex.gramophone.model.MyMp3Song;
import com.raltebex.gramophone.model.QQMusic.QBean;
import com.raltebex.gramophone.model.RildsTrackBean;
import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.model.SoundBean;
import com.raltebex.gramophone.model.jamendo.ResultBean;
import com.raltebex.gramophone.util.MusicUtil;
import com.raltebex.gramophone.views.IconImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMusicFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the query that onCreate reads back.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    /**
     * Last non-empty query; the warning text's click listener passes it back to searchMusic to
     * retry.
     */
    private String mStrQuery;
    private AppCompatActivity mActivity;

    private SearchMusicAdapter mAdapter;
    /**
     * Single result list shared by the adapter and every response handler; searchMusic clears it
     * before each request and the handlers only append to it.
     */
    private ArrayList<SearchMusicBean> mSearchMusicBeans = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private CircularProgressBar mCircularProgressBar;
    private TextView mWarningMessage;
    /**
     * Filled only by MyMp3Callback, which checks its size after parsing; the adapter never reads
     * this list.
     */
    private ArrayList<MyMp3Song> mMyMp3Songs = new ArrayList<>();

    /**
     * Queues the download with the system DownloadManager into the public Music directory, under
     * the bean's file name. The notification stays after completion, and the file is exposed to
     * the media scanner. The toast shows once the request is queued; any failure, such as a
     * malformed URL, is only logged.
     */
    private void downloadMusic(SearchMusicBean searchMusicBean) {
        // The DownloadManager is taken from the application context, so the lookup does not depend
        // on this fragment's activity.
        DownloadManager mgr = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // The rate dialog is requested before the download is queued, and it is inside the try
            // block, so an exception there also skips the download.
            GooglePlayHelper.showRateDialog(mActivity);
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(searchMusicBean.getDownloadUrl()));
            // The file name comes from getValidFileName rather than the title, so the saved name
            // is whatever that bean method produces.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, searchMusicBean.getValidFileName());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.allowScanningByMediaScanner();
            mgr.enqueue(request);
            Toast.makeText(mActivity, "Downloading...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a playable Song for the hit at position; fields the search result does not supply are
     * filled with the fixed value 100. If getImage throws, the image becomes a single space so
     * that songImages is never left unset.
     */
    private Song getCurrentSong(int position) {
        SearchMusicBean searchMusicBean = mSearchMusicBeans.get(position);
        Song song = new Song(searchMusicBean.id, searchMusicBean.getTitle(), 100, 100, searchMusicBean.getDuration(),
                searchMusicBean.downloadUrl, 100L, 100, searchMusicBean.getArtistName(), 100, "");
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
     * Binds the three views and hides the warning text; tapping the warning text reruns
     * searchMusic with mStrQuery, so a retry uses the last non-empty query.
     */
    private void initView(View mRootView) {
        mWarningMessage = mRootView.findViewById(R.id.tv_warning_message);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mCircularProgressBar = mRootView.findViewById(R.id.progress);
        // Making the progress bar clickable lets it consume taps while it is shown.
        mCircularProgressBar.setClickable(true);
        mWarningMessage.setVisibility(View.GONE);
        mWarningMessage.setOnClickListener(v -> searchMusic(mStrQuery));
    }

    /**
     * Standard fragment factory; the query travels in the arguments Bundle, so it is restored by
     * onCreate when the system recreates the fragment.
     */
    public static SearchMusicFragment newInstance(String query) {
        SearchMusicFragment fragment = new SearchMusicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Queues the tapped hit and every hit after it, in list order, then starts playback at queue
     * index 0, which is the tapped hit. For example, tapping position 3 of 10 results queues 7
     * songs, and earlier hits are left out.
     */
    private void playMusic(int position) {
        Toast.makeText(mActivity, "Playing...", Toast.LENGTH_SHORT).show();
        List<Song> songs = new ArrayList<>();
        for (int i = position; i < mSearchMusicBeans.size(); i++) {
            SearchMusicBean searchMusicBean = mSearchMusicBeans.get(i);
            // Same mapping as getCurrentSong, including the fixed value 100 for fields the result
            // does not supply.
            Song song = new Song(searchMusicBean.id, searchMusicBean.getTitle(), 100, 100, searchMusicBean.getDuration(),
                    searchMusicBean.downloadUrl, 100L, 100, searchMusicBean.getArtistName(), 100, "");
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
     * Resets the list UI, then dispatches the request. Each branch finishes asynchronously in its
     * own handler, which attaches the adapter or shows the warning text.
     */
    private void searchMusic(String query) {
        if (mSearchMusicBeans != null) {
            mSearchMusicBeans.clear();
        }
        // An empty query leaves mStrQuery unchanged, but the empty string is still sent to the
        // service below.
        if (!query.equals("")) {
            mStrQuery = query;
        }

        mWarningMessage.setVisibility(View.GONE);
        mCircularProgressBar.setIndeterminate(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Clearing the list above and then notifying the adapter makes any previously shown rows
        // disappear before the new request returns.
        mRecyclerView.removeAllViews();
        mAdapter.notifyDataSetChanged();

        Random random = new Random();
        // Each nextInt(900000000) + 100000000 term falls in 100000000 to 999999999, so it always
        // has nine digits. The last term falls in 100 to 999, giving a string such as jQuery + 18
        // digits + _ + 12 digits.
        String jsonpCallback = "jQuery" + (random.nextInt(900000000) + 100000000) +
                "" + (random.nextInt(900000000) + 100000000) +
                "_" + (random.nextInt(900000000) + 100000000) +
                "" + (random.nextInt(900) + 100);
        // The service number read from App.getMusicUpdate picks the source: 1 for SoundCloud, 2
        // for QQ, 3 for the scraped Rilds search, and any other value for Jamendo.
        if (App.getMusicUpdate().getService() == 1) {
            NetworkManager.getSoundcloudRetrofit(IApiService.class)
                    .getSoundcloudMusic(ApiConstants.SoundCloud_KEY, query)
                    .enqueue(new SoundcloudCallback());
        } else if (App.getMusicUpdate().getService() == 2) {
            NetworkManager.getQQRetrofit(IApiService.class)
                    .getQQMusic(query).enqueue(new QQCallback());
        } else if (App.getMusicUpdate().getService() == 3) {
            new RildsSearchTask().execute(query);
        } else {
            // The Jamendo request passes the configured Jamendo ID, 50, the query and 0 to
            // getJamendoMusic as shown.
            NetworkManager.getJamendoRetrofit(IApiService.class)
                    .getJamendoMusic(App.getMusicUpdate().getJamendoID(), 50, query, 0)
                    .enqueue(new JamendoCallback());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing on this fragment contributes options menu items.
        setHasOptionsMenu(false);
        // The adapter is created here, before onCreateView, because searchMusic calls
        // notifyDataSetChanged on it.
        mActivity = (AppCompatActivity) getActivity();
        mAdapter = new SearchMusicAdapter();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStrQuery = bundle.getString(ARG_QUERY);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before searchMusic, because searchMusic changes the warning text,
        // progress bar and list view that initView looks up.
        View mRootView = inflater.inflate(R.layout.fragment_search_music, container, false);
        initView(mRootView);
        searchMusic(mStrQuery);
        // Sets up a horizontal, non-cancelable progress dialog with a range of 0 to 100; no line
        // here shows it.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setTitle("downloading...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return mRootView;
    }

    /**
     * Renders mSearchMusicBeans as rows and routes row taps, download, favorite and
     * add-to-playlist buttons to the fragment's methods.
     */
    class SearchMusicAdapter extends RecyclerView.Adapter<SearchMusicAdapter.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_search_music, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.title.setText(mSearchMusicBeans.get(position).getTitle());
            holder.artist.setText(mSearchMusicBeans.get(position).getArtistName());
            try {
                // Any error raised while starting the Glide load is caught and logged, so the row
                // still binds its buttons; load failures fall back to default_album_art.
                Glide.with(mActivity)
                        .load(mSearchMusicBeans.get(position).getImage())
                        .placeholder(R.drawable.default_album_art)
                        .error(R.drawable.default_album_art)
                        .into(holder.image);
            } catch(Throwable thr) {
                thr.printStackTrace();
            }

            // The favorite icon is computed from a freshly built Song, and the button is then
            // hidden, so it is not shown in the row.
            int favoriteIcon = MusicUtil.isFavorite(getActivity(), getCurrentSong(position))
                    ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp;
            holder.favorite.setImageResource(favoriteIcon);
            holder.favorite.setVisibility(View.GONE);

            // The download button is shown only when the remote config's isTubeDownload flag is
            // true.
            int downloadVisibility = App.getMusicUpdate().isTubeDownload() ? View.VISIBLE : View.GONE;
            holder.download.setVisibility(downloadVisibility);

            holder.itemView.setOnClickListener(v -> playMusic(position));
            holder.download.setOnClickListener(v -> downloadMusic(mSearchMusicBeans.get(position)));
            holder.favorite.setOnClickListener(v -> MusicUtil.toggleFavorite(getActivity(), getCurrentSong(position)));
            // Builds a new Song from the hit and passes it to the add-to-playlist dialog through
            // the fragment manager.
            holder.add_list.setOnClickListener(v -> AddToPlaylistDialog.create(getCurrentSong(position)).show(getFragmentManager(), "ADD_PLAYLIST"));
        }

        @Override
        public int getItemCount() {
            return mSearchMusicBeans.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView artist;
            IconImageView download, favorite, add_list;

            MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                artist = itemView.findViewById(R.id.text);
                download = itemView.findViewById(R.id.download);
                favorite = itemView.findViewById(R.id.favorite);
                add_list = itemView.findViewById(R.id.add_list);
            }
        }
    }

    /**
     * Handles Jamendo results; the list is filled only when the HTTP call succeeds, the body
     * exists, headers report code 0, and results is non-empty. Every other outcome shows the
     * non-clickable "No results found." text.
     */
    class JamendoCallback implements Callback<ResultBean> {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().headers.getCode() == 0) {
                    if (response.body().results != null && response.body().results.size() > 0) {
                        for (int i = 0; i <response.body().results.size(); i++) {
                            SearchMusicBean searchMusicBean = new SearchMusicBean();
                            // Channel 1 marks Jamendo hits, as set by this handler.
                            searchMusicBean.channel = 1;
                            searchMusicBean.id = response.body().results.get(i).id;
                            searchMusicBean.setTitle(response.body().results.get(i).name);
                            searchMusicBean.setArtistName(response.body().results.get(i).artist_name);
                            searchMusicBean.setDuration(response.body().results.get(i).duration);
                            // The download URL comes from the audio field and the listen URL from
                            // audiodownload, in that pairing.
                            searchMusicBean.setDownloadUrl(response.body().results.get(i).audio);
                            searchMusicBean.setListenUrl(response.body().results.get(i).audiodownload);
                            searchMusicBean.setImage(response.body().results.get(i).image);
                            mSearchMusicBeans.add(searchMusicBean);
                        }
                        // The layout manager and adapter are attached only after the data is
                        // added, so the list first appears already filled.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        mRecyclerView.setAdapter(mAdapter);
                        // Returning here skips the "No results found." line below, which is
                        // reached by every other path.
                        return;
                    }
                }
            }
            showWarningMessage("No results found.", false);
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }
    }

    /**
     * Parses a JSONP text response into MyMp3Song objects stored in mMyMp3Songs; it shows the list
     * when at least one entry is parsed.
     */
    class MyMp3Callback implements Callback<String> {

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            try {
                String body = response.body();
                // strip the JSONP wrapper around the JSON payload
                int openParen = body.indexOf("(");
                String json = body.substring(openParen + 1, body.lastIndexOf(");"));
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                // The loop starts at index 1, so element 0 of the response array is never parsed.
                for (int i = 1; i < jsonArray.length(); i++) {
                    Gson gson = new Gson();
                    MyMp3Song myMp3Song = gson.fromJson(jsonArray.getJSONObject(i).toString(), MyMp3Song.class);
                    mMyMp3Songs.add(myMp3Song);
                }
                if (mMyMp3Songs.size() > 0) {
                    mCircularProgressBar.progressiveStop();
                    mCircularProgressBar.setIndeterminate(false);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    showWarningMessage("No results found.", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showWarningMessage("Network error. Tap to load again.", true);
            }
        }
    }

    /**
     * Maps each SoundCloud track into a SearchMusicBean with channel 3; an unsuccessful, empty or
     * null response shows the non-clickable "No results found." text.
     */
    class SoundcloudCallback implements Callback<SoundBean[]> {
        @Override
        public void onResponse(Call<SoundBean[]> call, Response<SoundBean[]> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            if (response.isSuccessful() && response.body() != null && response.body().length > 0) {
                for (int i = 0; i < response.body().length; i++) {
                    SearchMusicBean searchMusicBean = new SearchMusicBean();
                    searchMusicBean.id = response.body()[i].id;
                    searchMusicBean.channel = 3;
                    searchMusicBean.setTitle(response.body()[i].title);
                    searchMusicBean.setArtistName(response.body()[i].getArtist());
                    searchMusicBean.setDuration(response.body()[i].getDuration());
                    // getDownloadurl supplies both the download and listen URLs for SoundCloud
                    // hits.
                    searchMusicBean.setDownloadUrl(response.body()[i].getDownloadurl());
                    searchMusicBean.setListenUrl(response.body()[i].getDownloadurl());
                    searchMusicBean.setImage(response.body()[i].artwork_url);
                    mSearchMusicBeans.add(searchMusicBean);
                }
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(mAdapter);
            } else {
                showWarningMessage("No results found.", false);
            }
        }

        @Override
        public void onFailure(Call<SoundBean[]> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }
    }

    /**
     * Performs the Rilds search off the main thread by scraping an HTML search page, then fills
     * the list on the main thread in onPostExecute.
     */
    class RildsSearchTask extends AsyncTask<String, Void, List<RildsTrackBean>> {

        /**
         * Multiplies a random double by 1e17, removes "." and "E" from its string form, and keeps
         * the first 17 characters. For example, 7.308781907032909E16 becomes 730878190703290916,
         * then 73087819070329091, giving 0.73087819070329091. A shorter string makes substring
         * throw, and the fixed fallback is returned.
         */
        private String getRandomNum() {
            try {
                return "0." + String.valueOf((new Random()).nextDouble() * 1e17).replace(".", "")
                    .replace("E", "").substring(0, 17);
            } catch (Throwable throwable) {
                return  "0.20169563084401454"; // 0.xxxxxxxxxxxxxxxxx
            }
        }

        /**
         * Returns null when the request or page parse fails, an empty list when no row has a
         * stream URL, and otherwise one bean per usable row.
         */
        private List<RildsTrackBean> getRildsTrackList(String query) {
            List<RildsTrackBean> trackBeanList = new ArrayList<>();
            try {
                // The query is URL-encoded as UTF-8, and the __ parameter carries a new random
                // number on each request.
                Document doc = Jsoup.connect(ApiConstants.RILDS_URL + "api/search?query=" + URLEncoder.encode(query, "UTF-8")
                        + "&__=" + getRandomNum())
                        .get();
                if (doc == null) {
                    return null;
                }
                // Each li under div.xblock > ul is one search hit; every field below is looked up
                // step by step, with null checks, so a missing element yields null instead of
                // throwing.
                Elements songListLi = doc.select("div.xblock > ul > li");
                for (Element li: songListLi) {
                    // A failure inside one row is logged and skips only that row; the rest of the
                    // page is still read.
                    try {
                        Element playlistBtn = li.select("div.playlist-btn").first();
                        Element playBtn = playlistBtn == null ? null : playlistBtn.select("a[data-url]").first();
                        String streamURL = playBtn == null ? null : playBtn.attributes().get("data-url");

                        Element playlistRight = li.select("div.playlist-right").first();
                        Element duration = playlistRight == null ? null : playlistRight.select("span.playlist-duration").first();
                        String strDuration = duration == null ? null : duration.text();

                        Element playlistName = li.select("div.playlist-name").first();
                        Element authorEl = playlistName == null ? null : playlistName.select("span.playlist-name-artist > a").first();
                        String strAuthor = authorEl == null ? null : authorEl.text();
                        // The title text is read from the title link's em child, and the link's
                        // href becomes the post URL, which is empty when the link is missing.
                        Element titleLink = playlistName == null ? null : playlistName.select("span.playlist-name-title > a").first();
                        String postURL = titleLink == null ? "" : titleLink.attributes().get("href");
                        Element titleEl = titleLink == null ? null : titleLink.select("em").first();
                        String strTitle = titleEl == null ? null : titleEl.text();

                        // Rows without a stream URL are dropped, because it is the only URL the
                        // list later uses to play or download.
                        if (!TextUtils.isEmpty(streamURL)) {
                            // The post URL and stream URL are stored, and the stream URL is also
                            // the final URL; the image argument is null.
                            RildsTrackBean trackBean = new RildsTrackBean(postURL, "", strTitle, strAuthor, strDuration, streamURL, null);
                            trackBean.setFinalUrl(streamURL);
                            trackBean.setPlatform(3);
                            trackBeanList.add(trackBean);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                return trackBeanList;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }

        @Override
        protected List<RildsTrackBean> doInBackground(String... queries) {
            return getRildsTrackList(queries[0]);
        }

        @Override
        protected void onPostExecute(List<RildsTrackBean> trackBeanList) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);

            if (trackBeanList != null && trackBeanList.size() > 0) {

                for (RildsTrackBean bean : trackBeanList) {
                    SearchMusicBean searchMusicBean = new SearchMusicBean();
                    // The id is the hash of the bean's id string, so two rows with equal id
                    // strings get the same numeric id.
                    searchMusicBean.id = bean.getId().hashCode();
                    // Channel 111 marks hits from this scraped source, as set by this handler.
                    searchMusicBean.channel = 111;
                    searchMusicBean.setTitle(bean.getTitle());
                    searchMusicBean.setArtistName(bean.getAuthor());
                    searchMusicBean.setDuration(bean.getDuration());
                    searchMusicBean.setDownloadUrl(bean.getStreamURL());
                    searchMusicBean.setListenUrl(bean.getStreamURL());
                    searchMusicBean.setImage(bean.getImage());
                    mSearchMusicBeans.add(searchMusicBean);
                }

                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(mAdapter);
            } else {
                showWarningMessage("Network error. Tap to load again.", true);
            }
        }
    }

    /**
     * Maps QQ results when the call succeeds with code 0 and a non-empty data.song.list; every
     * other response shows the non-clickable "No results found." text.
     */
    class QQCallback implements Callback<QBean> {
        @Override
        public void onResponse(Call<QBean> call, Response<QBean> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().code == 0) {
                    if (response.body().data != null && response.body().data.song != null
                            && response.body().data.song.list != null && response.body().data.song.list.size() > 0) {
                        for (int i = 0; i < response.body().data.song.list.size(); i++) {
                            SearchMusicBean searchMusicBean = new SearchMusicBean();
                            searchMusicBean.channel = 4;
                            searchMusicBean.id = response.body().data.song.list.get(i).songid;
                            searchMusicBean.setTitle(response.body().data.song.list.get(i).songname);

                        // Uses the first singer's name as the artist, or the album name when the
                        // singer list is null or empty.
                        if (response.body().data.song.list.get(i).singer != null
                                && response.body().data.song.list.get(i).singer.size() > 0) {
                            searchMusicBean.setArtistName(response.body().data.song.list.get(i).singer.get(0).name);
                        } else {
                            searchMusicBean.setArtistName(response.body().data.song.list.get(i).albumname);
                        }

                        // download1 is the primary download and listen URL; no duration is set for
                        // QQ hits.
                        searchMusicBean.setDownloadUrl(response.body().data.song.list.get(i).download1());
                        searchMusicBean.setListenUrl(response.body().data.song.list.get(i).download1());
                        searchMusicBean.setImage(response.body().data.song.list.get(i).getImage());

                            // All three download URL choices are kept on the bean in addition to
                            // the primary one.
                            searchMusicBean.downloadUrl1 = response.body().data.song.list.get(i).download1();
                            searchMusicBean.downloadUrl2 = response.body().data.song.list.get(i).download2();
                            searchMusicBean.downloadUrl3 = response.body().data.song.list.get(i).download3();
                            mSearchMusicBeans.add(searchMusicBean);
                        }
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        mRecyclerView.setAdapter(mAdapter);
                        return;
                    }
                }
            }
            showWarningMessage("No results found.", false);
        }

        @Override
        public void onFailure(Call<QBean> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }
    }

    /**
     * Replaces the list with the message; clickable decides whether a tap reaches the retry
     * listener set in initView, so network errors can be retried and empty results cannot.
     */
    public void showWarningMessage(String message, boolean clickable) {
        mRecyclerView.setVisibility(View.GONE);
        mWarningMessage.setText(message);
        mWarningMessage.setClickable(clickable);
        mWarningMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Configured in onCreateView, after the first search has already started.
     */
    private ProgressDialog progressDialog;
}
