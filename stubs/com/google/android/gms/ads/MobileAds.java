// Stand-in for the Google Mobile Ads SDK's MobileAds, which is not served here: initialising it
// does nothing. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
