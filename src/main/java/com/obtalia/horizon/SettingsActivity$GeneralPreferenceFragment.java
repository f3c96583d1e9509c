package com.obtalia.horizon;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * This fragment shows general preferences only.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity$GeneralPreferenceFragment extends PreferenceFragment {
    /**
     * Loads the same XML as the flat list's general section. Both keys must exist in it, since
     * findPreference returns null for a missing key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        // Bind the summaries of these preferences to their values.
        SettingsActivity.bindPreferenceSummaryToValue(findPreference("example_text"));
        SettingsActivity.bindPreferenceSummaryToValue(findPreference("example_list"));
    }
}
