/*
 * Base activity with helpers that lay content out under the status bar and tint the bars and the
 * recents entry with ThemeStore's primary colour.
 */
package com.raltebex.gramophone.ui.activities.base;

import android.app.ActivityManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.raltebex.appthemehelper.ThemeStore;

/** Colours the window's bars and the recents entry from the theme's primary colour. */
public abstract class AbsMusicServiceActivity extends AppCompatActivity {

    public void setDrawUnderStatusbar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void setStatusbarColorAuto() {
        getWindow().setStatusBarColor(ThemeStore.primaryColor(this));
    }

    public void setNavigationbarColorAuto() {
        getWindow().setNavigationBarColor(ThemeStore.primaryColor(this));
    }

    public void setTaskDescriptionColorAuto() {
        // The alpha byte is forced to full because task descriptions need an opaque colour:
        // 0x803F51B5 becomes 0xFF3F51B5.
        setTaskDescription(new ActivityManager.TaskDescription(String.valueOf(getTitle()), null,
                ThemeStore.primaryColor(this) | 0xFF000000));
    }
}
