/*
 * Base for button listeners; a subclass overrides only the press it handles.
 */
package com.dialog;

/**
 * Told of the positive and negative button presses of a CustomDialog; each does nothing unless
 * overridden.
 */
public abstract class DialogCallback {

    public void onPositive(CustomDialog dialog) {
    }

    public void onNegative(CustomDialog dialog) {
    }
}
