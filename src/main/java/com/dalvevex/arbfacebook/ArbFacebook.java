/*
 * Loads Facebook Audience Network banner and interstitial ads for an ArbBaseAdsActivity and falls
 * back to AdMob through registered callbacks when an ID is empty or a load fails. execute stores
 * the two IDs, then loads the banner into a given LinearLayout, then builds and loads the
 * interstitial. Two error flags record whether each Facebook ad can be used, and reloadBanner and
 * showAdsDouble read them to choose between Facebook and the AdMob callback. The owner registers
 * each callback through a method that only stores it, and a matching set method fires it, doing
 * nothing while none is registered. destroy releases both Facebook ads and clears their
 * references.
 */
package com.dalvevex.arbfacebook;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dalvevex.arbactivity.ArbBaseAdsActivity;
import com.dalvevex.arbstandard.ArbGlobal;

public class ArbFacebook {
    public ArbBaseAdsActivity act;
    private AdView adViewBanner;
    private InterstitialAd interstitialAd;

    public String facebookAdsID = "";
    public String facebookInterstitialID = "";
    /**
     * When true, every dismissal of the interstitial loads the next one. It comes from execute's
     * load argument.
     */
    private boolean isReloadInterstitial = false;
    /**
     * Set when the banner ID is empty or a load failed, and cleared by a successful load. While it
     * is true, reloadBanner uses the AdMob reload callback.
     */
    private boolean isErrorBanner = false;
    /**
     * Plays the same role for the interstitial. While it is true, showAdsDouble uses AdMob even if
     * an ad object exists.
     */
    private boolean isErrorInterstitial = false;

    public ArbFacebook(ArbBaseAdsActivity activity) {
        act = activity;
    }

