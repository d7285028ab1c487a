// Stand-in for the Google Mobile Ads SDK's AdView, which is not served here: a plain view that
// takes its place in a layout and shows no ad. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores unset ad size or unit ID, which the SDK rejects.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
