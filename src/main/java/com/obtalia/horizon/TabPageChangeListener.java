package com.obtalia.horizon;

import android.support.v4.view.cm;

class TabPageChangeListener extends cm {
    final BrowserActivity activity;
    final android.support.v7.a.a_2 actionBar;

    TabPageChangeListener(BrowserActivity local, android.support.v7.a.a_2 actionBar) {
        this.activity = local;
        this.actionBar = actionBar;


    }

    @Override
    public void a(int position) {
        // Passes the position on unchanged; tabs are added in page order, so both use the same
        // index.
        actionBar.a(position);
    }
}
