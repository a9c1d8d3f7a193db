// Stand-in for AnyThink/TopOn's NativeAd: ATNative never fills, so no instance ever exists.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Every method here is abstract with no body, unlike the SDK's NativeAd, which renders and tracks
 * the ad itself.
 */
public abstract class NativeAd {
    public abstract void renderAdView(ATNativeAdView view, ATNativeAdRenderer<?> renderer) throws Exception;
    public abstract void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    public abstract void setNativeEventListener(ATNativeEventExListener listener);
    public abstract void setDislikeCallbackListener(ATNativeDislikeListener listener);
    public abstract void onPause();
    public abstract void onResume();
    public abstract void destory();
}
