package com.obsalia.uno;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalvevex.arbgameengine.ArbConstGame;
import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import device.ScreenHolder;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts Main as the program starts it, with a screen handed to the game view, and drives it
 * through the view's touch handler and the activity's keys. Each test is a new process: the
 * engine's statics are reset before it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MainTest {
    protected ActivityController<Main> controller;
    protected Main main;
    protected ScreenHolder screen;

    @Before
    public void newProcess() {
        ArbConstGame.startSetting();
        ArbGlobalGame.startSetting();
        ArbSettingGame.startSetting();
        ArbGlobalGame.messageMain = "";
        ArbGlobalGame.messageError = "";
        ArbTypeGame.isShowInterstitialMenu = false;
        ArbTypeGame.isRewardedAds = false;
        ArbTypeGame.isSoundArray = false;
        ArbTypeGame.scoreLevel = null;
    }

    @After
    public void stopGame() {
        waitQuiet();
        if (ArbGlobalGame.surface != null) ArbGlobalGame.surface.StopeAll();
        ArbGlobalGame.holder = null;
    }

    /**
     * Launches Main and waits for the main menu with touch on.
     */
    protected Main start() {
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        screen = new ScreenHolder(800, 480);
        ArbGlobalGame.surface.surfaceCreated(screen);
        waitMenu();
        return main;
    }

    /**
     * Waits until the main menu is drawn and takes touches and keys.
     */
    protected void waitMenu() {
        waitFor(() -> main.isDoubleClose && ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Menu
                && ArbGlobalGame.isKeyButton && !ArbGlobalGame.isStopTouch);
        idle();
    }

    /**
     * A new activity on the same data, as the next start of the app.
     */
    protected Main restart() {
        stopGame();
        controller.pause().stop().destroy();
        newProcess();
        return start();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets ms pass, for the game's threads and for the main looper's clock.
     */
    protected void pass(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out on " + ArbGlobalGame.typePage + " stopTouch " + ArbGlobalGame.isStopTouch
                        + " autoDraw " + ArbGlobalGame.isAutoDraw + " panel " + ArbGlobalGame.isScroulLevel
                        + "; errors: " + ArbGlobalGame.messageError);
            pass(10);
        }
    }

    /**
     * Waits, at most some seconds, until no game thread has held the touch for half a second.
     */
    protected void waitQuiet() {
        long end = System.currentTimeMillis() + 15000, quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 500) {
            if (ArbGlobalGame.isStopTouch) quiet = System.currentTimeMillis();
            pass(10);
        }
    }

    /**
     * Waits until a result or pause panel has drawn its buttons and touch and keys are on.
     */
    protected void waitPanel() {
        waitFor(() -> ArbGlobalGame.isScroulLevel && ArbGlobalGame.mag.rectLevelReplay != null
                && ArbGlobalGame.mag.rectLevelReplay.width() != 0 && !ArbGlobalGame.isStopTouch && ArbGlobalGame.isKeyButton);
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ArbGlobalGame.surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void tap(Rect rect) {
        tap(rect.exactCenterX(), rect.exactCenterY());
    }

    /**
     * Presses the left edge of from (the part of a card in a hand that the next card leaves
     * uncovered) and lets go at the centre of to.
     */
    protected void drag(Rect from, Rect to) {
        touch(MotionEvent.ACTION_DOWN, from.left + 4, from.exactCenterY());
        touch(MotionEvent.ACTION_MOVE, to.exactCenterX(), to.exactCenterY());
        touch(MotionEvent.ACTION_MOVE, to.exactCenterX(), to.exactCenterY());
        touch(MotionEvent.ACTION_UP, to.exactCenterX(), to.exactCenterY());
    }

    protected void key(int keyCode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    protected Animation game() {
        return (Animation) ArbGlobalGame.animation;
    }

    /**
     * True when South is to play and touch is on.
     */
    protected boolean southToPlay() {
        Animation game = game();
        return game.levelDraw == AnimBase.LevelDraw.Play && game.playerNow == AnimBase.StatePlayer.South
                && !ArbGlobalGame.isStopTouch && !ArbGlobalGame.isScroulLevel;
    }

    /**
     * Play on the menu with a seeded deal, fast speed; waits for South's turn in the new deal
     * (levelDraw is cleared first, as a replayed animation keeps the last game's).
     */
    protected Animation play(long seed) {
        ArbGlobalGame.animation.random = new java.util.Random(seed);
        game().levelDraw = AnimBase.LevelDraw.None;
        Setting.indexSpeed = 2;
        tap(ArbGlobalGame.mag.rectPlayMenu);
        waitFor(() -> ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game);
        waitFor(this::southToPlay);
        return game();
    }

    /**
     * The index of South's first card that the pile takes (or that it refuses), -1 if none.
     */
    protected int southCard(boolean playable) {
        Animation game = game();
        AnimBase.CardPlay top = game.getLastRecycle();
        for (int i = 0; i < game.cardPlay.length; i++) {
            AnimBase.CardPlay card = game.cardPlay[i];
            if (card.state != AnimBase.StatePlayer.South) continue;
            boolean ok = card.kind == top.kind || card.num == top.num || card.num >= Const.cardAdd4;
            if (ok == playable) return i;
        }
        return -1;
    }
}
