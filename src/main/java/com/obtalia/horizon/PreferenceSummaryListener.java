/*
 * A change listener for preferences that rewrites the summary when a new value arrives, before
 * Android stores it.
 */
package com.obtalia.horizon;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.text.TextUtils;

/**
 * Sets a preference's summary to its value as the user sees it: a list's chosen entry, a
 * ringtone's title, else the text itself.
 */
class PreferenceSummaryListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // findIndexOfValue gives -1 for a value that is not among the entry values, and the
            // summary is then cleared.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else if (preference instanceof RingtonePreference) {
            // An empty ringtone value means silence and shows the silent label.
            if (TextUtils.isEmpty(stringValue)) {
                preference.setSummary(R.string.pref_ringtone_silent);
            } else {
                Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));
                // getRingtone can return null for a URI it cannot resolve, and the summary is then
                // cleared.
                preference.setSummary(ringtone == null ? null : ringtone.getTitle(preference.getContext()));
            }
        } else {
            preference.setSummary(stringValue);
        }
        // Returning true lets every new value be saved.
        return true;
    }
}
