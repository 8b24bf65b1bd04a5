/*
 * Stand-in for the CircularProgressBar library (not served by any registry here): a plain
 * ProgressBar that spins while indeterminate and hides once progressiveStop() ends the spin.
 */
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void progressiveStop() {
        setVisibility(INVISIBLE);
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
        if (indeterminate) setVisibility(VISIBLE);
    }
}
