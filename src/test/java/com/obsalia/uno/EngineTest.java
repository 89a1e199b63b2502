/*
 * Checks the engine pieces that the game tests rely on: the settings store with its defaults,
 * quoted keys and transaction rollback, and touch being dropped while isStopTouch is set or the
 * logo bitmap is null. It also checks the record of created bitmap names, star counting against
 * one score table entry, and the cutting of button and card sheets into cells.
 */
package com.obsalia.uno;

import android.graphics.Bitmap;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The engine parts the jobs rest on: stored settings, touch while held, the image sheets.
 */
public class EngineTest extends MainTest {

    @Test
    public void storedValuesFallBackAndARolledBackTransactionKeepsNothing() {
        start();
        ArbSettingGame.setStr("speedName", "fast");
        // A stored text that does not parse as a number reads back as the given default, 5.
        assertEquals(5, ArbSettingGame.getInt("speedName", 5));
        assertEquals(Boolean.TRUE, ArbSettingGame.getBool("missing", true));
        // A key holding a single quote must be stored and read back intact.
        ArbSettingGame.setStr("it's", "quoted");
        assertEquals("quoted", ArbSettingGame.getStr("it's", ""));
        ArbGlobalGame.con.transactionBegin();
        ArbSettingGame.setInt("scoreBest", 99);
        ArbGlobalGame.con.transactionRollback();
        // After the rollback the best score stays at its initial 0, and no error is logged.
        assertEquals(0, ArbSettingGame.getScoreBest());
        assertEquals("", ArbGlobalGame.messageError);
    }

    @Test
    public void touchIsIgnoredWhileHeldAndMissesDoNothing() {
        start();
        ArbGlobalGame.isStopTouch = true;
        // The tap on Play lands while touch is held, so the page must still be Menu 300 ms later.
        tap(ArbGlobalGame.mag.rectPlayMenu);
        ArbGlobalGame.isStopTouch = false;
        pass(300);
        assertEquals(ArbGlobalGame.TypePage.Menu, ArbGlobalGame.typePage);
        // A tap on the logo must leave the menu and start no activity.
        tap(ArbGlobalGame.mag.rectLogoMenu);
        pass(300);
        idle();
        assertEquals(ArbGlobalGame.TypePage.Menu, ArbGlobalGame.typePage);
        assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        // a press while the logo is not loaded is dropped, and the next one still plays
        Bitmap logo = ArbGlobalGame.mag.bmpLogo;
        ArbGlobalGame.mag.bmpLogo = null;
        tap(ArbGlobalGame.mag.rectPlayMenu);
        ArbGlobalGame.mag.bmpLogo = logo;
        assertEquals(ArbGlobalGame.TypePage.Menu, ArbGlobalGame.typePage);
        tap(ArbGlobalGame.mag.rectPlayMenu);
        waitFor(() -> ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game);
    }

    @Test
    public void bitmapNamesAreRecordedAndALevelReadsItsStarTableEntry() {
        // addMesCreate records the name before the activity starts; the first call fills slot 0 of
        // heapedBitmap.
        ArbGlobalGame.addMesCreate("logo");
        assertEquals("logo", ArbGlobalGame.heapedBitmap[0]);
        start();
        // the last level of the table: score 40 in time 70 is 1 star by its entry
        ArbTypeGame.scoreLevel = new ArbTypeGame.ScoreLevel[]{new ArbTypeGame.ScoreLevel(50, 100, 30, 60)};
        ArbGlobalGame.levelIndex = 1;
        ArbGlobalGame.scoreLevel = 40;
        ArbGlobalGame.timeLevel = 70;
        ArbGlobalGame.animation.mathStarLevel();
        assertEquals(1, ArbGlobalGame.starLevel);
    }

    @Test
    public void sheetsAreCutIntoTheirCells() {
        start();
        // menu buttons: normal and pressed differ
        assertTrue(ArbGlobalGame.mag.bmpButMenu[0].getPixel(10, 30) != ArbGlobalGame.mag.bmpButMenu[1].getPixel(10, 30));
        Animation game = play(3);
        Bitmap blueSeven = game.bmpCard[1][7];
        // bmpCard is indexed by kind and then number, so [1][7] is kind 1 number 7. The pixel 6
        // rows down at the horizontal centre must match a fixed colour.
        assertEquals(0xFF1565C0, blueSeven.getPixel(blueSeven.getWidth() / 2, 6));
        Bitmap yellowColour = game.bmpCard[3][14];
        assertEquals(0xFFF9A825, yellowColour.getPixel(yellowColour.getWidth() / 2, 6));
        // Exactly three character bitmaps are expected.
        assertEquals(3, ArbGlobalGame.animation.bmpCharacters.length);
    }
}
