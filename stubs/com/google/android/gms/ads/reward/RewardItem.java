/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only the members the
 * project calls. Ads "load" at once; showing one opens and closes it at once.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
