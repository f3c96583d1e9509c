package com.obtalia.horizon;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * This fragment shows data and sync preferences only.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public  class SettingsActivity$DataSyncPreferenceFragment extends PreferenceFragment {
    /**
     * Loads the same XML as the flat list's data sync section. The key must exist in it, since
     * findPreference returns null for a missing key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_data_sync);

        // Bind the summaries of these preferences to their values.
        SettingsActivity.bindPreferenceSummaryToValue(findPreference("sync_frequency"));
    }
}
