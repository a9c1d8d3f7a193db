// Stand-in for AnyThink/TopOn's ATSDK: init and the debug/check calls have nothing to do; there is no test-mode
// device info, so that callback is never called.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
    }
}
