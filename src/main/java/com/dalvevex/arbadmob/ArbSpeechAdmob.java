/*
 * Does the same ad delegation as ArbBaseAdmob, but on top of ArbSpeechActivity. One ArbAdmob is
 * created lazily to handle banner, interstitial, rewarded, close and back requests, and lifecycle
 * calls are passed to it once it exists. Here createAdmob only logs the ads_id resource and builds
 * the helper. It makes no MobileAds initialize call and has no static flag, so all of its state
 * belongs to one instance.
 */
package com.dalvevex.arbadmob;

import android.view.View;
import android.widget.LinearLayout;

import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbstandard.ArbGlobal;

public class ArbSpeechAdmob extends ArbSpeechActivity {
    public ArbAdmob arbAdmob;
    public boolean isViewAdsStart = true;

    public void createAdmob() {
        // The null check is the only guard, so the log lines run once per instance, not once per
        // process.
        if (arbAdmob == null) {
            ArbGlobal.addMes("Admob initialize: " + getString(R.string.ads_id));
            if("ca-app-pub-3940256099942544~3347511713".equals(getString(R.string.ads_id))) ArbGlobal.addMes("Admob initialize: Test");
            arbAdmob = new ArbAdmob(this);
            arbAdmob.isViewAdsStart = isViewAdsStart;
            arbAdmob.startSuperFinishAds(new ArbAdmob.OnSuperFinishAds() {
                @Override
                public void onSuperFinishAds() {
                    // Goes to the superclass finish so the helper can end the activity without
                    // running this class's overrides again.
                    ArbSpeechAdmob.super.finish();
                }
            });
            arbAdmob.startBackPressed(new ArbAdmob.OnBackPressed() {
                @Override
                public void onBackPressed() {
                    // This must be the superclass version, because this class's onBackPressed
                    // hands off to the helper and would loop back into it.
                    ArbSpeechAdmob.super.onBackPressed();
                }
            });
        }
    }

    public void startAdmob(String AdMobBanner, int idLayout, boolean health) {
        // Any exception from creating the helper or starting the banner is dropped, and the
        // activity stays open without a banner.
        try {
            createAdmob();
            arbAdmob.startAdmob(AdMobBanner, idLayout, health);
        } catch (Exception ignored) {}
    }

    public void startAdmob(String AdMobBanner, LinearLayout llMainBanner, boolean health) {
        try {
            createAdmob();
            arbAdmob.startAdmob(AdMobBanner, llMainBanner, health);
        } catch (Exception ignored) {}
    }

    public void startAdmobInterstitial(String AdMobInterstitial, boolean LoadNew) {
        startAdmobInterstitial(AdMobInterstitial, LoadNew, false);
    }

    public void startAdmobInterstitial(String AdMobInterstitial, boolean LoadNew, boolean showProgressbar) {
        // No try block, so a failure while creating or starting the interstitial reaches the
        // caller.
        createAdmob();
        arbAdmob.startAdmobInterstitial(AdMobInterstitial, LoadNew, showProgressbar);
    }

    public void startAdmobRewarded(String AdMobRewarded) {
        createAdmob();
        arbAdmob.startAdmobRewarded(AdMobRewarded);
    }

    /**
     * Without a helper there are no ads to close, so the activity is just finished.
     */
    public void clickCloseAds() {
        try {
            if (arbAdmob != null) {
                arbAdmob.adsClose();
            } else {
                super.finish();
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void setLoadAdsFacebook(boolean load) {
        super.setLoadAdsFacebook(load);
        try {
            // Only a true load hides the helper's ads. A false load is recorded by the superclass
            // alone.
            if (arbAdmob != null && load) arbAdmob.setHideAds();
        } catch (Exception ignored) {}
    }

    @Override
    public void onBackPressed() {
        // Once a helper exists, back presses always go through it, and it calls the superclass
        // callback when it is ready.
        if (arbAdmob != null) arbAdmob.onBackPressed();
        else super.onBackPressed();
    }

    public void showAdmobInterstitial() {
        if (arbAdmob != null) arbAdmob.showAdmobThread();
    }

    public void showAdmobRewarded() {
        if (arbAdmob != null) arbAdmob.showAdmobRewarded();
    }

    /**
     * Click listener meant for a close button. It sends every tap to clickCloseAds.
     */
    public class ads_close implements View.OnClickListener {
        public ads_close() {
        }

        @Override
        public void onClick(View v) {
            clickCloseAds();
        }
    }

    @Override
    protected void onResume() {
        // The superclass resumes before the ads do.
        super.onResume();
        try {
            if (arbAdmob != null) arbAdmob.resume();
        } catch (Exception ignored) {}
    }

    @Override
    protected void onPause() {
        try {
            if (arbAdmob != null) arbAdmob.pause();
        } catch (Exception ignored) {}
        // The ads pause and are destroyed before the superclass handles the same event.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (arbAdmob != null) arbAdmob.destroy();
        } catch (Exception ignored) {}
        super.onDestroy();
    }
}
