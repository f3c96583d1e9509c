package com.dialog;

/**
 * The type of DialogBuilder's per-button callbacks.
 */
public interface ButtonCallback {
}
