// Stand-in for the Google Mobile Ads SDK, which no registry serves: callbacks for an interstitial ad.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
