/*
 * Shows and hides one progress view, found by its id in the activity's layout.
 */
package com.obtalia.horizon;

import android.app.Activity;
import android.view.View;

/**
 * Shows the browser's progress view while a media query runs.
 */
class LoadingIndicator {

    static void show(Activity activity) {
        activity.findViewById(R.id.loadingIndicator).setVisibility(View.VISIBLE);
    }

    static void hide(Activity activity) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        activity.findViewById(R.id.loadingIndicator).setVisibility(View.GONE);
    }
}
