package com.obtalia.horizon;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * This fragment shows notification preferences only.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public  class SettingsActivity$NotificationPreferenceFragment extends PreferenceFragment {
    /**
     * Loads the same XML as the flat list's notification section. The key must exist in it, since
     * findPreference returns null otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_notification);

        // Bind the summaries of these preferences to their values.
        SettingsActivity.bindPreferenceSummaryToValue(findPreference("notifications_new_message_ringtone"));
    }
}
