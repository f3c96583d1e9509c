/*
 * Plain stand-in for the analytics library's tracker, which is not rebuilt here: one tracker for
 * the app that takes each activity's start and stop and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static EasyTracker instance;

    public static EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /**
     * Empty here, while the library's tracker reports the activity's start as a screen view.
     */
    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
