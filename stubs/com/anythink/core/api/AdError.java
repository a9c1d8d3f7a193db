// Stand-in for AnyThink/TopOn's AdError: what every load of the stand-ins fails with.
package com.anythink.core.api;

public class AdError {
}
