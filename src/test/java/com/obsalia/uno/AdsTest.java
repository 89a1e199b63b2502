/*
 * Drives the real activity to check the banner strip, the interstitials shown at the result panel
 * and on return to the menu, and a rewarded ad. Outcomes are read from the engine's message log
 * and from the banner layout, which is reached by reflection.
 */
package com.obsalia.uno;

import android.view.View;
import android.widget.LinearLayout;

import com.dalvevex.arbgameengine.ArbActivityAds;
import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The banner strip, interstitials and rewarded ads through the engine's wiring.
 */
public class AdsTest extends MainTest {

    /**
     * Reads the private bannerBox field of ArbActivityAds by reflection. layoutADS is then looked
     * up with getField, which finds only public fields, so a rename of either field makes the
     * lookup throw NoSuchFieldException.
     */
    private LinearLayout layoutAds() throws Exception {
        Field box = ArbActivityAds.class.getDeclaredField("bannerBox");
        box.setAccessible(true);
        Object banner = box.get(main);
        Field layout = banner.getClass().getField("layoutADS");
        layout.setAccessible(true);
        return (LinearLayout) layout.get(banner);
    }

    private int count(String text) {
        // Splitting with limit -1 keeps trailing empty pieces, so n occurrences give n+1 pieces:
        // two occurrences yield 3 pieces and a count of 2. The text is read as a regular
        // expression.
        return ArbGlobalGame.messageMain.split(text, -1).length - 1;
    }

    @Test
    public void bannerLoadsShowsOnlyInGameAndMovesThePlayArea() throws Exception {
        start();
        LinearLayout layout = layoutAds();
        assertTrue(layout.getChildAt(0) instanceof AdView);
        int height = ArbSettingGame.heightAds;
        assertTrue(height > 0);
        // Before play the strip holds the ad but stays invisible; once a game starts it shows and
        // the play area begins at the banner height.
        assertEquals(View.INVISIBLE, layout.getVisibility());
        Animation game = play(3);
        idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(height, game.rectMain.top);
        assertEquals(height, game.rectAds.height());
        // the banner's window goes with the activity
        View strip = layout.getRootView();
        assertTrue(strip.isAttachedToWindow());
        stopGame();
        // Destroying the activity must also detach the banner's window.
        controller.pause().stop().destroy();
        assertFalse(strip.isAttachedToWindow());
    }

    @Test
    public void resultPanelAndMenuShowInterstitials() {
        ArbTypeGame.isShowInterstitialMenu = true;
        start();
        Animation game = play(3);
        // South is left with only one legal card, so dropping it on the centre empties the hand
        // and brings up the result panel with its interstitial.
        int keep = southCard(true);
        for (int i = 0; i < game.cardPlay.length; i++)
            if (game.cardPlay[i].state == AnimBase.StatePlayer.South && i != keep) game.cardPlay[i].state = AnimBase.StatePlayer.None;
        drag(game.getRectPlayer(keep), game.rectCenter);
        waitPanel();
        assertEquals(1, count("close Admob Interstitial"));
        tap(ArbGlobalGame.mag.rectLevelMenu);
        waitMenu();
        // With isShowInterstitialMenu on, going back to the menu closes a second interstitial, so
        // the count reaches 2.
        assertEquals(2, count("close Admob Interstitial"));
    }

    @Test
    public void rewardedAdGivesTheGiftAndResumesPlay() {
        ArbTypeGame.isRewardedAds = true;
        start();
        play(3);
        // The second back press opens the pause panel, from which the rewarded ad is asked for.
        main.onBackPressed();
        main.onBackPressed();
        waitPanel();
        main.showAdsRewarded(0);
        idle();
        assertEquals(1, count("Admob Rewarded: 1"));
        assertEquals(1, count("close Admob Rewarded"));
        // The panel is gone after the reward, so play has resumed.
        assertFalse(ArbGlobalGame.isScroulLevel);
    }
}
