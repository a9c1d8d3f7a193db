// Stand-in for IronSource's IronSourceBannerLayout: an empty FrameLayout keeping its BannerListener for loadBanner.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    /**
     * Only kept so loadBanner can report failure; this stub never shows an ad.
     */
    BannerListener listener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public IronSourceBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
