/*
 * Routes lifecycle events to ToolAppOpen, calling onStart for ON_START and ignoring every other
 * event.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to ToolAppOpen.
 */
public class ToolAppOpen_LifecycleAdapter implements GeneratedAdapter {

    final ToolAppOpen mReceiver;

    ToolAppOpen_LifecycleAdapter(ToolAppOpen receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for the ON_ANY pass return at once, because the receiver declares no ON_ANY
        // method.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is passed, onStart runs only if the logger approves the call; without
            // a logger it runs directly.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
