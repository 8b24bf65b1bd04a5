/*
 * Checks the online track lists under each music service setting: genre charts, song search, the
 * empty-result message and the network-error retry. openGenre and searchSongs open a screen and
 * wait until its list fills or its warning shows. They return the screen's root for TestSupport to
 * read, and TrackRowsTest reuses openGenre.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raltebex.gramophone.ui.activities.MainActivity;
import com.raltebex.gramophone.ui.activities.Search2Activity;
import com.raltebex.gramophone.ui.fragments.SearchMusicFragment;
import com.raltebex.gramophone.ui.fragments.SoundcloudGenresFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnlineListsTest {

    /**
     * Row texts read "title - artist" in server order, and the first title is shown with its "%20"
     * left as it is.
     */
    private static final List<String> ROCK = Arrays.asList("Night%20Drive/Mix - X", "Stone Road - The Pebbles", "Loud Love - Amp Kings");
    private static final List<String> LOVE = Arrays.asList("Loud Love - Amp Kings", "Glass River - Lovelace", "Lovely Day - Sunny Side");
    /**
     * The text of a failure that can be retried; an empty answer shows "No results found."
     * instead.
     */
    private static final String NETWORK_ERROR = "Network error. Tap to load again.";

    /** The genre screen, opened as a tap on its tile opens it. */
    static View openGenre(String genre) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sets the genre fragment directly rather than tapping a tile, so no grid position is
        // needed.
        activity.setGenreFragment(SoundcloudGenresFragment.newInstance(genre));
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SoundcloudGenresFragment);
        View root = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // Returns once rows exist or the warning is visible, and callers tell which case it was by
        // rowTexts or warning.
        TestSupport.waitForList(root);
        return root;
    }

    /** The "Songs" tab of the search screen. */
    static View searchSongs(String query) {
        App app = App.getInstance();
        // The query travels as the QUERY extra, the same way MainActivityTest's toolbar search
        // hands it over.
        Search2Activity activity = Robolectric.buildActivity(Search2Activity.class,
                new Intent(app, Search2Activity.class).putExtra(Search2Activity.QUERY, query)).setup().get();
        View root = null;
        // The Songs tab is the SearchMusicFragment among the activity's fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchMusicFragment) root = fragment.getView();
        }
        TestSupport.waitForList(root);
        return root;
    }

    @Test
    public void genreListsTheJamendoTracksTaggedWithIt() throws Exception {
        // service=0 serves the Jamendo answers, which hold all three rock tracks.
        TestSupport.startServer("service=0");
        TestSupport.startApp();
        assertEquals(ROCK, TestSupport.rowTexts(openGenre("Rock")));
    }

    @Test
    public void genreListsTheSoundCloudChartFromItsOffset() throws Exception {
        TestSupport.startServer("service=1");
        TestSupport.startApp();
        // With service=1 the chart is read from an offset, so only ROCK's second and third entries
        // show.
        assertEquals(ROCK.subList(1, 3), TestSupport.rowTexts(openGenre("Rock")));
    }

    @Test
    public void searchFindsTitlesAndArtistsOnJamendo() throws Exception {
        TestSupport.startServer("service=0");
        TestSupport.startApp();
        // This and the next two tests expect the same LOVE rows from services 0, 1 and 2.
        assertEquals(LOVE, TestSupport.rowTexts(searchSongs("love")));
    }

    @Test
    public void searchFindsTitlesAndArtistsOnSoundCloud() throws Exception {
        TestSupport.startServer("service=1");
        TestSupport.startApp();
        assertEquals(LOVE, TestSupport.rowTexts(searchSongs("love")));
    }

    @Test
    public void searchFindsTitlesAndArtistsOnQQ() throws Exception {
        TestSupport.startServer("service=2");
        TestSupport.startApp();
        assertEquals(LOVE, TestSupport.rowTexts(searchSongs("love")));
    }

    @Test
    public void searchScrapesTheSearchPageAndOffersARetryWhenItHasNoTracks() throws Exception {
        TestSupport.startServer("service=3");
        TestSupport.startApp();
        // service=3 reads results from a search page. A query whose page holds no tracks ends in
        // the network-error warning, not the empty one.
        assertEquals(LOVE, TestSupport.rowTexts(searchSongs("love")));
        assertEquals(NETWORK_ERROR, TestSupport.warning(searchSongs("zzz")));
    }

    @Test
    public void emptyAnswersShowNoResultsWithoutARetry() throws Exception {
        TestSupport.startServer("service=0");
        TestSupport.startApp();
        View genre = openGenre("Piano");
        // An empty answer is final: its warning is not clickable, unlike the network error below.
        assertEquals("No results found.", TestSupport.warning(genre));
        assertFalse(genre.findViewById(R.id.tv_warning_message).isClickable());
        assertEquals("No results found.", TestSupport.warning(searchSongs("zzz")));
    }

    @Test
    public void networkErrorsOfferARetryThatLoadsOnceTheServerIsUp() throws Exception {
        TestSupport.startServer("service=0");
        TestSupport.startApp();
        // Stopped only after startApp, which needs the server up to read the settings.
        TestSupport.stopServer();
        assertEquals(NETWORK_ERROR, TestSupport.warning(searchSongs("love")));
        View genre = openGenre("Rock");
        View warning = genre.findViewById(R.id.tv_warning_message);
        assertEquals(NETWORK_ERROR, TestSupport.warning(genre));
        // Being clickable is what marks the warning as a retry.
        assertTrue(warning.isClickable());

        TestSupport.startServer("service=0");
        // The same warning is clicked after the server is back, and the genre list must then fill
        // with all three rock tracks.
        warning.performClick();
        TestSupport.waitForList(genre);
        assertEquals(ROCK, TestSupport.rowTexts(genre));
    }
}
