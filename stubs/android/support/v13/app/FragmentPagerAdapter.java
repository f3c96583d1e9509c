/*
 * Stand-in for support-v13's FragmentPagerAdapter, which no registry serves: a PagerAdapter whose
 * pages are android.app.Fragments. Each page's fragment is made once by getItem, added to the pager
 * under a tag of the pager's id and the position, and detached, not destroyed, when the pager lets
 * the page go, so it comes back with its state when the page returns.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment for a page the pager has not shown before. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The support library tags a page's fragment with "android:switcher:" plus the pager's id
        // and getItemId(position). This stub has no getItemId and tags pages by position under its
        // own prefix.
        String tag = "page:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            pending().attach(fragment);
        } else {
            fragment = getItem(position);
            pending().add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pending().detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction pending() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }
}
