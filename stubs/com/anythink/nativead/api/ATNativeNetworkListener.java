// Stand-in for AnyThink/TopOn's ATNativeNetworkListener (an interface here: Kotlin implements it with object :).
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();
    void onNativeAdLoadFail(AdError adError);
}
