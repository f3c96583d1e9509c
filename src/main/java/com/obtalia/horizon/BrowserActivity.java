package com.obtalia.horizon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ab;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

/**
 * Hosts the image and video browser pages as swipeable tabs and handles the tab callbacks below.
 */
public class BrowserActivity extends android.support.v7.a.f implements android.support.v7.a.e {

    ViewPager viewPager;
    SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        final android.support.v7.a.a_2 actionBar = g();
        // tab navigation mode
        actionBar.b(2);

        // One icon per page, indexed by tab position, so it must hold at least
        // sectionsPagerAdapter.b() entries (currently 2).
        int icons[] = new int[]{R.drawable.ic_action_image_photo, R.drawable.ic_action_av_movie};

        sectionsPagerAdapter = new SectionsPagerAdapter(this, getFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        // This listener and the tab callback below keep tab and page in step in both directions.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this, actionBar));

        for (int i = 0; i < sectionsPagerAdapter.b(); i++) {
            actionBar.a(
                    actionBar.b()
                            .a(sectionsPagerAdapter.c(i))
                            .a(icons[i])
                            .a(this));
        }
    }


    @Override
    public void a(android.support.v7.a.d tab, ab ft) {
        // Moves the pager to the page given by tab.a().
        viewPager.setCurrentItem(tab.a());
    }

    @Override
    public void b(android.support.v7.a.d tab, ab ft) {
    }

    @Override
    public void c(android.support.v7.a.d tab, ab ft) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean compute = false;

        int id = item.getItemId();
        // Settings is handled and consumed here; every other item goes to the superclass.
        if (id == R.id.action_settings) {
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);
            compute = true;
        } else {
            compute = super.onOptionsItemSelected(item);
        }

        return compute;
    }


    @Override
    protected void onStart() {
        super.onStart();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.a(new d_2().a());

        // Paired with the matching call in onStop, so each start has one stop.
        com.google.b.a.a.p.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.b.a.a.p.a((Context) this).b(this);
    }
}
