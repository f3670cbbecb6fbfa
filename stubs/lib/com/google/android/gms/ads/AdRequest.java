// Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
}
