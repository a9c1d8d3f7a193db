// Stand-in for AnyThink/TopOn's ATNativeDislikeListener (an interface here: Kotlin implements it with object :).
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
