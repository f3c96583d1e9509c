/*
 * Hosts a two-page swipe browser whose pages come from SectionsPagerAdapter, with one action-bar
 * tab per page. Tabs and pager are kept in step both ways. Choosing a tab moves the pager in
 * onTabSelected, and swiping the pager selects the tab through TabPageChangeListener. The options
 * menu opens SettingsActivity, and the start and stop callbacks drive the banner ad and the
 * analytics tracker.
 */
package com.obtalia.horizon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BrowserActivity extends android.support.v7.app.ActionBarActivity implements android.support.v7.app.ActionBar.TabListener {

    /**
     * Assigned in onCreate before any tab is added, because the tab listener reads it and so it
     * must be set before a tab can be selected.
     */
    ViewPager viewPager;
    SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // tab navigation mode
        actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);

        // One icon per page, indexed by tab position, so it must hold at least
        // sectionsPagerAdapter.getCount() entries (currently 2).
        int icons[] = new int[]{R.drawable.ic_action_image_photo, R.drawable.ic_action_av_movie};

        sectionsPagerAdapter = new SectionsPagerAdapter(this, getFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this, actionBar));

        // One tab per adapter page, added in page order so that tab position i matches page i.
        // onTabSelected and TabPageChangeListener both rely on this.
        for (int i = 0; i < sectionsPagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(sectionsPagerAdapter.getPageTitle(i))
                            .setIcon(icons[i])
                            .setTabListener(this));
        }
    }


    @Override
    public void onTabSelected(android.support.v7.app.ActionBar.Tab tab, FragmentTransaction ft) {
        // Moves the pager to the page given by tab.getPosition().
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(android.support.v7.app.ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(android.support.v7.app.ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int id = item.getItemId();
        // Only the settings item is handled here; any other id goes to the superclass, whose
        // result is returned.
        if (id == R.id.action_settings) {
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The banner asks for a fresh ad on each start, not only on creation.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Paired with activityStop in onStop, so the tracker sees each visible period of this
        // activity.
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }
}
