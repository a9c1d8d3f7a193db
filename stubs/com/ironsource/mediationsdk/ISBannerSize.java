// Stand-in for IronSource's ISBannerSize (the one constant used).
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize LARGE = new ISBannerSize();

    private ISBannerSize() {
    }
}
