/*
 * Shows the app's preferences either as one scrolling list or as headers with panes, and
 * isSimplePreferences picks the mode. onPostCreate first puts a toolbar above the list and then,
 * in simple mode, builds the single list in buildLegacyPreferences. Header mode loads pref_headers
 * in onBuildHeaders. In both modes the listed keys are bound through bindPreferenceSummaryToValue
 * to the one shared change listener.
 */
package com.obtalia.horizon;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {


    /**
     * One listener instance serves every bound preference in both modes.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new PreferenceSummaryListener();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

        }
    }

    /**
     * Masks out the screen-size bits of screenLayout and compares them, giving true for the xlarge
     * size class and anything above it.
     */
    private static boolean isXLargeTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Climbs three parents from the preference list to reach the root. The cast assumes that
        // ancestor is a LinearLayout and throws ClassCastException if it is not.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.list)
                .getParent().getParent().getParent();
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        root.addView(bar, 0); // insert at top
        bar.setNavigationOnClickListener(new NavigationClickListener(this));

        buildLegacyPreferences();


    }

    private void buildLegacyPreferences() {
        // Simple mode only; in header mode onBuildHeaders supplies the content instead.
        if (isSimplePreferences(this)) {
            // Load the simplified settings
            addPreferencesFromResource(R.xml.pref_init);
            // pref_init is added first, so a preference screen exists before the category headings
            // are added to it.
            PreferenceCategory fakeHeader = new PreferenceCategory(this);
            fakeHeader.setTitle(R.string.pref_header_general);
            getPreferenceScreen().addPreference(fakeHeader);

            addPreferencesFromResource(R.xml.pref_general);


            // Each category is added just before the XML it heads, so the order of these calls
            // sets the order of the list.
            fakeHeader = new PreferenceCategory(this);
            fakeHeader.setTitle(R.string.pref_header_notifications);
            getPreferenceScreen().addPreference(fakeHeader);

            addPreferencesFromResource(R.xml.pref_notification);


            fakeHeader = new PreferenceCategory(this);
            fakeHeader.setTitle(R.string.pref_header_data_sync);
            getPreferenceScreen().addPreference(fakeHeader);

            addPreferencesFromResource(R.xml.pref_data_sync);

            // Bind the summaries of these preferences to their values, as the fragments do.
            bindPreferenceSummaryToValue(findPreference("example_text"));
            bindPreferenceSummaryToValue(findPreference("example_list"));
            bindPreferenceSummaryToValue(findPreference("notifications_new_message_ringtone"));
            bindPreferenceSummaryToValue(findPreference("sync_frequency"));

        }
    }

    @Override
    public boolean onIsMultiPane() {
        // Two panes appear only on an xlarge screen in header mode. Since simple mode covers every
        // screen below xlarge, this reduces to an xlarge screen on Honeycomb or later.
        return isXLargeTablet(this) && !isSimplePreferences(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
        // In simple mode no headers are added, and the target list stays as the caller passed it.
        if (!isSimplePreferences(this)) {
            loadHeadersFromResource(R.xml.pref_headers, target);
        }
    }

    /**
     * Attaches the shared listener, then calls it once right away with the stored string, or an
     * empty string when none is stored, so the listener sees the current value before any change.
     * The preference must not be null, so each key passed here must exist in the loaded XML.
     */
    static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    private static boolean isSimplePreferences(Context context) {
        // True below Honeycomb or on any screen smaller than xlarge; header mode needs both
        // Honeycomb and an xlarge screen.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                || !isXLargeTablet(context);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled = false;

        if (id == android.R.id.home) {
            // Goes up to the parent declared for this activity and finishes this one in the same
            // task.
            NavUtils.navigateUpFromSameTask(this);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * This fragment shows general preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loads only pref_general, so the keys bound below must be in that XML; findPreference
            // would return null otherwise.
            addPreferencesFromResource(R.xml.pref_general);

            // Bind the summaries of these preferences to their values.
            SettingsActivity.bindPreferenceSummaryToValue(findPreference("example_text"));
            SettingsActivity.bindPreferenceSummaryToValue(findPreference("example_list"));
        }
    }

    /**
     * This fragment shows notification preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class NotificationPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The ringtone key bound below must be in pref_notification.
            addPreferencesFromResource(R.xml.pref_notification);

            // Bind the summaries of these preferences to their values.
            SettingsActivity.bindPreferenceSummaryToValue(findPreference("notifications_new_message_ringtone"));
        }
    }

    /**
     * This fragment shows data and sync preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class DataSyncPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The sync_frequency key bound below must be in pref_data_sync.
            addPreferencesFromResource(R.xml.pref_data_sync);

            // Bind the summaries of these preferences to their values.
            SettingsActivity.bindPreferenceSummaryToValue(findPreference("sync_frequency"));
        }
    }
}
