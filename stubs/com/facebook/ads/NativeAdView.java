// Stand-in for Audience Network's NativeAdView: render gives an empty view, as no native ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdLayout(context);
    }
}
