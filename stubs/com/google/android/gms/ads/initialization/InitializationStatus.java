// Stand-in for Google Mobile Ads' InitializationStatus: a plain token handed to the init listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
