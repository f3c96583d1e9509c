/*
 * Selects the action-bar tab at the page the pager has just settled on, so swiping keeps the tab
 * row in step with the pages.
 */
package com.obtalia.horizon;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BrowserActivity activity;
    final android.support.v7.app.ActionBar actionBar;

    TabPageChangeListener(BrowserActivity activity, android.support.v7.app.ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;


    }

    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
