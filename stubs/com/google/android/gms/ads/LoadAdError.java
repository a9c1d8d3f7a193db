// Stand-in for Google Mobile Ads' LoadAdError: what every load of the stand-ins fails with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
