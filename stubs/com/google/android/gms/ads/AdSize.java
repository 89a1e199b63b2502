/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only the members the
 * project calls. Ads "load" at once; showing one opens and closes it at once.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Full width, 50 dp high.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    public final int heightDp;

    public AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
