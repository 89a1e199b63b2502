/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members the
 * project calls. Ads "load" at once; showing one displays and dismisses it at once.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public final int heightDp;

    public AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
