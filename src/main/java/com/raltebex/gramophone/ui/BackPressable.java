package com.raltebex.gramophone.ui;

/** A screen that handles Back itself; true when it did. */
public interface BackPressable {
    boolean onBackPressed();
}
