// Stand-in for AnyThink/TopOn's ATNative: never fills; makeAdRequest posts onNativeAdLoadFail to the main looper
// and getNativeAd has no ad (null).
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoadFail(new AdError());
            }
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
