/*
 * Plain stand-in for the ads library's banner view, which is not rebuilt here: a view that takes
 * its place in the layout and accepts each request without showing an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows no ad, while the library's view loads one.
     */
    public void loadAd(AdRequest request) {
    }
}
