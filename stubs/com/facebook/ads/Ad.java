/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members the
 * project calls. Ads "load" at once; showing one displays and dismisses it at once.
 */
package com.facebook.ads;

public interface Ad {
}
