/*
 * Drives one activity's AdMob banner, interstitial and rewarded ad, and turns their events into
 * calls on the activity's hooks. startAdmob builds and loads the banner, and
 * startAdmobInterstitial and startAdmobRewarded load the other two. The rewarded ad is always
 * fetched again after a close, and the interstitial only when asked to. adsClose and onBackPressed
 * show a loaded interstitial before running the listener set by startSuperFinishAds or
 * startBackPressed, handing it over through afterInterstitial. The activity forwards its resume,
 * pause and destroy to the matching methods.
 */
package com.dalvevex.arbadmob;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dalvevex.arbactivity.ArbBaseAdsActivity;
import com.dalvevex.arbstandard.ArbGlobal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * One activity's AdMob ads: a banner, an interstitial and a rewarded ad. Their events reach the
 * activity's hooks (settingHeightBanner, closeAdsInterstitialLevel, setGiftRewarded,
 * closeAdsRewarded).
 */
public class ArbAdmob {
    /**
     * Delay before a banner that failed to load is asked for again, when started with health.
     */
    public static final long reloadBannerTime = 60000;

    /**
     * Read by startAdmob when the banner is built, so it must be set before that call; false keeps
     * the banner INVISIBLE, still holding its space, until onAdLoaded makes it visible.
     */
    public boolean isViewAdsStart = true;
    private final ArbBaseAdsActivity act;
    private AdView adView;
    /**
     * Set only by setHideAds and never cleared here; it keeps onAdLoaded from showing a hidden
     * banner again.
     */
    private boolean isHideAds = false;
    private InterstitialAd interstitialAd;
    /**
     * Copied from loadNew so that onAdClosed knows whether to fetch the next interstitial.
     */
    private boolean isLoadNew = false;
    private RewardedVideoAd rewardedAd;
    /**
     * Kept so the close listener can reload the rewarded ad with the same unit id.
     */
    private String rewardedID = "";
    /**
     * Runs once the interstitial shown by adsClose or onBackPressed closes.
     */
    private Runnable afterInterstitial;

    public interface OnSuperFinishAds {
        void onSuperFinishAds();
    }

    public interface OnBackPressed {
        void onBackPressed();
    }

    /**
     * Both listeners may stay null; adsClose and onBackPressed then do nothing once the ad is
     * done.
     */
    private OnSuperFinishAds mOnSuperFinishAds;
    private OnBackPressed mOnBackPressed;

    public ArbAdmob(ArbBaseAdsActivity activity) {
        act = activity;
    }

    public void startSuperFinishAds(OnSuperFinishAds listener) {
        mOnSuperFinishAds = listener;
    }

    public void startBackPressed(OnBackPressed listener) {
        mOnBackPressed = listener;
    }

    //========================================================
    // banner
    //========================================================

    public void startAdmob(String id, int idLayout, boolean health) {
        // The view found by that id must be a LinearLayout, or the cast throws.
        startAdmob(id, (LinearLayout) act.findViewById(idLayout), health);
    }

