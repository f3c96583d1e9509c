/*
 * Reads one colour attribute from a context's current theme.
 */
package com.dialog.core.util;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeColors {

    /**
     * The colour that the context's theme gives the attribute, else the fallback.
     */
    public static int resolve(Context context, int attr, int fallback) {
        // Index 0 below refers to this one-element attribute array; the finally block recycles the
        // array even if getColor throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }
}
