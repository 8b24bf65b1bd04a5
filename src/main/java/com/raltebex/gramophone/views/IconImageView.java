package com.raltebex.gramophone.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image button of a track row. */
public class IconImageView extends AppCompatImageView {

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
