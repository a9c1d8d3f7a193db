// Stand-in for Google Mobile Ads' AdListener (as used with AdLoader): told when a load fails, which is always.
package com.google.android.gms.ads;

public abstract class AdListener {
    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