    /**
     * Puts a banner into the layout and loads it. Until the first ad loads the banner is only
     * shown with isViewAdsStart. With health a failed load is tried again later.
     */
    public void startAdmob(String id, LinearLayout layout, final boolean health) {
        adView = new AdView(act);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(id);
        adView.setVisibility(isViewAdsStart ? View.VISIBLE : View.INVISIBLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ArbGlobal.addMes("Ad loaded. Admob Banner!");
                // A banner hidden by setHideAds stays GONE even when a later ad loads.
                if (!isHideAds) adView.setVisibility(View.VISIBLE);
                // true tells the activity an ad is there, unlike the false sent on every layout
                // pass below.
                act.settingHeightBanner(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ArbGlobal.addMes("Ad failed to Admob load: " + errorCode);
                if (health) {
                    // With health, another load is asked for after reloadBannerTime (60 s) on the
                    // main thread; a new failure schedules another try, so tries go on every
                    // minute until one load succeeds.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // destroy sets adView to null, so a try that fires after it does
                            // nothing.
                            if (adView != null) adView.loadAd(new AdRequest.Builder().build());
                        }
                    }, reloadBannerTime);
                }
            }
        });
        // Every layout pass of the banner calls settingHeightBanner(false); nothing here removes
        // this listener.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                act.settingHeightBanner(false);
            }
        });
        layout.addView(adView);
        // The banner is in the layout before its first load is asked for.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void setHideAds() {
        isHideAds = true;
        if (adView != null) adView.setVisibility(View.GONE);
    }

    //========================================================
    // interstitial
    //========================================================

    /**
     * Loads an interstitial, again after each close when loadNew. With showProgressbar a spinner
     * shows until the first one has loaded.
     */
    public void startAdmobInterstitial(String id, boolean loadNew, boolean showProgressbar) {
        isLoadNew = loadNew;
        // The listener captures the spinner; whichever of onAdLoaded and onAdFailedToLoad comes
        // first dismisses it.
        final ProgressDialog progress = showProgressbar ? ProgressDialog.show(act, null, null, true) : null;
        interstitialAd = new InterstitialAd(act);
        interstitialAd.setAdUnitId(id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (progress != null) progress.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (progress != null) progress.dismiss();
            }

            @Override
            public void onAdClosed() {
                ArbGlobal.addMes("close Admob Interstitial");
                act.closeAdsInterstitialLevel();
                if (isLoadNew) interstitialAd.loadAd(new AdRequest.Builder().build());
                // afterInterstitial is cleared before it runs, so a show started from inside it
                // can set a new one without that one being wiped.
                Runnable after = afterInterstitial;
                afterInterstitial = null;
                if (after != null) after.run();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * interstitialAd stays null until startAdmobInterstitial runs, so the show methods do nothing
     * before that.
     */
    private boolean isLoadInterstitial() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showAdmobThread() {
        // The show is posted to the UI thread, so this can be called from the game's drawing
        // thread; with no loaded interstitial nothing is shown.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoadInterstitial()) interstitialAd.show();
            }
        });
    }

    /**
     * Shows a loaded interstitial first and runs after once it closes; at once when none is
     * loaded.
     */
    private void showThen(Runnable after) {
        // Example: with no ad loaded, adsClose runs the finish listener at once; with one loaded,
        // the listener waits for onAdClosed.
        if (isLoadInterstitial()) {
            afterInterstitial = after;
            interstitialAd.show();
        } else {
            after.run();
        }
    }

    public void adsClose() {
        showThen(new Runnable() {
            @Override
            public void run() {
                if (mOnSuperFinishAds != null) mOnSuperFinishAds.onSuperFinishAds();
            }
        });
    }

    public void onBackPressed() {
        showThen(new Runnable() {
            @Override
            public void run() {
                if (mOnBackPressed != null) mOnBackPressed.onBackPressed();
            }
        });
    }

    //========================================================
    // rewarded
    //========================================================

    public void startAdmobRewarded(String id) {
        rewardedID = id;
        rewardedAd = MobileAds.getRewardedVideoAdInstance(act);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem item) {
                ArbGlobal.addMes("Admob Rewarded: " + item.getAmount());
                // The gift hook runs when the reward is earned, apart from closeAdsRewarded, which
                // runs on every close.
                act.setGiftRewarded();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                ArbGlobal.addMes("close Admob Rewarded");
                act.closeAdsRewarded();
                // The next rewarded ad is fetched right after a close, so showAdmobRewarded has
                // one to show.
                rewardedAd.loadAd(rewardedID, new AdRequest.Builder().build());
            }
        });
        rewardedAd.loadAd(rewardedID, new AdRequest.Builder().build());
    }

    public void showAdmobRewarded() {
        // Posted to the UI thread like showAdmobThread; it does nothing until a rewarded ad has
        // loaded.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null && rewardedAd.isLoaded()) rewardedAd.show();
            }
        });
    }

    //========================================================
    // life cycle
    //========================================================

    public void resume() {
        if (adView != null) adView.resume();
        // The rewarded ad takes the activity on resume, pause and destroy.
        if (rewardedAd != null) rewardedAd.resume(act);
    }

    public void pause() {
        if (adView != null) adView.pause();
        if (rewardedAd != null) rewardedAd.pause(act);
    }

    public void destroy() {
        if (adView != null) adView.destroy();
        // adView is nulled so that a pending banner retry stops; rewardedAd and interstitialAd are
        // kept.
        adView = null;
        if (rewardedAd != null) rewardedAd.destroy(act);
    }
}
