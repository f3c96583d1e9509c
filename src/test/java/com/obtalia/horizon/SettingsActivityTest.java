/*
 * Robolectric checks of SettingsActivity at two screen sizes. On the default phone configuration,
 * every group title and preference sits in one flat PreferenceScreen under a toolbar whose
 * navigation button finishes the activity. The xlarge qualifier switches the activity to a header
 * list, where choosing a header loads a PreferenceFragment.
 */
package com.obtalia.horizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void aPhoneShowsTheThreeGroupsUnderTheToolbarWhoseButtonClosesIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        // getPreference counts only the screen's direct children, so group titles and preferences
        // are siblings: General at 0, Notifications at 3, Data & sync at 5, and sync_frequency
        // right after it at 6.
        assertEquals("General", screen.getPreference(0).getTitle());
        assertEquals("Notifications", screen.getPreference(3).getTitle());
        assertEquals("Data & sync", screen.getPreference(5).getTitle());
        assertEquals("sync_frequency", screen.getPreference(6).getKey());

        // Three parents up from the list is the view whose first child is the toolbar, so a change
        // to the layout's nesting breaks this lookup and the cast.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.list).getParent().getParent().getParent();
        Toolbar toolbar = (Toolbar) root.getChildAt(0);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void anExtraLargeScreenShowsTheHeadersAndEachFragmentWithItsSummaries() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView headers = activity.getListView();
        assertEquals(3, headers.getCount());

        PreferenceActivity.Header dataSync = (PreferenceActivity.Header) headers.getItemAtPosition(2);
        activity.switchToHeader(dataSync);
        // switchToHeader only queues the fragment transaction, and getFragments would still be
        // empty until the transaction is run here.
        activity.getFragmentManager().executePendingTransactions();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
        assertEquals("1 hour", fragment.findPreference("sync_frequency").getSummary());
    }
}
