/*
 * Closes the settings screen when the toolbar's navigation icon is tapped; SettingsActivity
 * attaches this listener to that icon.
 */
package com.obtalia.horizon;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    NavigationClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;


    }

    @Override
    public void onClick(View v) {
        settingsActivity.finish();
    }
}
