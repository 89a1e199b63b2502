package com.dalvevex.arbactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity base whose ad hooks the ad helpers call; subclasses override them.
 */
public class ArbBaseAdsActivity extends AppCompatActivity {
    public boolean isLoadAdsFacebook = false;

    public void setLoadAdsFacebook(boolean load) {
        isLoadAdsFacebook = load;
    }

    public void settingHeightBanner(boolean isShowDouble) {
    }

    public void closeAdsInterstitialLevel() {
    }

    public void closeAdsRewarded() {
    }

    public void setGiftRewarded() {
    }
}
