/*
 * Stand-in for the Mobile Ads SDK, which no registry here serves: it starts nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
