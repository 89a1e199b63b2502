/*
 * Drives the running game through taps, key presses and back presses, and checks the options page,
 * the settings that survive a restart, the D-pad highlight and the back key on the menu. Every
 * test calls start() first, and restart() is used to show that a value was read back from storage
 * rather than kept in memory. The helpers open the options page and wait until it is drawn, move
 * the highlight onto Play, and sample a row's pixel so a tap's effect can be compared. All state
 * is read from the static fields of ArbGlobalGame and ArbSettingGame, which the game itself
 * updates.
 */
package com.obsalia.uno;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The options page, the settings kept in the options table across starts, the back key and a
 * D-pad.
 */
public class OptionsTest extends MainTest {
    /**
     * Indexes into rectOptions: tapping row 3 clears isPlaySound, and tapping row 13 makes the
     * next key pressed become joystickA, as the tests below check.
     */
    private static final int optionsSound = 3, optionsA = 13;

    private void openOptions() {
        tap(ArbGlobalGame.mag.rectOptionMenu);
        // The wait needs the page switch, the option rects and isAutoDraw together, so rows are
        // tapped only after they exist.
        waitFor(() -> ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Option && ArbGlobalGame.mag.rectOptions != null
                && ArbGlobalGame.isAutoDraw);
    }

    /**
     * D-pad down from the menu's start: the highlight moves onto Play; waits until that menu
     * thread is done, as menu keys pressed meanwhile are dropped.
     */
    private void highlightPlay() {
        Rect play = ArbGlobalGame.mag.rectPlayMenu;
        key(ArbSettingGame.joystickBottom);
        // Polls one pixel at a ninth of the button's width plus 4 px in from its left edge, on its
        // centre line, until it has the colour tested for here.
        waitFor(() -> screen.screen.getPixel(play.left + play.width() / 9 + 4, play.centerY()) == 0xFFFFD600
                && ArbGlobalGame.isAutoDraw);
        pass(50);
    }

    private int checkPixel(Rect row) {
        // The point is half the row's height in from its left edge on its centre line; callers
        // only compare it before and after a tap, so its actual colour doesn't matter.
        return screen.screen.getPixel(row.left + row.height() / 2, row.centerY());
    }

    @Test
    public void firstStartMakesTheTableAndALaterStartOnlyReadsIt() {
        start();
        assertTrue(ArbGlobalGame.con.checkOptionsExists());
        assertEquals(ArbTypeGame.dataBase, ArbSettingGame.getVersion());
        assertEquals(" Start Setting ", ShadowToast.getTextOfLatestToast());
        // This count is taken before the restart, so an unchanged count afterwards shows the later
        // start didn't show the start toast again.
        int toasts = ShadowToast.shownToastCount();
        ArbSettingGame.setBool("isPlaySound", false);
        restart();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(ArbSettingGame.isPlaySound);
    }

    @Test
    public void optionsPageShowsTheRowsAndATapFlipsOne() {
        // Set before start() so the game is built with it.
        ArbTypeGame.isSoundArray = true;
        start();
        openOptions();
        // the click sound can't play here (no media), which leaves the player free for the next
        assertTrue(ArbGlobalGame.mag.isCompletionMedia);
        Rect[] rows = ArbGlobalGame.mag.rectOptions;
        assertEquals(0, rows[0].top);
        assertNotEquals(0, rows[optionsA].height());
        int before = checkPixel(rows[optionsSound]);
        tap(rows[optionsSound]);
        assertFalse(ArbSettingGame.isPlaySound);
        // The rects are looked up again after the tap instead of reusing rows.
        assertNotEquals(before, checkPixel(ArbGlobalGame.mag.rectOptions[optionsSound]));
    }

    @Test
    public void keyRowTakesTheNextKeyAndBackStoresTheSettings() {
        start();
        openOptions();
        tap(ArbGlobalGame.mag.rectOptions[optionsSound]);
        tap(ArbGlobalGame.mag.rectOptions[optionsA]);
        key(KeyEvent.KEYCODE_BUTTON_X);
        // Two back presses take the game back to the menu, which waitMenu then confirms; joystickA
        // already holds the new key at that point.
        main.onBackPressed();
        main.onBackPressed();
        waitMenu();
        assertEquals(KeyEvent.KEYCODE_BUTTON_X, ArbSettingGame.joystickA);
        // Both the sound switch and the key mapping must come back from storage after this
        // restart.
        restart();
        assertFalse(ArbSettingGame.isPlaySound);
        assertEquals(KeyEvent.KEYCODE_BUTTON_X, ArbSettingGame.joystickA);
        // the remapped key now presses the highlighted menu button
        highlightPlay();
        key(KeyEvent.KEYCODE_BUTTON_X);
        waitFor(() -> ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game);
    }

    @Test
    public void logoOpensItsWebPage() {
        start();
        openOptions();
        tap(ArbGlobalGame.mag.rectOptions[0]);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.games.example/", intent.getDataString());
    }

    @Test
    public void dPadMovesTheHighlightPressesAndChoosesOnPanels() {
        start();
        highlightPlay();
        // Set after Play is highlighted and before A presses it, so the game that starts uses
        // speed index 2.
        Setting.indexSpeed = 2;
        key(ArbSettingGame.joystickA);
        waitFor(this::southToPlay);
        // the back key pauses; A plays on, B replays, back goes to the menu
        key(ArbSettingGame.joystickBack);
        waitPanel();
        key(ArbSettingGame.joystickA);
        // A on the pause panel plays on, so no level scroll starts.
        assertFalse(ArbGlobalGame.isScroulLevel);
        key(ArbSettingGame.joystickBack);
        waitPanel();
        game().levelDraw = AnimBase.LevelDraw.None;
        key(ArbSettingGame.joystickB);
        // B replays: the wait holds until there is no level scroll and South is to play again.
        waitFor(() -> !ArbGlobalGame.isScroulLevel && southToPlay());
        key(ArbSettingGame.joystickBack);
        waitPanel();
        key(ArbSettingGame.joystickBack);
        waitMenu();
    }

    @Test
    public void backOnTheMenuArmsThenLeaves() {
        start();
        main.onBackPressed();
        // The first back press only arms the exit; the second finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedValuesKeepAcrossStarts() {
        start();
        Animation game = play(3);
        tap(game.rectSpeed);
        ArbGlobalGame.scoreLevel = 7;
        ArbSettingGame.setScoreBest();
        // The banner height is kept so it can be compared with the value read back after the
        // restart.
        int height = ArbSettingGame.heightAds;
        assertTrue(height > 0);
        restart();
        assertEquals(0, Setting.indexSpeed);
        assertEquals(7, ArbSettingGame.getScoreBest());
        // Two starts have run by now, start() and restart(), and the counter reads back as 2.
        assertEquals(2, ArbSettingGame.getInt("countMoreGames", 0));
        assertEquals(2, ArbSettingGame.getRating());
        assertEquals(height, ArbSettingGame.heightAds);
    }
}
