/*
 * Backs the device media store with an in-memory SQLite table of four audio rows. It checks that
 * the Library tab of Search2Activity lists the music rows matching the query by title or artist,
 * and plays a tapped one from its file path. Robolectric registers MediaProvider under the media
 * store's authority, so the app's media queries read this table.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raltebex.gramophone.ui.activities.Search2Activity;
import com.raltebex.gramophone.ui.fragments.SearchLibraryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchLibraryTest {

    /** A media store that answers queries on its audio table with SQLite. */
    public static class MediaProvider extends ContentProvider {

        /**
         * Created in onCreate as an in-memory database and lives only as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the columns the app asks for exist. The rows leave most of them null, and
            // SQLite numbers _id from 1.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, track INTEGER, year INTEGER, duration INTEGER,"
                    + " _data TEXT, date_modified INTEGER, album_id INTEGER, album TEXT, artist_id INTEGER, artist TEXT, is_music INTEGER)");
            add("Love Song", "A", 1);
            // Matches "love" only through its artist.
            add("Other", "Lovers", 1);
            add("Quiet", "B", 1);
            // Matches "love" by title but has is_music 0, so the test expects the Library tab to
            // leave it out.
            add("Love Ringtone", "C", 0);
            return true;
        }

        private void add(String title, String artist, int isMusic) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("artist", artist);
            values.put("is_music", isMusic);
            // The path a tapped row must hand to the media player.
            values.put("_data", "/music/" + title + ".mp3");
            db.insert("audio", null, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the URI, so every media store URI the app queries reads this one table. The
            // selection, arguments and sort order pass straight to SQLite.
            return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The rest of the provider contract is unused here: it reports no type, and writes
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static View libraryTab(String query) {
        Search2Activity activity = Robolectric.buildActivity(Search2Activity.class,
                new Intent(App.getInstance(), Search2Activity.class).putExtra(Search2Activity.QUERY, query)).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchLibraryFragment) return fragment.getView();
        }
        // Fails the test outright when the screen has no Library tab.
        throw new AssertionError("no Library tab");
    }

    @Test
    public void listsTheDevicesMusicMatchingTheQueryAndPlaysATappedSong() throws Exception {
        TestSupport.startServer();
        App app = TestSupport.startApp();
        // Grants audio read access to the app before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a 1000 ms duration and prepares with no delay. Each created player
        // is recorded so the first one can be inspected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        View love = libraryTab("love");
        // "Love Song" matches by title and "Other" by its artist "Lovers". "Quiet" matches
        // nothing, and "Love Ringtone" is not music.
        assertEquals(Arrays.asList("Love Song - A", "Other - Lovers"), TestSupport.rowTexts(love));
        TestSupport.rows(love).get(0).performClick();
        // Drains the looper so posted playback work has run before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource("/music/Love Song.mp3"), shadowOf(players.get(0)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        // A query matching no row shows the empty message.
        assertEquals("No results found.", TestSupport.warning(libraryTab("zzz")));
    }
}
