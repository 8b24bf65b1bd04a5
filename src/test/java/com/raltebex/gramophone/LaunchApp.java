/*
 * Builds MainActivity under Robolectric and waits until its list view exists. It then writes each
 * non-empty text of the visible view tree to standard output, depth first.
 */
package com.raltebex.gramophone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltebex.gramophone.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric and prints the texts its screen shows. Not a test: start.sh
 * runs it against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class LaunchApp {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitUntil drives the main looper for about ten seconds at most. The list view exists
        // only once startup work has run.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.recycler_view) != null);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so texts under an invisible or gone
        // parent are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output follows the order of the view
            // hierarchy.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
