/*
 * Checks that the browser's action-bar tabs and its view pager follow each other, and that the
 * menu opens settings.
 */
package com.obtalia.horizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void tabsAndPagerMoveTogetherAndTheMenuOpensSettings() throws Exception {
        // Prepares the device's media from the stubs folder before the activity starts and queries
        // it.
        StartBrowser.setUpDevice(new File("stubs/media"));
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(2, actionBar.getTabCount());
        assertEquals("IMAGES", actionBar.getTabAt(0).getText());
        assertEquals("VIDEOS", actionBar.getTabAt(1).getText());
        assertNotNull(actionBar.getTabAt(1).getIcon());

        // Selecting a tab must move the pager, and moving the pager must select the tab, so both
        // directions are checked.
        actionBar.selectTab(actionBar.getTabAt(1));
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(0);
        assertEquals(0, actionBar.getSelectedNavigationIndex());

        // The settings item must start SettingsActivity, as read from the next started intent.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
