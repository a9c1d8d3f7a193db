// Stand-in for AnyThink/TopOn's CustomNativeAd: the ad data a renderer reads; no ad ever loads, so none exists.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

public abstract class CustomNativeAd {
    public abstract View getAdMediaView(Object... args);
    public abstract boolean isNativeExpress();
    public abstract View getAdIconView();
    public abstract String getIconImageUrl();
    public abstract String getAdChoiceIconUrl();
    public abstract String getMainImageUrl();
    public abstract String getTitle();
    public abstract String getDescriptionText();
    public abstract String getCallToActionText();
}
