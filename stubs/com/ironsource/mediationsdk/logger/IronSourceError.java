// Stand-in for IronSource's IronSourceError: what every load of the stand-ins fails with.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
