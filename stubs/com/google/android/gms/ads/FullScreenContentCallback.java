// Stand-in for Google Mobile Ads' FullScreenContentCallback; no ad ever shows, so nothing calls it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdShowedFullScreenContent();
    public abstract void onAdFailedToShowFullScreenContent(AdError adError);
    public abstract void onAdDismissedFullScreenContent();
}
