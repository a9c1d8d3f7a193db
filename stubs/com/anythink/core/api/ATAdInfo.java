// Stand-in for AnyThink/TopOn's ATAdInfo (a type only).
package com.anythink.core.api;

public class ATAdInfo {
}
