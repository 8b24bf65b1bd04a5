/*
 * Opens Search2Activity with the query "love" in its QUERY extra. It checks that the toolbar shows
 * the query and that exactly two tabs exist, "Songs" and then "Library".
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.raltebex.gramophone.ui.activities.Search2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Search2ActivityTest {

    @Test
    public void showsTheQueryAsTitleOverSongsAndLibraryTabs() throws Exception {
        TestSupport.startServer();
        // The server and app come first, because startApp blocks until the server's settings have
        // been read.
        App app = TestSupport.startApp();
        Search2Activity activity = Robolectric.buildActivity(Search2Activity.class,
                new Intent(app, Search2Activity.class).putExtra(Search2Activity.QUERY, "love")).setup().get();

        assertEquals("love", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Songs", tabs.getTabAt(0).getText());
        assertEquals("Library", tabs.getTabAt(1).getText());
    }
}
