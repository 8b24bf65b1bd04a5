/*
 * Hosts one fragment at a time in the window's content view, starting with the library screen, and
 * lets that fragment handle Back first.
 */
package com.raltebex.gramophone.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.raltebex.gramophone.ui.BackPressable;
import com.raltebex.gramophone.ui.activities.base.AbsMusicServiceActivity;
import com.raltebex.gramophone.ui.fragments.mainactivity.library.LibraryFragment;

/** The launcher: one fragment container, starting on the library screen. */
public class MainActivity extends AbsMusicServiceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the current fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            setCurrentFragment(LibraryFragment.newInstance());
        }
    }

    public void setCurrentFragment(Fragment fragment) {
        // The fragment is replaced without a back stack, so Back does not return to the previous
        // fragment; it leaves the activity unless the fragment handles it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void setGenreFragment(Fragment fragment) {
        setCurrentFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof BackPressable && ((BackPressable) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
