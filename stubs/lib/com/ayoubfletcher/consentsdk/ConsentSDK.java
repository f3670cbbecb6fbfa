// Stand-in for the ConsentSDK library (ad consent for the Google Mobile Ads SDK), which no registry
// serves: it asks no one and hands out a plain ad request.
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }
}
