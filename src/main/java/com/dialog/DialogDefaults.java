/*
 * One shared, mutable set of dialog settings that stays in memory after it is created.
 * fetch(false) lets a caller tell whether defaults were ever created, while current() creates them
 * on first use; each field keeps Java's zero value until it is set.
 */
package com.dialog;

import android.graphics.drawable.Drawable;

/**
 * App-wide dialog settings that every new DialogBuilder applies over the theme's colours.
 */
public class DialogDefaults {
    /**
     * Never reset to null, so after the first creation every fetch returns the same object.
     */
    private static DialogDefaults instance;

    public boolean dark;
    public int titleColor;
    public int contentColor;
    public int primaryColor;
    public int secondaryColor;
    public int tertiaryColor;
    public int positiveColor;
    public int negativeColor;
    public int neutralColor;
    public Drawable icon;
    public int titleMaxLines;
    public int contentMaxLines;
    public int buttonPaddingX;
    public int buttonPaddingY;
    public int buttonSpacing;

    /**
     * Returns the defaults, creating them first only when create is set; null while none exist.
     */
    public static DialogDefaults fetch(boolean create) {
        if (instance == null && create) {
            instance = new DialogDefaults();
        }
        return instance;
    }

    public static DialogDefaults current() {
        return fetch(true);
    }
}
