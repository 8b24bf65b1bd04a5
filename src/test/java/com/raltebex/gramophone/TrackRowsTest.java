/*
 * Exercises the row controls of the Rock genre list: playing the queue from a tapped row,
 * downloads and their file names, adding to playlists, and per-song favourites. rockRows starts
 * the server with the given settings, starts the app and returns the bound rows. The dialog
 * helpers drain the main looper so each dialog is shown before it is read or clicked.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.raltebex.gramophone.helper.MusicPlayerRemote;
import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.util.MusicUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackRowsTest {

    private static List<View> rockRows(String... settings) throws Exception {
        TestSupport.startServer(settings);
        TestSupport.startApp();
        return TestSupport.rows(OnlineListsTest.openGenre("Rock"));
    }

    /**
     * The server's audio URL for a Jamendo track id; the Rock rows use 101, 102 and 103 in order.
     */
    private static String audio(String id) {
        return System.getProperty("gramophone.server") + "/jamendo/audio/" + id + ".mp3";
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    private static AlertDialog latestDialog() {
        // Drained first, because a click may only have posted the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(int item) {
        // The position doubles as the item id, and no row view is passed.
        latestDialog().getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void createPlaylist(View row, String name) {
        row.findViewById(R.id.add_list).performClick();
        // The first entry of the add dialog opens a second dialog asking for a new playlist's
        // name.
        pick(0);
        // The name goes into the EditText that is the custom view's first child, and then the
        // positive button confirms it.
        AlertDialog dialog = latestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        clickPositive(dialog);
    }

    @Test
    public void tapPlaysFromThatRowOnAndTheNextSongFollows() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Row 1 is "Stone Road". The queue must start there and run to the end of the list,
        // leaving out row 0.
        rockRows("service=0").get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Playing...", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Stone Road", "Loud Love"), titles(MusicPlayerRemote.getPlayingQueue()));
        assertEquals(DataSource.toDataSource(audio("102")), shadowOf(players.get(0)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        // Moves past the 1000 ms duration set above, so the first player completes and a second
        // player must be playing the next track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(DataSource.toDataSource(audio("103")), shadowOf(players.get(1)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    @Test
    public void downloadEnqueuesTheTrackIntoMusicAndAsksForARating() throws Exception {
        // tubeDownload=true shows the download button, and the test after this one checks that
        // false hides it.
        View download = rockRows("service=0", "tubeDownload=true").get(0).findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(0));
        assertEquals(Uri.parse(audio("101")), request.getUri());
        // The file name is the one getValidFileName builds in the last test, placed under the
        // Music folder.
        assertTrue(request.getDestination().getPath().endsWith("/Music/Night DriveMix-X.mp3"));

        // A rating dialog follows the download, and its positive button must open the package's
        // store page.
        clickPositive(latestDialog());
        Intent store = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.raltebex.gramophone"), store.getData());
    }

    @Test
    public void downloadIsHiddenWhenDownloadsAreOff() throws Exception {
        assertEquals(View.GONE, rockRows("service=0", "tubeDownload=false").get(0).findViewById(R.id.download).getVisibility());
    }

    @Test
    public void addButtonCreatesANamedPlaylistAndAddsToASavedOne() throws Exception {
        List<View> rows = rockRows("service=0");
        // An empty name creates nothing, so no playlist exists afterwards.
        createPlaylist(rows.get(0), "");
        assertTrue(MusicUtil.getPlaylists(App.getInstance()).isEmpty());
        createPlaylist(rows.get(0), "Road");
        // The playlist keeps the title as received, still percent-encoded.
        assertEquals(Arrays.asList("Night%20Drive/Mix"), titles(MusicUtil.getPlaylists(App.getInstance()).get("Road")));

        rows.get(1).findViewById(R.id.add_list).performClick();
        // Position 0 is the new-playlist entry and saved playlists follow it, so "Road" sits at
        // position 1.
        assertEquals("Road", latestDialog().getListView().getAdapter().getItem(1));
        pick(1);
        // The second song is appended after the one already saved.
        assertEquals(Arrays.asList("Night%20Drive/Mix", "Stone Road"), titles(MusicUtil.getPlaylists(App.getInstance()).get("Road")));
    }

    @Test
    public void favoriteTogglesForThatSongOnly() throws Exception {
        TestSupport.startServer();
        App app = TestSupport.startApp();
        // The two songs differ in id, title and URL. Toggling the first must leave the second
        // unmarked, and a second toggle must clear the first again.
        Song song = new Song(1, "A", -1, -1, 0, "http://a", -1L, -1, "", -1, "X");
        Song other = new Song(2, "B", -1, -1, 0, "http://b", -1L, -1, "", -1, "X");
        assertFalse(MusicUtil.isFavorite(app, song));
        MusicUtil.toggleFavorite(app, song);
        assertTrue(MusicUtil.isFavorite(app, song));
        assertFalse(MusicUtil.isFavorite(app, other));
        MusicUtil.toggleFavorite(app, song);
        assertFalse(MusicUtil.isFavorite(app, song));
    }

    @Test
    public void downloadFileNameIsDecodedAndHoldsNoPathCharacters() {
        SearchMusicBean bean = new SearchMusicBean();
        bean.setTitle("Night%20Drive/Mix");
        bean.setArtistName("X<1>:2?");
        // "%20" decodes to a space and "/", "<", ">", ":" and "?" are dropped. The title and
        // artist are then joined with "-" and ".mp3" is added.
        assertEquals("Night DriveMix-X12.mp3", bean.getValidFileName());
    }
}
