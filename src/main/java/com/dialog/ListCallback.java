/*
 * Receives the selection on a positive press; it runs before DialogCallback.onPositive.
 */
package com.dialog;

/**
 * Told of the chosen rows when the positive button of a list dialog is pressed: the one chosen
 * index of a single-choice list (none when nothing was chosen), or every checked index of a
 * multi-choice list.
 */
public interface ListCallback {
    void onSelection(CustomDialog dialog, Integer[] selectedIndices);
}