    /**
     * Looks up the container by view id and always passes load false, so an interstitial started
     * this way is not reloaded after it is dismissed.
     */
    public void execute(String _facebookAdsID, String _facebookInterstitialID, int idBanner) {
        try {
            LinearLayout llMainBanner = act.findViewById(idBanner);
            execute(_facebookAdsID, _facebookInterstitialID, llMainBanner, false);
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    /**
     * The IDs are stored before either load so both loaders can read them. The banner is tried
     * first, then the interstitial, and each falls back to AdMob on its own.
     */
    public void execute(String _facebookAdsID, String _facebookInterstitialID, LinearLayout llMainBanner, boolean load) {
        try {
            facebookAdsID = _facebookAdsID;
            facebookInterstitialID = _facebookInterstitialID;
            isReloadInterstitial = load;
            loadFacebookBanner(llMainBanner);
            loadFacebookInterstitial();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    private void loadFacebookBanner(LinearLayout llMainBanner) {
        try {
            // An empty ID skips Facebook entirely: the flag is set and the AdMob banner callback
            // fires at once. This check comes before the null-container check, so the fallback
            // happens even with no layout.
            if (facebookAdsID.equals("")) {
                isErrorBanner = true;
                setStartAdmobBanner();
                return;
            }

            // With an ID but no container, nothing loads and no fallback fires.
            if (llMainBanner == null) return;
            ArbGlobal.addMes("loadFacebookBanner: " + facebookAdsID);

            // The old banner is destroyed and taken out before a repeated execute replaces it.
            if (adViewBanner != null) {
                adViewBanner.destroy();
                llMainBanner.removeView(adViewBanner);
            }

            // Devices whose is_tablet resource is true get the 90-high banner, and all others get
            // the 50-high one.
            boolean isTablet = act.getResources().getBoolean(R.bool.is_tablet);
            adViewBanner = new AdView(act, facebookAdsID, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adViewBanner.setAdListener(new AdListener() {
                @Override
                public void onError(Ad arg0, AdError error) {
                    try {
                        ArbGlobal.addMes("Ad failed to Face load: " + error.getErrorMessage());

                        // This guard lets repeated errors trigger only one AdMob fallback, until a
                        // successful load clears the flag again.
                        if (!isErrorBanner) {
                            isErrorBanner = true;
                            if (adViewBanner != null) adViewBanner.setVisibility(View.GONE);
                            setStartAdmobBanner();
                        }
                    } catch (Exception e) {
                        ArbGlobal.addError("ArbFacebook", e);
                    }
                }

                @Override
                public void onAdLoaded(Ad arg0) {
                    try {
                        isErrorBanner = false;

                        ArbGlobal.addMes("Ad loaded. Face Banner!");

                        // Reports the Facebook win to the activity. If act is one of the AdMob
                        // activities, its override then calls setHideAds on its helper.
                        act.setLoadAdsFacebook(true);
                        act.settingHeightBanner(true);
                    } catch (Exception e) {
                        ArbGlobal.addError("ArbFacebook", e);
                    }
                }

                @Override
                public void onAdClicked(Ad arg0) {
                    try {
                        ArbGlobal.addMes("onAdClicked");
                    } catch (Exception e) {
                        ArbGlobal.addError("ArbFacebook", e);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            llMainBanner.addView(adViewBanner);
            // Every layout pass of the banner calls settingHeightBanner(false), while a successful
            // load calls it with true.
            adViewBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        act.settingHeightBanner(false);
                    } catch (Exception e) {
                        ArbGlobal.addError("ArbFacebook", e);
                    }
                }
            });
            adViewBanner.loadAd();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    public void reloadBanner() {
        try {
            ArbGlobal.addMes("reloadBanner");
            // Any of these three conditions means Facebook has no banner to use, so the reload
            // goes to AdMob instead.
            if (facebookAdsID.equals("") || adViewBanner == null || isErrorBanner) {
                setReloadAdmobBanner();
                return;
            }
            adViewBanner.loadAd();
            ArbGlobal.addMes("reloadBannerAds. Facebook Banner!");
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    private void loadFacebookInterstitial() {
        // An empty ID marks the error and hands the interstitial to AdMob at once. No Facebook ad
        // object is created.
        if (facebookInterstitialID.equals("")) {
            isErrorInterstitial = true;
            setStartAdmobInterstitial();
            return;
        }

        try {
            ArbGlobal.addMes("loadFacebookInterstitial: " + facebookInterstitialID);

            // The previous ad is destroyed first, so each helper holds at most one Facebook
            // interstitial.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }

            interstitialAd = new InterstitialAd(act, facebookInterstitialID);

            // Set listeners for the Interstitial Ad
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    try {
                        // Only when execute was given load true does a closed interstitial start
                        // loading its replacement.
                        if (isReloadInterstitial) loadInterstitial();
                    } catch (Exception e) {
                        ArbGlobal.addError("ArbFacebook", e);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // Like the banner, this guard lets only the first error in a row fire the
                        // AdMob fallback.
                        if (!isErrorInterstitial) {
                            ArbGlobal.addMes("Interstitial ad failed to Face load: " + adError.getErrorMessage());
                            isErrorInterstitial = true;
                            setStartAdmobInterstitial();
                        }
                    } catch (Exception e) {
                        ArbGlobal.addError("ArbFacebook", e);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        ArbGlobal.addMes("Ad loaded. Face Interstitial!");
                        // A later successful load makes Facebook eligible again in showAdsDouble.
                        isErrorInterstitial = false;
                    } catch (Exception e) {
                        ArbGlobal.addError("ArbFacebook", e);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            loadInterstitial();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    /**
     * Expects interstitialAd to be non-null. Its callers reach it only after the ad was created in
     * loadFacebookInterstitial.
     */
    private void loadInterstitial() {
        // Load a new interstitial.
        interstitialAd.loadAd();
    }

    private void showFacebookThread() {
        // runOnUiThread runs the show call at once on the UI thread, or posts it there from any
        // other thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArbGlobal.addMes("showFacebook Interstitial!");
                    interstitialAd.show();
                } catch (Exception e) {
                    ArbGlobal.addError("ArbFacebook", e);
                }
            }
        });
    }

    /**
     * Returns false when there is no ad, after an error, or while the SDK reports the ad is not
     * loaded. A thrown exception also counts as not loaded.
     */
    private boolean isLoadInterstitial() {
        try {
            if (interstitialAd == null || isErrorInterstitial) return false;
            return interstitialAd.isAdLoaded();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
            return false;
        }
    }

    /**
     * Example: an earlier interstitial error left isErrorInterstitial true, so isLoadInterstitial
     * returns false and the AdMob show callback runs instead.
     */
    public void showAdsDouble() {
        try {
            if (isLoadInterstitial()) {
                showFacebookThread();
            } else {
                setShowAdmobThread();
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    /**
     * Rewarded requests go straight to the registered callback. This class loads no Facebook
     * rewarded ad.
     */
    public boolean showAdsRewarded() {
        try {
            setShowRewarded();
            return true;
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
            return false;
        }
    }

    public OnShowAdmobThread mOnShowAdmobThread;

    public interface OnShowAdmobThread {
        void onShowAdmobThread();
    }

    /**
     * Only stores the callback, and a later call replaces it. The other registration methods below
     * work the same way.
     */
    public void showAdmobThread(OnShowAdmobThread load) {
        mOnShowAdmobThread = load;
    }

    /**
     * Does nothing while no callback is registered. An exception from the callback is logged, not
     * rethrown. The other set methods below follow the same pattern.
     */
    public void setShowAdmobThread() {
        try {
            if (mOnShowAdmobThread != null) mOnShowAdmobThread.onShowAdmobThread();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    public OnShowRewarded mOnShowRewarded;

    public interface OnShowRewarded {
        void onShowRewarded();
    }

    public void showRewarded(OnShowRewarded load) {
        mOnShowRewarded = load;
    }

    public void setShowRewarded() {
        try {
            if (mOnShowRewarded != null) mOnShowRewarded.onShowRewarded();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    /**
     * Fired when the banner ID is empty or the first banner error arrives.
     */
    public OnStartAdmobBanner mOnStartAdmobBanner;

    public interface OnStartAdmobBanner {
        void onStartAdmobBanner();
    }

    public void startAdmobBanner(OnStartAdmobBanner load) {
        mOnStartAdmobBanner = load;
    }

    public void setStartAdmobBanner() {
        try {
            if (mOnStartAdmobBanner != null) mOnStartAdmobBanner.onStartAdmobBanner();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    /**
     * Fired when the interstitial ID is empty or the first interstitial error arrives.
     */
    public OnStartAdmobInterstitial mOnStartAdmobInterstitial;

    public interface OnStartAdmobInterstitial {
        void onStartAdmobInterstitial();
    }

    public void startAdmobInterstitial(OnStartAdmobInterstitial load) {
        mOnStartAdmobInterstitial = load;
    }

    public void setStartAdmobInterstitial() {
        try {
            if (mOnStartAdmobInterstitial != null) mOnStartAdmobInterstitial.onStartAdmobInterstitial();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    public interface OnReloadAdmobBanner {
        void onReloadAdmobBanner();
    }

    /**
     * Fired by reloadBanner when Facebook has no banner to reload.
     */
    public OnReloadAdmobBanner mOnReloadAdmobBanner;

    public void reloadAdmobBanner(OnReloadAdmobBanner load) {
        mOnReloadAdmobBanner = load;
    }

    public void setReloadAdmobBanner() {
        try {
            if (mOnReloadAdmobBanner != null) mOnReloadAdmobBanner.onReloadAdmobBanner();
        } catch (Exception e) {
            ArbGlobal.addError("ArbFacebook", e);
        }
    }

    /**
     * After this, both references are null. reloadBanner then goes to AdMob because adViewBanner
     * is null, and showAdsDouble does too because isLoadInterstitial sees a null ad.
     */
    public void destroy() {
        try {
            if (adViewBanner != null) {
                adViewBanner.destroy();
                adViewBanner = null;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Exception ignored) {
        }
    }
}
