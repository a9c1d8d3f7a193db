// Stand-in for Audience Network's AdError: what every load of the stand-ins fails with.
package com.facebook.ads;

public class AdError {
}
