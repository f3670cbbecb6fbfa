// Stand-in for the Google Mobile Ads SDK, which no registry serves: an empty banner view that loads
// nothing from any server.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // No ad service: the banner stays empty.
    }

    public void destroy() {
        // Nothing was loaded, so there is nothing to release.
    }
}
