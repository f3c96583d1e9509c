/*
 * Supplies the browser's two pages, images at position 0 and videos at position 1, along with
 * their tab titles.
 */
package com.obtalia.horizon;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.Locale;

public class SectionsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

  final BrowserActivity activity;


    public SectionsPagerAdapter(BrowserActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = ImageBrowserFragment.newInstance(position);
                break;
            case 1:
                fragment = VideoBrowserFragment.newInstance(position);
                break;

            default:
                // Any position beyond 1 falls back to an image page, though getCount keeps
                // positions at 0 and 1.
                fragment = ImageBrowserFragment.newInstance(position);
        }

        return fragment;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased in the default locale; a position other than 0 or 1 gets null.
        Locale l = Locale.getDefault();
        switch (position) {
            case 0:
                return activity.getString(R.string.title_section1).toUpperCase(l);
            case 1:
                return activity.getString(R.string.title_section2).toUpperCase(l);

        }
        return null;
    }
}
