// Stand-in for the Google Mobile Ads SDK, which no registry serves: the size of a banner, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private static final int BANNER_HEIGHT_DP = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, BANNER_HEIGHT_DP);
    }
}
