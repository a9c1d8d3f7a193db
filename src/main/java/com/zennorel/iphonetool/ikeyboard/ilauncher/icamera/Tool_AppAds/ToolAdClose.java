/*
 * Callback that showAd calls when its caller should continue past the ad.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

public interface ToolAdClose {
    void onClosedClicked();
}
