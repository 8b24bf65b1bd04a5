/*
 * Checks the app's update settings in two phases. With no server answering, service stays 0 and
 * tubeDownload stays false. After a server starts with other values and onCreate runs again, the
 * app takes those values.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppTest {

    @Test
    public void readsItsSettingsFromTheUpdateServerAndKeepsTheDefaultsWithoutIt() throws Exception {
        // Stopped before the application is first obtained, so the startup read finds no server.
        TestSupport.stopServer();
        App app = (App) RuntimeEnvironment.getApplication();
        // Gives background work half a second before the main looper is drained, so a late answer
        // cannot slip past the default checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, App.getMusicUpdate().getService());
        assertFalse(App.getMusicUpdate().isTubeDownload());

        TestSupport.startServer("service=2", "tubeDownload=true");
        // Reruns startup against the running server. The new values arrive asynchronously, so the
        // test waits for service 2 instead of asserting at once.
        app.onCreate();
        TestSupport.waitUntil(() -> App.getMusicUpdate().getService() == 2);
        assertTrue(App.getMusicUpdate().isTubeDownload());
    }
}
