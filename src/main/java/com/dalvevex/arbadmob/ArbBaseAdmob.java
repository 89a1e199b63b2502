/*
 * An Activity base that creates one ArbAdmob helper on first use and passes banner, interstitial,
 * rewarded, close and back-press requests to it. The first createAdmob call in the process starts
 * the Mobile Ads SDK with the ads_id string resource. A static flag, shared by every instance,
 * keeps that from running again. Each start method calls createAdmob before it touches arbAdmob,
 * so the helper already exists when it is used. The helper gets callbacks that reach this
 * activity's superclass finish and onBackPressed, so the helper decides when the activity really
 * closes. Resume, pause and destroy are passed on to the helper once it exists.
 */
package com.dalvevex.arbadmob;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.dalvevex.arbactivity.ArbBaseAdsActivity;
import com.dalvevex.arbstandard.ArbGlobal;

public class ArbBaseAdmob extends ArbBaseAdsActivity {
    public ArbAdmob arbAdmob;
    public boolean isViewAdsStart = true;
    /**
     * Static, so it is shared by every instance in the process. Setting it to false on first use
     * stops initialize from running again when another activity of this type is created.
     */
    public static boolean isInitializeStart = true;

    public void createAdmob() {
        if (isInitializeStart) {
            isInitializeStart = false;
            ArbGlobal.addMes("Admob initialize: " + getString(R.string.ads_id));
            if("ca-app-pub-3940256099942544~3347511713".equals(getString(R.string.ads_id))) ArbGlobal.addMes("Admob initialize: Test");
            MobileAds.initialize(this, getString(R.string.ads_id));
        }

        // Only the first call builds the helper. isViewAdsStart is copied as a boolean at this
        // point, so later changes to the field do not reach an existing helper.
        if (arbAdmob == null) {
            arbAdmob = new ArbAdmob(this);
            arbAdmob.isViewAdsStart = isViewAdsStart;
            arbAdmob.startSuperFinishAds(new ArbAdmob.OnSuperFinishAds() {
                @Override
                public void onSuperFinishAds() {
                    // Calls the superclass finish and skips any override in this class or its
                    // subclasses, so the helper can end the activity without coming back into this
                    // class.
                    ArbBaseAdmob.super.finish();
                }
            });
            arbAdmob.startBackPressed(new ArbAdmob.OnBackPressed() {
                @Override
                public void onBackPressed() {
                    // The superclass is needed here because this class's onBackPressed hands off
                    // to the helper. Calling it would lead straight back into the helper.
                    ArbBaseAdmob.super.onBackPressed();
                }
            });
        }
    }

    public void startAdmob(String AdMobBanner, int idLayout, boolean health) {
        // Exceptions from building the helper or starting the banner are dropped, so a failed
        // banner leaves the activity running with no ad.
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
        // Unlike the banner methods, there is no try block here, so an exception reaches the
        // caller.
        createAdmob();
        arbAdmob.startAdmobInterstitial(AdMobInterstitial, LoadNew, showProgressbar);
    }

    public void startAdmobRewarded(String AdMobRewarded) {
        createAdmob();
        arbAdmob.startAdmobRewarded(AdMobRewarded);
    }

    /**
     * With no helper yet, closing just finishes the activity through the superclass.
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
            // After the superclass records the Facebook load state, a true value makes the helper
            // hide its ads. A false value changes nothing here.
            if (arbAdmob != null && load) arbAdmob.setHideAds();
        } catch (Exception ignored) {}
    }

    @Override
    public void onBackPressed() {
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
     * A click listener for a close view that sends taps to clickCloseAds.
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
        // Pause and destroy release the ads before the superclass, which is the reverse of resume,
        // where the superclass goes first.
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
