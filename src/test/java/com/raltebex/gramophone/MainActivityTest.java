/*
 * Drives MainActivity's library screen. It checks the genre grid's tiles and their order, opening
 * a genre and returning by back or by the toolbar button, and passing a toolbar search to
 * Search2Activity. Each test starts the server and app through TestSupport, builds the activity
 * and waits for its list before acting.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.ui.activities.MainActivity;
import com.raltebex.gramophone.ui.activities.Search2Activity;
import com.raltebex.gramophone.ui.fragments.SoundcloudGenresFragment;
import com.raltebex.gramophone.ui.fragments.mainactivity.library.LibraryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {

    /**
     * Must match the grid's tile order exactly. The first test compares it whole, and tapGenre
     * uses a genre's index here as its row position, so "Rock" taps row 17.
     */
    private static final List<String> GENRES = Arrays.asList("AlternativeRock", "Ambient", "Classical", "Country",
            "DanceEDM", "Disco", "Dubstep", "Electronic", "HipHopRap", "House", "Indie", "Latin", "Metal", "Piano",
            "Pop", "RBSoul", "Reggae", "Rock", "Soundtrack", "Techno", "Trance", "Trap", "World");

    /**
     * startApp waits until the app has read the server's settings, so the server has to be running
     * first.
     */
    private MainActivity start() throws Exception {
        TestSupport.startServer();
        TestSupport.startApp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.recycler_view) != null);
        return activity;
    }

    private static CharSequence title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle();
    }

    private static void tapGenre(MainActivity activity, String genre) {
        // TestSupport.rows binds every adapter item, not only the visible ones, so any index in
        // GENRES can be clicked.
        TestSupport.rows(activity.findViewById(android.R.id.content)).get(GENRES.indexOf(genre)).performClick();
        // The genre screen replaces the library in the content container, and the wait ends once
        // it is the fragment there.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SoundcloudGenresFragment);
    }

    private static void waitForLibrary(MainActivity activity) {
        // Both conditions are needed, because the library fragment can be back before its list
        // view exists.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LibraryFragment
                && activity.findViewById(R.id.recycler_view) != null);
        assertEquals("Gramophone", title(activity));
    }

    @Test
    public void gridOpensAGenreAndBackOrTheToolbarReturnsToTheLibrary() throws Exception {
        MainActivity activity = start();
        assertEquals("Gramophone", title(activity));
        List<String> titles = new ArrayList<>();
        for (View tile : TestSupport.rows(activity.findViewById(android.R.id.content))) {
            titles.add(((TextView) tile.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(GENRES, titles);
        // Checks the shared empty song: it is marked local and has no images.
        assertTrue(Song.EMPTY_SONG.isLocalSong);
        assertNull(Song.EMPTY_SONG.songImages);

        tapGenre(activity, "Rock");
        assertEquals("Rock", title(activity));
        // Back must pop the genre screen and restore the library with its own title.
        activity.onBackPressed();
        waitForLibrary(activity);

        tapGenre(activity, "Rock");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar. The navigation button is one of them, and
        // the test expects the click to return to the library.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        waitForLibrary(activity);
    }

    @Test
    public void searchActionOpensTheSearchScreenForTheQuery() throws Exception {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search item appears only once the options menu is built on a later looper pass.
        // Submitting the query with true must start Search2Activity.
        TestSupport.waitUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("love", true);

        // Robolectric records started activities instead of launching them. The intent is
        // therefore taken and built by hand to check that the query reached the new screen's
        // title.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Search2Activity.class.getName(), intent.getComponent().getClassName());
        Search2Activity search = Robolectric.buildActivity(Search2Activity.class, intent).setup().get();
        assertEquals("love", ((Toolbar) search.findViewById(R.id.toolbar)).getTitle());
    }
}
