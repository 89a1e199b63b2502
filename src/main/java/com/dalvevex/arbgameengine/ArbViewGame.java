/*
 * Runs the game on a SurfaceView. Building it places this view, a new manager and an animation in
 * ArbGlobalGame, and the surface callbacks then start and stop a background drawing thread. That
 * thread loops in runDraw, moving the animation on, drawing through the manager and counting
 * seconds on the Game page, until Pause clears isRunning. Each touch is routed by the current page
 * type to the manager's click, move and level-scroll methods. After StopeAll, no later Resume
 * starts the loop again.
 */
package com.dalvevex.arbgameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.dalvevex.arbstandard.ArbGlobal;

/**
 * The game's surface: it runs the drawing loop while its surface exists and hands the user's
 * touches to the manager.
 */
public class ArbViewGame extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The screen that the manager and the animation draw into; draw() posts it to the surface.
     */
    public Bitmap bmpDraw;
    private Thread threadDraw;
    /**
     * volatile because Pause clears it on another thread while runDraw reads it on each pass.
     */
    private volatile boolean isRunning = false;
    /**
     * Set only by StopeAll; once true, Resume never starts the loop again.
     */
    private boolean isStope = false;
    /**
     * x of the last ACTION_DOWN, the start of a level-page drag; -1 before any touch.
     */
    private float downX = -1;

    public ArbViewGame(Context context) {
        super(context);
        // The view registers itself before startViewGame, so it is already reachable while that
        // builds the manager.
        ArbGlobalGame.surface = this;
        startViewGame(context);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    /**
     * Installs the manager and the animation; a game's view installs its own.
     */
    public void startViewGame(Context context) {
        ArbGlobalGame.mag = new ArbManagerGame(context);
        ArbGlobalGame.animation = new ArbAnimationGame();
        hideNavigation();
    }

    public void hideNavigation() {
        // IMMERSIVE_STICKY lets a swipe show the system bars for a moment without leaving full
        // screen.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    //========================================================
    // drawing loop
    //========================================================

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored before Resume, because Resume won't start without one.
        ArbGlobalGame.holder = holder;
        Resume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pause waits up to 2 s for the loop to end before the holder is dropped.
        Pause();
        ArbGlobalGame.holder = null;
    }

    /**
     * Every refreshRate ms, while isAutoDraw, the animation index moves on and the manager draws;
     * on the Game page each full second is counted in timeLevel and passed to onSecondsEvent.
     */
    private void runDraw() {
        while (isRunning) {
            try {
                if (ArbGlobalGame.isAutoDraw) {
                    ArbGlobalGame.indexAnimation++;
                    ArbGlobalGame.mag.draw();
                }
                if (ArbGlobalGame.typePage == TypePage.Game) {
                    // Example with refreshRate 50: twenty passes add up to 1000, so timeLevel goes
                    // up by one; with 300 the reset to 0 drops the extra 200, so a counted second
                    // takes 1200 ms. Only the sleep is counted, so slow frames make seconds run
                    // slow.
                    ArbGlobalGame.indexSeconds += ArbGlobalGame.refreshRate;
                    if (ArbGlobalGame.indexSeconds >= 1000) {
                        ArbGlobalGame.indexSeconds = 0;
                        ArbGlobalGame.timeLevel++;
                        ArbGlobalGame.mag.onSecondsEvent();
                    }
                }
            } catch (Exception ex) {
                // An error in one frame is logged and the loop goes on.
                ArbGlobalGame.addError("Game:405", ex);
            }
            ArbGlobal.sleepThread(ArbGlobalGame.refreshRate);
        }
    }

    public synchronized void Pause() {
        isRunning = false;
        if (threadDraw != null) {
            try {
                // Waits at most 2 s for the thread; after that the field is dropped even if the
                // thread still runs, and an interrupt is flagged again on the calling thread.
                threadDraw.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            threadDraw = null;
        }
    }

    /**
     * Starts the loop again when a surface is there and it is not already running.
     */
    public synchronized void Resume() {
        // The isRunning check keeps a second surfaceCreated from starting a second thread.
        if (isStope || isRunning || ArbGlobalGame.holder == null) return;
        isRunning = true;
        threadDraw = new Thread() {
            @Override
            public void run() {
                runDraw();
            }
        };
        threadDraw.start();
    }

    public void StopeAll() {
        isStope = true;
        Pause();
    }

    //========================================================
    // touch
    //========================================================

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While isStopTouch is set, every touch is swallowed; returning true still claims the
        // gesture.
        if (ArbGlobalGame.isStopTouch) return true;
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        try {
            // downX is taken on every page, so a later drag on the Level page measures from it.
            if (action == MotionEvent.ACTION_DOWN) downX = x;
            if (ArbGlobalGame.typePage == TypePage.Game) {
                if (ArbGlobalGame.isScroulLevel) {
                    // While isScroulLevel is set, only ACTION_UP reaches the manager, through
                    // clickMenuLevel.
                    if (action == MotionEvent.ACTION_UP) ArbGlobalGame.mag.clickMenuLevel((int) x, (int) y);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    ArbGlobalGame.mag.onDownEvent(x, y);
                    ArbGlobalGame.mag.clickKey((int) x, (int) y);
                    ArbGlobalGame.mag.moveKey((int) x, (int) y);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    ArbGlobalGame.mag.onMoveEvent(x, y);
                    ArbGlobalGame.mag.moveKey((int) x, (int) y);
                } else if (action == MotionEvent.ACTION_UP) {
                    ArbGlobalGame.mag.onUpEvent(x, y);
                }
            } else if (ArbGlobalGame.typePage == TypePage.Level) {
                // A drag moves the level pages; a long enough swipe turns the page, a tap clicks.
                float dx = downX - x;
                if (action == MotionEvent.ACTION_MOVE) {
                    ArbGlobalGame.mag.drawLevel(dx);
                } else if (action == MotionEvent.ACTION_UP) {
                    // Example: with rangeMoveHorizontal 50, lifting 80 px left of the start (dx
                    // 80) turns the page, while 30 px counts as a tap.
                    if (Math.abs(dx) > ArbGlobalGame.rangeMoveHorizontal) ArbGlobalGame.mag.upLevel(dx);
                    else ArbGlobalGame.mag.upClick((int) x, (int) y);
                }
            } else if (ArbGlobalGame.typePage == TypePage.Menu || ArbGlobalGame.typePage == TypePage.Option
                    || ArbGlobalGame.typePage == TypePage.Part) {
                // These pages react only to the lift, as a click.
                if (action == MotionEvent.ACTION_UP) ArbGlobalGame.mag.upClick((int) x, (int) y);
            }
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:406", ex);
        }
        // Always true, so the view goes on getting the rest of each gesture.
        return true;
    }
}
