/*
 * Runs a level-based game on an Android canvas. setLevel resets the level's time and score, runs
 * startAds and startMath once (guarded by isStartMath), and then either calls newGame directly or
 * hands off to setLevelThread, which builds the level background and grows the level title on a
 * worker thread. On each frame, draw calls either drawScroulLevel while a level menu is open or
 * drawLevelBack, which copies bmpBack onto the surface bitmap and adds the level, text and wait
 * overlays. The next, pause, failed and win menus each paint a panel on their own thread, step by
 * step with short sleeps, and store their button rectangles in the shared mag object. Shared state
 * lives in static fields of ArbGlobalGame and settings in ArbTypeGame; destroy frees the bitmaps
 * and clears isStartMath so the next setLevel starts over.
 */
package com.dalvevex.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbGlobal;

import java.util.Random;

/**
 *
 * <br/>ArbAnimationGame is an animation game and has a random generator, background image, initialization, user interface functions.
 * <br/>You can draw on the background canvas, make a play and show a win message.
 *
 */
public class ArbAnimationGame extends ArbAnimationDraw
{
	//****************************************************
	//Fields
	//****************************************************
	//-----------------------------------------------------
	public Random random = new Random();
	//*****************************************************
	private Rect rectWait;
	/**
	 * Main play area. It must be assigned before the first setLevel: startAds moves its top edge
	 * below the ad strip, and startMath then sizes the level, text and wait rectangles from it.
	 */
	public Rect rectMain;
	/**
	 * Wait animation frames. startMath creates them only when ArbTypeGame.isLoadWait is set,
	 * destroy frees them, and drawWait draws nothing while this is null.
	 */
	private Bitmap[] bmpWait;
	/**
	 * Copy of the last level number that setLevel received.
	 */
	public int holdLevel = 0;
    /**
     * Current wait frame. -1 hides the wait bitmap, and nextWait cycles the value through 0 to 7.
     */
    private int indexWait = -1;
	/**
	 * Background bitmap. setStartBackground and setLevelBackground draw into it, and
	 * drawBackground scales it over the whole surface. It must be assigned, and mutable so a
	 * Canvas can wrap it, before any of them runs.
	 */
	public Bitmap bmpBack;
	/**
	 * Ad strip bitmap. It is loaded from the "top_ads" file only when ads are shown in play at the
	 * top place.
	 */
	public Bitmap bmpAds;
	/**
	 * Ad strip at the top of the screen, from x 0 to the main width and from y 0 down to
	 * rectMain.top, as set by startAds.
	 */
	public Rect  rectAds;
	/**
	 * Set by startAds when the configured ad height is zero, which leaves the ad strip with no
	 * height.
	 */
	private boolean isErrorAdmob = false;
	//**************************************************
	private int indexButtonKey = -1;
	//****************************************************
	private int indexLevelShow = 0;
	/**
	 * Level title band at full size. startMath places it in the middle fifth of rectMain, and
	 * drawLevelShow shrinks it toward its centre while the title grows.
	 */
	public Rect rectLevelFull;
	/**
	 * Band for ArbGlobalGame.textAnimation. It starts as a copy of rectLevelFull, so the animation
	 * text shares the title's middle band.
	 */
	public Rect rectTextFull;
    /**
     * Score label area. startInfo places it just left of the key info box inside the info bar, and
     * drawInfo draws into it.
     */
    public Rect rectInfoScore;
    /**
     * Level label area, placed by startInfo one info-bar height to the left of rectInfoScore.
     */
    public Rect rectInfoLevel;
	//----------------------------------------------------
    public boolean isStartMath = false;
    /**
     * Becomes true once a level has finished loading. The direct path of setLevel sets it at once;
     * the threaded path sets it only after the worker thread ends.
     */
    public boolean isEndSetLevel = false;

/**
 * Creates the game animation and logs the process.
 */
	public ArbAnimationGame()
	{
        // Only logs creation. Sizes, bitmaps and rectangles are set later by startMath and the
        // level methods.
        ArbGlobalGame.addProcess("Create","ArbAnimationGame");
	}
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
//Functions
//(Scoring, startAds, startMath, setLevel, loading, drawing, sound)
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    /**
     * <b>Scoring</b>: You can use it to add score value in your project
     * @param value : add score value
     */
    //========================================================
    //User Functions
    //========================================================
    public void addScoreValue(int value) {
        // Adds to both the running total and the current level's score. setLevel clears both,
        // mathStarLevel compares scoreLevel with the star thresholds, and showNextLevel counts it
        // up. Adding 10 twice after a reset leaves both at 20.
        ArbGlobalGame.scoreValue+=value;
        ArbGlobalGame.scoreLevel+=value;
    }
    //--------------------------------------------------------
    /**
     * <b>startAds</b>: sets the ads rectangle when the ads are shown at the top while playing.
     * It is called before startMath.
     */
     public void startAds()
     {
        // The flag is cleared first so a later call can recover. The ad strip is only laid out in
        // the in-play, top-place ad mode; in any other mode rectMain and rectAds are left
        // unchanged.
        isErrorAdmob = false;
        if(
            (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.InPlay) &&
            (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.TopPlace)
           )
        {
            // The play area now begins below the ad strip. startMath runs after this, so its
            // rectangles and wait position use the reduced height.
            rectMain.top = ArbSettingGame.heightAds;
            // With an ad height of zero the strip is empty, and only this flag records that case.
            if(rectMain.top == 0) isErrorAdmob = true;
            // The strip covers the full main width, from y 0 to the new top edge of the play area,
            // and drawBackground draws bmpAds into it.
            rectAds = new Rect(0, 0, rectMain.width(), rectMain.top);
            ArbGlobalGame.addProcess("*****rectMain.top: ", Integer.toString(rectMain.top));
            // The info score layout is rebuilt from the moved play area, and the banner start flag
            // is cleared.
            ArbGlobalGame.mag.reloadInfoScore(rectMain);
            ArbGlobalGame.isStartBannerAds = false;
        }
     }
    //--------------------------------------------------------
    /**
     * <b>Start math</b> : called from setLevel when the game has not been started yet. <br/>
     * 1) sets the refresh rate and resets the seconds counter <br/>
     * 2) sets the level and text rectangles <br/>
     * 3) loads the top ads bitmap and the wait bitmaps <br/>
     * 4) sets the info rectangles
     */
     public void startMath()
     {
         // Runs once per session: setLevel calls it only while isStartMath is false, and destroy
         // is what resets that flag. Any exception is logged under its code and the rest of the
         // setup is skipped.
         try {
            //==========================================
            ArbGlobalGame.refreshRate = ArbTypeGame.refreshRate;
            // Key drawing is turned on and the seconds counter restarts from zero for the new
            // session.
            ArbGlobalGame.mag.isDrawKey = true;
            // setLevel clears this counter again for each level; here it covers the first start.
            ArbGlobalGame.indexSeconds = 0;
            //------------------------------------------
            ArbGlobalGame.addProcess("Start", "ArbAnimationGame");
            //------------------------------------------
            int parts=rectMain.height()/5;
            // rectMain is split into five rows and the title takes the third. With a height of
            // 500, parts is 100 and the band runs from y 200 to 300 across the full width.
            rectLevelFull = new Rect(0,parts*2,rectMain.width(),parts*3);
            rectTextFull = new Rect(rectLevelFull);
            // From now on drawLevelBack also draws the level and animation layers, and setLevel no
            // longer calls startAds or startMath.
            isStartMath = true;
            isEndSetLevel = false;
            //------------------------------------------
            if(
                (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.InPlay) &&
                    (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.TopPlace)
                )
            {
                // The ad strip bitmap is only needed, and only loaded, in the same top-place mode
                // in which startAds made room for it.
                bmpAds = getFileBmp("top_ads");
            }
            //------------------------------------------
            if(ArbTypeGame.isLoadWait)
            {
                // The wait icon is a square one fifth of the shorter-looking side: the height when
                // the screen type is Horizontal, and the width otherwise.
                if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal) parts = rectMain.height()/5;
                else parts = rectMain.width()/5;
                // The square is centred horizontally. Its top sits two sizes above the bottom
                // edge, so one size of space is left below it. For example, with a vertical screen
                // of width 600 and height 1000, parts is 120, left is 240 and top is 760.
                int left = (rectMain.width() - parts)/2;
                int top = rectMain.height()-(parts * 2);
                rectWait = new Rect(left,top,left+parts,top+parts);
                // The array holds ArbConstGame.waitCount frames, filled from the "wait" file.
                // nextWait indexes up to 7, so drawWait expects at least eight frames.
                bmpWait = new Bitmap[ArbConstGame.waitCount];
                getFileBitmap("wait", bmpWait, 3, 3);
                ArbGlobalGame.addMesCreate("bmpWait");
            }
            //------------------------------------------
             startInfo();
         }catch (Exception ex){
             // The error is logged. Any setup not reached before the exception (wait bitmaps, info
             // rectangles) stays unset.
             ArbGlobalGame.addError("Game:111",ex);
         }
     }

    //--------------------------------------------------------
    /**
     * <b>setLevel</b> : resets the level values and loads the level
     * @param level: levelIndex
     * @param isSetLevelAll : passed on to the level thread hooks
     */
    public void setLevel(int level,boolean isSetLevelAll)
    {
        // Resets the per-level state and loads the given 1-based level. Any exception is logged
        // under its code.
        try {
            //-----------------------------------
            ArbGlobalGame.isAutoCloseLevel = false;
            // Clears the current key state and the seconds counter, so input and timing from the
            // previous level do not carry into this one.
            ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.None);
            ArbGlobalGame.indexSeconds = 0;
            // Cleared here and set again only when loading finishes, so it stays false during a
            // threaded load.
            isEndSetLevel = false;
            //-----------------------------------
            ArbGlobalGame.addProcess("SetLevel", "ArbAnimationGame");
            //-----------------------------------
            if(!isStartMath)
            {
                // startAds must run before startMath because it moves rectMain.top, and startMath
                // derives the title band and wait square from rectMain.
                startAds();
                startMath();
            }
            //-----------------------------------
            ArbGlobalGame.indexShowInfo = ArbConstGame.countShowInfo / 5;
            ArbGlobalGame.levelIndex = level;
            // The previous level's time is kept in timeLevelHold before timeLevel starts again
            // from zero.
            ArbGlobalGame.timeLevelHold = ArbGlobalGame.timeLevel;
            ArbGlobalGame.timeLevel = 0;
            ArbGlobalGame.scoreLevel = 0;
            ArbGlobalGame.scoreValue = 0;
            // The best score is read from the saved settings at each level start.
            ArbGlobalGame.scoreBest = ArbSettingGame.getScoreBest();
            // The running total starts as the sum of the stored scores of all earlier levels. For
            // level 3 it adds infoLevel[0] and infoLevel[1]; for level 1 the loop does not run and
            // the total stays 0.
            for(int i = 0;i<level - 1;i++)
            {
                ArbGlobalGame.scoreValue += ArbGlobalGame.mag.infoLevel[i].scoreLevel;
            }
            // Remembers the level that was requested.
            holdLevel = level;
            // Closing the menu state makes draw go back to drawLevelBack instead of
            // drawScroulLevel.
            ArbGlobalGame.isScroulLevel = false;
            //-----------------------------------
            if(ArbTypeGame.isLevelThread) setLevelThread(level, isSetLevelAll);
            else {
                // Without a level thread, the subclass hook newGame runs on the calling thread and
                // loading counts as finished at once.
                newGame();
                isEndSetLevel = true;
            }

        }catch (Exception ex){
            ArbGlobalGame.addError("Game:063",ex);
        }
    }
//================================
/**
 * Show or Hide the ads view
 * @param isShow
 */
 public void setViewAdmob(final boolean isShow)
 {
     // Passes the request to the activity's setViewAds. A failure is logged and not thrown,
     // because the menu threads call this in the middle of their work.
     try {
         //------------------------------------
         ArbGlobalGame.act.setViewAds(isShow);
         //------------------------------------
     }catch (Exception ex)
     {
         ArbGlobalGame.addError("Game:082",ex);
     }
 }
//================================
/**
 * Asynchronous loading of level using thread
 * @param level
 * @param isSetLevelAll
 */
public void setLevelThread(final int level,final boolean isSetLevelAll)
{
    // This hook runs on the calling thread before the worker starts, so it finishes before any of
    // the worker's steps.
    backgroundLevelThread(level);
    // The worker runs the loading steps in order and then reopens input. Because drawGame is
    // called directly here, the frames appear while automatic drawing is off.
    new Thread()
    {
        public void run()
        {
            try {
                //-----------------------------------
                ArbGlobalGame.isStopTouch = true;
                // While loading, touch, automatic drawing and the keyboard are disabled and the
                // game is paused, so no frame or event sees a half-built level.
                ArbGlobalGame.isAutoDraw = false;
                ArbGlobalGame.isKeyboard = false;
                ArbGlobalGame.isPause = true;
                // Plays the loading sound if the raw resource exists.
                soundLevelLoading();
                //-----------------------------------
                beforeLevelThread(level,isSetLevelAll);
                // The level background is built after the before hook runs, and the drawGame that
                // follows shows it before the title animation starts.
                setLevelBackground(level);
                // The first frame of the newly built background.
                drawGame();
                //---------------------------------------------------
                threadLevel();
                // The after hook runs once the title has grown and been hidden. The frame that
                // follows shows its result.
                afterLevelThread(level,isSetLevelAll);
                drawGame();
                //---------------------------------------------------
                ArbGlobalGame.isAutoDraw = true;
                // Touch, automatic drawing, the keyboard and play are turned back on, in the
                // reverse of the order used at the start.
                ArbGlobalGame.isStopTouch = false;
                ArbGlobalGame.isKeyboard = true;
                ArbGlobalGame.isPause = false;
                //------------------------------
                isEndSetLevel = true;
                // The ad view is shown again; the level menus hide it while they are on screen.
                setViewAdmob(true);

            }catch (Exception ex)
            {
                ArbGlobalGame.addError("Game:082",ex);
            }
        }
    }.start();
}
//================================
    /**
     * End wait bitmap
     */
    public void hideWait()
    {
        // Any negative value makes drawWait skip drawing, and the next nextWait call starts again
        // at frame 0.
        indexWait = -1;
    }
    //--------------------------------
    /**
     * View the next wait bitmap
     */
    public void nextWait()
    {
        // Steps to the next frame and wraps to 0 after frame 7, or from -1 when hidden, so the
        // values run 0 to 7 in a loop.
        indexWait++;
        if(indexWait > 7 || indexWait < 0) indexWait = 0;
    }
//================================
    /**
     * start background
     */
    public void setStartBackground()
    {

        // Scales the shared background bitmap of mag over the whole of bmpBack. No level drawing
        // is added on top.
        Canvas gc = new Canvas(bmpBack);
        Rect rectBack = new Rect(0,0,gc.getWidth(),gc.getHeight());
        gc.drawBitmap(ArbGlobalGame.mag.bmpBackground,null,rectBack,null);
    }
    //--------------------------------
    /**
     * Create level bitmap background
     * @param level
     */
    public void setLevelBackground(int level)
    {
        // First repaints the base background over bmpBack, so drawings from an earlier level are
        // covered. Then the Canvas overload, which does nothing here, lets a subclass draw this
        // level's part.
        Canvas gc = new Canvas(bmpBack);
        Rect rectBack = new Rect(0,0,gc.getWidth(),gc.getHeight());
        gc.drawBitmap(ArbGlobalGame.mag.bmpBackground,null,rectBack,null);
        // Passes the same canvas to the subclass hook, so its drawing lands in bmpBack.
        setLevelBackground(gc,level);
    }
    //================================
    /**
     * Draw on surface canvas(bmpDraw)
     */
    public void drawBackground()
    {
        // Each frame begins by scaling bmpBack over the whole surface bitmap, which covers the
        // previous frame. Any exception is logged.
        try {
            //---------------------------------------
            if(
                (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.InPlay) &&
                    (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.TopPlace)
                )
            {
                // In the top-place ad mode, bmpAds is drawn into rectAds after the background.
                // rectAds must already have been set by startAds.
                Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
                Rect fullRect = new Rect(0, 0, gc.getWidth(), gc.getHeight());
                gc.drawBitmap(bmpBack, null, fullRect, null);
                gc.drawBitmap(bmpAds, null, rectAds, null);
            }else
            {
                // In any other ad mode only the background is copied.
                Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
                Rect fullRect = new Rect(0,0,gc.getWidth(),gc.getHeight());
                gc.drawBitmap(bmpBack,null,fullRect,null);
            }
        //----------------------------------
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:045",ex);
        }
    }

    /**
     * Draw on surface canvas(bmpDraw): background, level and animation
     */
     public void drawLevelBack()
     {
         try {

             // The background is always drawn first. The level and animation layers are added only
             // after startMath has set their rectangles.
             drawBackground();

             // Before startMath runs, rectLevelFull and rectTextFull are null, so drawing the
             // layers has to wait for this flag.
             if (isStartMath) {
                 drawLevel();
                 drawAnimation();
             }

            //----------------------------------
         }catch (Exception ex){
             ArbGlobalGame.addError("Game:078",ex);
         }
     }

    /**
     * Draw on surface canvas(bmpDraw)
     */
    public void draw()
    {
        // While a level menu is open the subclass hook draws it; otherwise the normal background,
        // level and overlay layers are drawn. Any exception is logged.
        try {
            //------------------------------------
            if(ArbGlobalGame.isScroulLevel)  drawScroulLevel();
            else drawLevelBack();
            //----------------------------------
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:044",ex);
        }
    }
    //----------------------------------------------
    /**
     * This is an example for painting directly on the canvas without the use of games core and facilities
     */
    public void drawTest()
    {
        // Clears the surface to white and then writes two strings.
        Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
        try{
            //-----------------------------------
            gc.drawColor(Color.WHITE);
            //-----------------------------------
            final int count = 3;
            // The height is split into three bands; the first and third get text and the middle
            // one is left empty. With a height of 900, the text goes in y 0–300 and y 600–900.
            int parts = gc.getHeight()/count;
            int pos = 0;
            Rect pRect = new Rect(0,pos,gc.getWidth(),pos + parts);
            drawText(gc,pRect, R.string.arb_games,0);
            // Moves down two bands to the third one.
            pos = pos + parts + parts;
            pRect = new Rect(0,pos,gc.getWidth(),pos + parts);
            drawText(gc,pRect, R.string.arb_setting,0);
            //-----------------------------------
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:102",ex);
        }
    }
    //----------------------------------------------
    /**
     * Draw level on bmpDraw canvas ---> drawLevel(gc)
     */
    public void drawLevel()
    {
        // Wraps the surface bitmap in a canvas and passes it to the subclass drawLevel hook, which
        // does nothing in this class. Any exception is logged.
        try{
            //-----------------------------------------
            Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
            drawLevel(gc);
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:102",ex);
        }
    }
/**
 * Reduces the index by the limit until it is below the limit
 * and returns it as text with a leading zero for one digit.
 */
    public String getFileName(int index,int limit)
    {
        // Subtracts limit until the index is below it, which works like index % limit for a
        // non-negative index. limit must be greater than zero for the loop to end. For example, 27
        // with limit 10 gives 7, then "07".
        while (index >= limit)
        {
            index = index - limit;
        }
        String fName = Integer.toString(index);
        //-----------------------------------------------
        if(index <= 9)
        {
            // One-digit results get a leading zero, so 7 becomes "07", while 12 with limit 20
            // stays "12".
            fName = "0" + fName;
        }

        return fName;
    }

    //-------------------------------------------------
    /**
     * Draw the level title, the animation text and the wait bitmap
     */
    public void drawAnimation()
    {
        //-----------------------------------------
        Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
        //-----------------------------------------
        drawLevelShow(gc);
        // Draw order decides what ends up on top: the growing title first, then the animation
        // text, then the wait icon.
        drawTextShow(gc);
        drawWait(gc);
    }
    //----------------------------------------------
    /**
     * Set the score and level info rectangles left of the key info
     */
    public void startInfo()
    {
        // Returns at once when the score info is turned off, leaving both info rectangles null.
        if(!ArbTypeGame.isInfoScore) return;
        try{
            //-------------------------------------------------
            int height = ArbGlobalGame.mag.rectInfo.height();
            // The margin is one tenth of the info bar's height at both top and bottom.
            int space = ArbGlobalGame.mag.rectInfo.height()/10;
            int right = ArbGlobalGame.mag.rectKeyInfo.left;
            // The score box is five bar heights wide and ends at the left edge of the key info.
            // With a bar 40 high at y 0–40 and a key info left of 600, it spans x 400–600 and y
            // 4–36.
            rectInfoScore = new Rect(right - (height * 5),ArbGlobalGame.mag.rectInfo.top + space,right,ArbGlobalGame.mag.rectInfo.bottom - space);
            rectInfoLevel = new Rect(rectInfoScore);
            // The level box keeps the same height, ends one bar height left of the score box and
            // is three heights wide; in the example above it spans x 240–360.
            rectInfoLevel.right = rectInfoScore.left - height;
            rectInfoLevel.left = rectInfoLevel.right - (height * 3);
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:048",ex);
        }
    }
    //----------------------------------------------
    /**
     * Draw score and level text
     */
    public void drawInfo(Canvas gc)
    {
        // Uses the rectangles set by startInfo. The score is drawn from a string resource plus
        // scoreValue, and the level label is the localized word followed by levelIndex. Any
        // exception is logged.
        try{
            //-------------------------------------------------
            drawText(gc,rectInfoScore, R.string.arb_score,ArbGlobalGame.scoreValue, 6, 1);
            drawText(gc,rectInfoLevel,ArbGlobalGame.act.getString(R.string.arb_level) + " " + Integer.toString(ArbGlobalGame.levelIndex), 1);
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:047",ex);
        }
    }
    //----------------------------------------------
    /**
     * Draw the level title growing with indexLevelShow
     */
    public void drawLevelShow(Canvas gc)
    {
        // Draws nothing while indexLevelShow is 0, so the title appears only while threadLevel is
        // stepping it.
        try{
            //-------------------------------------------------
            if(indexLevelShow != 0)
            {
                Rect rect = new Rect(rectLevelFull);
                // The band is split into 22 steps on each axis, and each side moves inward by 11
                // minus indexLevelShow steps. With a width of 220, stepX is 10: at step 1 the
                // sides move in by 100 and the text is 20 wide; at step 10 they move in by 10 and
                // it is 200 wide.
                int stepX = rectLevelFull.width()/22;
                int stepY = rectLevelFull.height()/22;
                rect.left+=(11 - indexLevelShow) * stepX;
                rect.right-=stepX * (11 - indexLevelShow);
                rect.top+=(11 - indexLevelShow) * stepY;
                rect.bottom-=stepY * (11 - indexLevelShow);
                // Draws the level-number text in the shrunken rectangle, so a larger rectangle
                // gives a larger title.
                drawText(gc, rect, R.string.arb_level, ArbGlobalGame.levelIndex, 2, 1);
            }
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:083",ex);
        }
    }
    //----------------------------------------------
    /**
     * Draw the current wait bitmap
     */
    public void drawWait(Canvas gc)
    {
        // Returns when the frames were never loaded or have been freed by destroy.
        if(bmpWait == null) return;
        try{
            //-------------------------------------------------
            if(ArbTypeGame.isLoadWait && (indexWait >= 0))
                gc.drawBitmap(bmpWait[indexWait], null, rectWait, null);
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:113",ex);
        }
    }
    //----------------------------------------------
    /**
     * Draw the animation text
     */
    public void drawTextShow(Canvas gc)
    {
        // Draws only a non-empty textAnimation into the middle band. It relies on textAnimation
        // not being null; an exception is logged.
        try{
            //-------------------------------------------------
            if(!ArbGlobalGame.textAnimation.equals(""))
                drawText(gc, rectTextFull, ArbGlobalGame.textAnimation, 1);
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:083",ex);
        }
    }
//=============================================
//Level
//=============================================
    public void mathStarLevel()
    {
        //-------------------------------------------------
        addMes("levelIndex: " + Integer.toString(ArbGlobalGame.levelIndex));
        // Logs the values the rating is based on.
        addMes("timeLevel: " + Integer.toString(ArbGlobalGame.timeLevel));
        addMes("scoreLevel: " + Integer.toString(ArbGlobalGame.scoreLevel));
        // The rating starts at one star. The table check that follows may change it, and otherwise
        // the global thresholds do.
        ArbGlobalGame.starLevel = 1;
        //-------------------------------------------------
        if(ArbTypeGame.scoreLevel != null)
            if(ArbTypeGame.scoreLevel.length >= ArbGlobalGame.levelIndex)
        {
            // Levels are numbered from 1, so level n reads table entry n-1; the length check above
            // admits every level up to the array length. Star rule: 3 stars unless both
            // score <= score3 and time >= time3. In that case it is 2 stars if score > score2 or
            // time < time2, otherwise it stays at 1. Example with score3 100, time3 60, score2 50
            // and time2 30: score 80 in time 70 gives 2 stars, and score 40 in time 70 gives 1. A
            // level found in the table returns before the bonus star below.
            int index = ArbGlobalGame.levelIndex - 1;
            // A null table entry falls through to the global thresholds, and so does a level index
            // beyond the table.
            if(ArbTypeGame.scoreLevel[index] != null)
            {
                // Logs this level's thresholds from the table.
                addMes("Memory_time2: " + Integer.toString(ArbTypeGame.scoreLevel[index].time2));
                addMes("Memory_time3: " + Integer.toString(ArbTypeGame.scoreLevel[index].time3));
                addMes("Memory_score2: " + Integer.toString(ArbTypeGame.scoreLevel[index].score2));
                addMes("Memory_score3: " + Integer.toString(ArbTypeGame.scoreLevel[index].score3));
                //-------------------------------
                if(
                        (ArbGlobalGame.scoreLevel <= ArbTypeGame.scoreLevel[index].score3) &&
                                (ArbGlobalGame.timeLevel >= ArbTypeGame.scoreLevel[index].time3)
                        )
                {
                    if(
                            (ArbGlobalGame.scoreLevel > ArbTypeGame.scoreLevel[index].score2) ||
                                    (ArbGlobalGame.timeLevel < ArbTypeGame.scoreLevel[index].time2)
                            )
                    {
                        ArbGlobalGame.starLevel = 2;
                    }
                } else
                {
                    // Passing either bound of the three-star test (score above score3 or time
                    // below time3) is enough for three stars.
                    ArbGlobalGame.starLevel = 3;
                }
                //-------------------------------
                return;
            }
        }
        //-------------------------------
        if(
                (ArbGlobalGame.scoreLevel <= ArbTypeGame.scoreLevel3) &&
                        (ArbGlobalGame.timeLevel >= ArbTypeGame.timeLevel3)
                )
        {
            // The same rule applies with the global thresholds scoreLevel2/3 and timeLevel2/3. For
            // example, with scoreLevel3 100 and timeLevel3 60, a score of 150 gives three stars at
            // once.
            if(
                    (ArbGlobalGame.scoreLevel > ArbTypeGame.scoreLevel2) ||
                            (ArbGlobalGame.timeLevel < ArbTypeGame.timeLevel2)
                    )
            {
                ArbGlobalGame.starLevel = 2;
            }
        } else
        {
            // When neither test for two stars holds, the rating stays at one star.
            ArbGlobalGame.starLevel = 3;
        }
        //-------------------------------
        if((ArbGlobalGame.starLevel < 3) && (ArbGlobalGame.levelIndex < 10))
        {
            // Levels 1 to 9 rated by the global thresholds get one extra star, capped at three.
            // For example, level 4 with one star gets two stars, and level 12 keeps one.
            ArbGlobalGame.starLevel++;
        }
    }
//==================================================
/**
 *Level menu: Display the star-levels menu
 */
    public void showNextLevel()
    {
        // Shows the level-passed menu with both the replay and next buttons.
        showNextLevel(true);
    }
    //--------------------------------------------------
/**
 * Level menu: Display the star-levels menu
 * @param isNextButton : replay and next buttons, or only the replay button
 */
    public void showNextLevel(final boolean isNextButton)
    {
        //-------------------------------------
        if(ArbGlobalGame.surface.bmpDraw == null) return;
        // The menu does not open without a surface bitmap, and a second call while a menu is
        // already open is ignored.
        if(ArbGlobalGame.isScroulLevel) return;
        // The sound plays at once on the calling thread, before the worker starts.
        soundLevelPassed();
        //***************************************
        ArbGlobalGame.indexShowInfo = 0;
        // The info counter is reset and one frame is drawn before the worker takes over.
        ArbGlobalGame.mag.draw();
        new Thread()
        {
            public void run()
            {
                try
                {
                    //---------------------------------------------------
                    ArbGlobalGame.isKeyButton = false;
                    // Disables the key buttons, touch, automatic drawing and the keyboard.
                    // isScroulLevel switches draw to drawScroulLevel, and isAutoCloseLevel is
                    // turned off.
                    ArbGlobalGame.isStopTouch = true;
                    ArbGlobalGame.isAutoDraw = false;
                    ArbGlobalGame.isScroulLevel = true;
                    ArbGlobalGame.isKeyboard = false;
                    ArbGlobalGame.isAutoCloseLevel = false;
                    //---------------------------------------------------
                    setViewAdmob(false);
                    //---------------------------------------------------
                    startRectLevel();
                    // Music is paused, and the stars are worked out before any star bitmap is
                    // drawn below.
                    ArbGlobalGame.mag.pauseMusic();
                    mathStarLevel();
                    //---------------------------------------------------
                    Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
                    // The panel starts as the whole surface and is narrowed below to a centred
                    // column.
                    Rect rectFull = new Rect(0,0,gc.getWidth(),gc.getHeight());
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    // Each mag.draw followed by a sleep shows one step of the panel building up.
                    sleepThread(200);
                    //---------------------------------------------------
                    if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
                    {
                        // On a Horizontal screen the panel is the middle third of the width;
                        // otherwise it is the middle three fifths. With a width of 900 and a
                        // Horizontal screen, it spans x 300–600.
                        int w = gc.getWidth()/3;
                        rectFull.left+=w;
                        rectFull.right = gc.getWidth() - w;
                    }
                    else
                    {
                        int w = gc.getWidth()/5;
                        rectFull.left+=w;
                        rectFull.right = gc.getWidth() - w;
                    }
                    //---------------------------------------------------
                    int width = rectFull.width();
                    // The panel is filled with the configured level background color and drawn
                    // over the current game frame.
                    Paint pGlass = new Paint();
                    pGlass.setColor(ArbTypeGame.levelBackground);
                    pGlass.setStyle(Paint.Style.FILL_AND_STROKE);
                    gc.drawRect(rectFull,pGlass);
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    // A quarter of the height is used as the row unit for the title, the star row
                    // and the button row.
                    int h = gc.getHeight()/4;
                    // The title strip is one third of a row high and ends one row below the top,
                    // with a tenth of the panel width cut from each side. With a height of 1200, h
                    // is 300 and the strip runs from y 200 to 300.
                    Rect rectLevel = new Rect(rectFull.left + (rectFull.width()/10),rectFull.top + h - h/3,rectFull.right - (rectFull.width()/10),rectFull.top + h);
                    drawText(gc, rectLevel, R.string.arb_level_cleared, 1);
                    // The title's area is stored in mag; showWinLevel later reuses the stored copy
                    // to place its extra text.
                    ArbGlobalGame.mag.rectLevelMes = new Rect(rectLevel);
                    ArbGlobalGame.mag.draw();
                    sleepThread(200);
                    //---------------------------------------------------
                    Rect rectScore = new Rect(rectFull.left + (rectFull.width()/6),rectFull.bottom - (h * 2),rectFull.right - (rectFull.width()/6),rectFull.bottom - h);
                    // The text box is cut from the second row up from the bottom, with a sixth of
                    // the width cut from each side. Its height is split into quarters, and only
                    // the third quarter is kept.
                    int height = rectScore.height()/4;
                    rectScore.top+=height*2;
                    rectScore.bottom-=height;
                    //---------------------------------------------------
                    drawText(gc, rectScore, R.string.arb_new_highscore, 1);
                    ArbGlobalGame.mag.draw();
                    sleepThread(200);
                    //the score counter is drawn just above the highscore text
                    height = rectScore.height();
                    // The score counter box keeps the same height and sits above the highscore
                    // text, with a gap of a third of its height.
                    rectScore.bottom = rectScore.top - (height/3);
                    rectScore.top = rectScore.bottom - height;
                    // The score counts up in steps of scoreLevel/25, so there are at most about 25
                    // redraws. A score of 100 gives a step of 4 and draws 4, 8, … 100; a score
                    // below 25 gives 0 and the count-up is skipped.
                    int count = ArbGlobalGame.scoreLevel/25;
                    //---------------------------------------------------
                    Rect rectMenu   = new Rect(rectFull.left,rectFull.bottom - h,rectFull.right,rectFull.bottom);

                    int index = 0;
                    // Each button is a square a quarter of the panel wide, with a gap of a quarter
                    // of that. With a panel 300 wide, wid is 75 and fix is 18, so three buttons
                    // plus their gaps take 279 pixels.
                    int wid = width/4;
                    int fix= wid/4;
                    int heigh = wid;
                    //---------------------------------------------------
                    rectMenu.right = rectMenu.left + wid;
                    // The first button slot sits at the bottom row's left edge and is shifted
                    // right by one gap.
                    rectMenu.bottom = rectMenu.top + heigh;
                    //---------------------------------------------------
                    rectMenu.left = rectMenu.left + fix;
                    rectMenu.right = rectMenu.right + fix;
                    // The pause menu's play button is cleared, so its old area no longer matches a
                    // button.
                    ArbGlobalGame.mag.rectLevelPlay = new Rect(0,0,0,0);
                    //---------------------------------------------------
                    index = rectScore.width();
                    // The counter box loses another sixth of its width on each side.
                    rectScore.left+= (index/6);
                    rectScore.right-= (index/6);
                    //---------------------------------------------------
                    if(count != 0)
                    {
                        // Each frame repaints the panel color over the box before drawing the next
                        // number, so the numbers do not overlap. The last value is drawn even when
                        // scoreLevel is not a multiple of count.
                        for(int i = 1;i<=ArbGlobalGame.scoreLevel;i++)
                        {
                            if(((i%count) == 0) || (i==ArbGlobalGame.scoreLevel))
                            {
                                pGlass = new Paint();
                                pGlass.setColor(ArbTypeGame.levelBackground);
                                pGlass.setStyle(Paint.Style.FILL_AND_STROKE);
                                gc.drawRect(rectScore,pGlass);
                                //------------------------
                                drawText(gc, rectScore, "", i, 4, 1);
                                //------------------------
                                ArbGlobalGame.mag.draw();
                                sleepThread(10);
                            }
                        }
                    }
                    //---------------------------------------------------
                    if(!ArbGlobalGame.textLevel.equals(""))
                    {
                        // A non-empty textLevel replaces the final counter value after the same
                        // repaint of the panel.
                        pGlass = new Paint();
                        pGlass.setColor(ArbTypeGame.levelBackground);
                        pGlass.setStyle(Paint.Style.FILL_AND_STROKE);
                        gc.drawRect(rectScore, pGlass);
                        //------------------------
                        drawText(gc, rectScore, ArbGlobalGame.textLevel, 1);
                        //------------------------
                        ArbGlobalGame.mag.draw();
                        sleepThread(250);
                    }
                    //---------------------------------------------------
                    rectScore   = new Rect(rectFull.left,rectFull.top + h,rectFull.right,rectFull.top + (h*2));

                    // The star row uses the same square size and gap as the buttons, sits at the
                    // bottom of the second row and is shifted down and right by one gap.
                    wid = width/4;
                    fix= wid/4;
                    heigh = wid;

                    rectScore.top = rectScore.bottom - (heigh);
                    rectScore.right = rectScore.left + wid;
                    rectScore.bottom = rectScore.top + heigh;

                    rectScore.left = rectScore.left + fix;
                    rectScore.right = rectScore.right + fix;
                    rectScore.top = rectScore.top + fix;
                    rectScore.bottom = rectScore.bottom + fix;

                    // The first star is always drawn filled, because every rating is at least one
                    // star.
                    gc.drawBitmap(ArbGlobalGame.mag.getStarTrueBmp(), null, rectScore, null);
                    ArbGlobalGame.mag.draw();
                    //****
                    sleepThread(250);
                    // The second star moves one slot right and one gap up, and the third moves
                    // back down, so the middle star sits higher.
                    rectScore.left = rectScore.left + wid + fix;
                    rectScore.right = rectScore.right + wid + fix;
                    rectScore.top = rectScore.top - fix;
                    rectScore.bottom = rectScore.bottom - fix;
                    //****
                    if(ArbGlobalGame.starLevel >= 2) gc.drawBitmap(ArbGlobalGame.mag.getStarTrueBmp(), null, rectScore, null);
                    else gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    // The second star is filled from two stars upward, and empty otherwise.
                    ArbGlobalGame.mag.draw();
                    sleepThread(250);
                    //---------------------------------------
                    rectScore.left = rectScore.left + wid + fix;
                    rectScore.right = rectScore.right + wid + fix;
                    rectScore.top = rectScore.top + fix;
                    rectScore.bottom = rectScore.bottom + fix;
                    //---------------------------------------
                    if(ArbGlobalGame.starLevel >= 3) gc.drawBitmap(ArbGlobalGame.mag.getStarTrueBmp(), null, rectScore, null);
                    else gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    // The third star is filled only for a three-star rating.
                    ArbGlobalGame.mag.draw();
                    sleepThread(250);
                    //---------------------------------------------------
                    //----------------------------------------
                    if(ArbTypeGame.isShowInterstitialLevel)
                        ArbGlobalGame.act.showAdsInterstitial(1);
                    //----------------------------------------
                    sleepThread(1000);
                    //---------------------------------------------------
                    gc.drawBitmap( ArbGlobalGame.mag.getLevelMenuBmp(), null, rectMenu, null);
                    // The menu button is drawn after a one-second pause, during which an
                    // interstitial may show, and its area is stored in mag.
                    ArbGlobalGame.mag.rectLevelMenu = new Rect(rectMenu);
                    //---------------------------------------
                    if(indexButtonKey == 2) drawSelectKey(gc,rectMenu);
                    //---------------------------------------
                    ArbGlobalGame.mag.draw();
                    // With the next button, replay fills the middle slot and next the right slot.
                    // Without it, replay moves straight to the right slot and the middle slot
                    // stays empty.
                    if(isNextButton)
                    {
                        rectMenu.left = rectMenu.left + wid + fix;
                        rectMenu.right = rectMenu.right + wid + fix;
                        gc.drawBitmap( ArbGlobalGame.mag.getLevelReplayBmp(), null, rectMenu, null);
                        // Each button's area is copied into mag as soon as the button is drawn.
                        ArbGlobalGame.mag.rectLevelReplay = new Rect(rectMenu);ArbGlobalGame.mag.draw();
                        //---------------------------------------
                        rectMenu.left = rectMenu.left + wid + fix;
                        rectMenu.right = rectMenu.right + wid + fix;

                        gc.drawBitmap( ArbGlobalGame.mag.getLevelNextBmp(), null, rectMenu, null);
                        ArbGlobalGame.mag.rectLevelNext = new Rect(rectMenu);
                        //---------------------------------------
                        ArbGlobalGame.mag.rectLevelPlay = new Rect(0,0,0,0);
                        // The play area is cleared again, since this menu has no play button.
                        ArbGlobalGame.mag.draw();
                    }
                    else
                    {
                        // Two slot widths plus two gaps are skipped, putting replay in the third
                        // slot.
                        rectMenu.left = rectMenu.left + wid + fix + wid + fix;
                        rectMenu.right = rectMenu.right + wid + fix + wid + fix;

                        gc.drawBitmap( ArbGlobalGame.mag.getLevelReplayBmp(), null, rectMenu, null);
                        ArbGlobalGame.mag.rectLevelReplay = new Rect(rectMenu);
                        // Play and next are both cleared, so only menu and replay are recorded.
                        ArbGlobalGame.mag.rectLevelPlay = new Rect(0,0,0,0);
                        ArbGlobalGame.mag.rectLevelNext = new Rect(0,0,0,0);
                        //---------------------------------------
                        ArbGlobalGame.mag.draw();
                    }
                    //---------------------------------------------------
                    sleepThread(200);
                    // The best score is saved before input is reopened.
                    ArbSettingGame.setScoreBest();
                    //--------------------------------
                    ArbGlobalGame.isAutoDraw = true;
                    // Touch, automatic drawing and the key buttons come back on, but isScroulLevel
                    // stays true and the keyboard stays off, so the menu remains on screen until
                    // setLevel clears the flag.
                    ArbGlobalGame.isStopTouch = false;
                    ArbGlobalGame.isKeyButton = true;
                    //--------------------------------
                }catch (Exception ex){
                    // An exception is logged under its code. Flags set earlier in the thread keep
                    // their values.
                    addError("Game:130",ex);
                }
            }
        } .start();
    }
//==================================================
/**
 * Level menu: Display the pause menu
 */
    public void pauseScoreLevel()
    {
        // The pause request is ignored while touch is blocked, for example while a level is
        // loading or another menu is being drawn.
        if(ArbGlobalGame.isStopTouch) return;
        //-------------------------
        if(ArbGlobalGame.surface.bmpDraw == null) return;
        if(ArbGlobalGame.isScroulLevel) return;
        //----------------------------
        ArbGlobalGame.indexShowInfo = 0;
        // Resets the info counter and draws one frame before the worker starts. Unlike the result
        // menus, no sound is played and no stars are worked out.
        ArbGlobalGame.mag.draw();
        new Thread()
        {
            public void run()
            {
                try
                {
                    //---------------------------------------------------
                    ArbGlobalGame.isKeyButton = false;
                    // Input is blocked and drawing switches to the menu state, as in the other
                    // menus. isAutoCloseLevel is not touched here.
                    ArbGlobalGame.isStopTouch = true;
                    ArbGlobalGame.isAutoDraw = false;
                    // From here on draw calls drawScroulLevel instead of drawing the level.
                    ArbGlobalGame.isScroulLevel = true;
                    ArbGlobalGame.isKeyboard = false;
                    //---------------------------------------------------
                    setViewAdmob(false);
                    //---------------------------------------------------
                    startRectLevel();
                    // Music is paused and the menu's button areas are cleared before the panel is
                    // drawn.
                    ArbGlobalGame.mag.pauseMusic();

                    //---------------------------------------------------
                    Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
                    Rect rectFull = new Rect(0,0,gc.getWidth(),gc.getHeight());
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    // The pause panel waits 100 ms between steps, half the 200 ms used by the
                    // other menus.
                    sleepThread(100);
                    //---------------------------------------------------
                    if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
                    {
                        int w = gc.getWidth()/3;
                        rectFull.left+=w;
                        rectFull.right = gc.getWidth() - w;
                    }
                    else
                    {
                        int w = gc.getWidth()/5;
                        rectFull.left+=w;
                        rectFull.right = gc.getWidth() - w;
                    }
                    //---------------------------------------------------
                    int width = rectFull.width();
                    Paint pGlass = new Paint();
                    pGlass.setColor(ArbTypeGame.levelBackground);
                    pGlass.setStyle(Paint.Style.FILL_AND_STROKE);
                    gc.drawRect(rectFull,pGlass);
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    // Uses the same quarter-height rows, title strip and panel column as
                    // showNextLevel.
                    int h = gc.getHeight()/4;
                    Rect rectLevel = new Rect(rectFull.left + (rectFull.width()/10),rectFull.top + h - h/3,rectFull.right - (rectFull.width()/10),rectFull.top + h);
                    // The title is the level-pause string, and its area is stored in mag.
                    drawText(gc, rectLevel, R.string.arb_level_pause, 1);
                    ArbGlobalGame.mag.rectLevelMes = new Rect(rectLevel);
                    ArbGlobalGame.mag.draw();
                    sleepThread(100);
                    //---------------------------------------------------
                    Rect rectScore = new Rect(rectFull.left + (rectFull.width()/6),rectFull.bottom - (h * 2),rectFull.right - (rectFull.width()/6),rectFull.bottom - h);
                    // The same third-quarter text band as the highscore line in showNextLevel,
                    // here holding the pause text.
                    int height = rectScore.height()/4;
                    rectScore.top+=height*2;
                    rectScore.bottom-=height;
                    drawText(gc, rectScore, R.string.arb_pause, 1);
                    ArbGlobalGame.mag.draw();
                    sleepThread(100);
                    //---------------------------------------------------
                    rectScore   = new Rect(rectFull.left,rectFull.top + h,rectFull.right,rectFull.top + (h*2));

                    // The star row is placed exactly as in showNextLevel. All three stars are
                    // drawn empty further down.
                    int wid = width/4;
                    int heigh = wid;
                    int fix = wid/4;

                    rectScore.top = rectScore.bottom - (heigh);
                    rectScore.right = rectScore.left + wid;
                    rectScore.bottom = rectScore.top + heigh;

                    rectScore.left = rectScore.left + fix;
                    rectScore.right = rectScore.right + fix;
                    rectScore.top = rectScore.top + fix;
                    rectScore.bottom = rectScore.bottom + fix;

                    //--------------------------------------
                    height = rectFull.height()/4;

                    // The button row is the bottom quarter of the panel. Its height comes from the
                    // full canvas height, so it matches the row unit h.
                    Rect pRect = new Rect(rectFull.left,rectFull.bottom - height,rectFull.right,rectFull.bottom);

                    // With the full panel width, wid equals width/4 and fix is a quarter of wid.
                    wid = pRect.width()/4;
                    fix= wid/4;
                    height = wid;

                    // The first slot is shifted right by one gap, given width wid, and made as
                    // tall as it is wide.
                    pRect.left = pRect.left + fix;
                    pRect.right = pRect.left + wid;
                    pRect.bottom = pRect.top + height;

                    // Three buttons fill the slots from left to right: menu, replay and play, and
                    // each one's area is stored in mag.
                    gc.drawBitmap( ArbGlobalGame.mag.getLevelMenuBmp(), null, pRect, null);
                    ArbGlobalGame.mag.rectLevelMenu = new Rect(pRect);
                    if(indexButtonKey == 2) drawSelectKey(gc,pRect);
                    ArbGlobalGame.mag.draw();

                    // Each following slot is one button width plus one gap further right.
                    pRect.left = pRect.left + wid + fix;
                    pRect.right = pRect.right + wid + fix;

                    gc.drawBitmap( ArbGlobalGame.mag.getLevelReplayBmp(), null, pRect, null);
                    ArbGlobalGame.mag.rectLevelReplay = new Rect(pRect);
                    ArbGlobalGame.mag.draw();


                    pRect.left = pRect.left + wid + fix;
                    pRect.right = pRect.right + wid + fix;

                    // Only the pause menu records a play button. The other menus clear
                    // rectLevelPlay.
                    gc.drawBitmap( ArbGlobalGame.mag.getLevelPlayBmp(), null, pRect, null);
                    ArbGlobalGame.mag.rectLevelPlay = new Rect(pRect);
                    ArbGlobalGame.mag.draw();
                    sleepThread(100);

                    // Next is cleared, so a stale area from an earlier menu cannot match.
                    ArbGlobalGame.mag.rectLevelNext = new Rect(0,0,0,0);

                    // The stars are shown empty, 10 ms apart, using the same zigzag positions as
                    // showNextLevel.
                    gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    ArbGlobalGame.mag.draw();
                    //****
                    sleepThread(10);
                    // Moves one slot right and one gap up for the middle star.
                    rectScore.left = rectScore.left + wid + fix;
                    rectScore.right = rectScore.right + wid + fix;
                    rectScore.top = rectScore.top - fix;
                    rectScore.bottom = rectScore.bottom - fix;
                    //****
                    gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    ArbGlobalGame.mag.draw();
                    sleepThread(10);
                    //---------------------------------------
                    rectScore.left = rectScore.left + wid + fix;
                    rectScore.right = rectScore.right + wid + fix;
                    rectScore.top = rectScore.top + fix;
                    rectScore.bottom = rectScore.bottom + fix;
                    //---------------------------------------
                    gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    ArbGlobalGame.mag.draw();
                    sleepThread(10);
                    //---------------------------------------------------
                    ArbSettingGame.setScoreBest();
                    //--------------------------------
                    ArbGlobalGame.isAutoDraw = true;
                    // Input is reopened, but isScroulLevel and the disabled keyboard stay as they
                    // are, so the pause panel stays up.
                    ArbGlobalGame.isStopTouch = false;
                    ArbGlobalGame.isKeyButton = true;
                    //--------------------------------
                }catch (Exception ex){
                    addError("Game:080",ex);
                }
            }
        } .start();
    }
    //------------------------------------------------
    /**
     * Level menu: Display tied message
     */
    public void showTiedLevel()
    {
        // Shows the tied message through the failed-menu path, with an interstitial allowed.
        showFailedLevel(ArbGlobalGame.act.getString(R.string.arb_level_tied),true);
    }
    //----------------------------------------------------
    /**
     * Level menu: Display failed message and ads
     */
    public void showFailedLevel()
    {
        // Shows the standard failed message, with an interstitial allowed.
        showFailedLevel(ArbGlobalGame.act.getString(R.string.arb_level_failed),true);
    }
    /**
     * Level menu: Display failed message
     * @param isShowAds : true/false to show Interstitial ads
     */
    public void showFailedLevel(boolean isShowAds)
    {
        // Shows the standard failed message; the caller decides whether the interstitial may
        // appear.
        showFailedLevel(ArbGlobalGame.act.getString(R.string.arb_level_failed),isShowAds);
    }
    /**
     * Level menu: Display evaluation result
     * @param level1 : message text
     * @param isShowAds : true/false to show Interstitial ads
     */
    public void showFailedLevel(final String level1,final boolean isShowAds)
    {
        //-------------------------------------
        if(ArbGlobalGame.surface.bmpDraw == null) return;
        // Returns when there is no surface bitmap or a menu is already open. The failed sound
        // plays on the calling thread.
        if(ArbGlobalGame.isScroulLevel) return;
        soundLevelFailed();
        //------------------------------------
        ArbGlobalGame.indexShowInfo = 0;
        // Resets the info counter and draws one frame before the worker starts.
        ArbGlobalGame.mag.draw();
        new Thread()
        {
            public void run()
            {
                try
                {
                    //---------------------------------------------------
                    ArbGlobalGame.isKeyButton = false;
                    ArbGlobalGame.isStopTouch = true;
                    ArbGlobalGame.isAutoDraw = false;
                    ArbGlobalGame.isScroulLevel = true;
                    ArbGlobalGame.isKeyboard = false;
                    // Blocks input, switches to the menu state and turns off isAutoCloseLevel, as
                    // showNextLevel does.
                    ArbGlobalGame.isAutoCloseLevel = false;
                    //---------------------------------------------------
                    setViewAdmob(false);
                    //---------------------------------------------------
                    startRectLevel();
                    // Music is paused. No stars are worked out, since all three are drawn empty.
                    ArbGlobalGame.mag.pauseMusic();
                    //---------------------------------------------------
                    Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
                    Rect rectFull = new Rect(0,0,gc.getWidth(),gc.getHeight());
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    sleepThread(200);
                    //---------------------------------------------------
                    if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
                    {
                        int w = gc.getWidth()/3;
                        rectFull.left+=w;
                        rectFull.right = gc.getWidth() - w;
                    }
                    else
                    {
                        int w = gc.getWidth()/5;
                        rectFull.left+=w;
                        rectFull.right = gc.getWidth() - w;
                    }
                    //---------------------------------------------------
                    int width = rectFull.width();
                    Paint pGlass = new Paint();
                    pGlass.setColor(ArbTypeGame.levelBackground);
                    pGlass.setStyle(Paint.Style.FILL_AND_STROKE);
                    gc.drawRect(rectFull,pGlass);
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    int h = gc.getHeight()/4;
                    Rect rectLevel = new Rect(rectFull.left + (rectFull.width()/10),rectFull.top + h - h/3,rectFull.right - (rectFull.width()/10),rectFull.top + h);
                    // The message is drawn in the title strip and its area is stored in mag.
                    drawText(gc, rectLevel, level1, 1);
                    ArbGlobalGame.mag.rectLevelMes = new Rect(rectLevel);
                    ArbGlobalGame.mag.draw();
                    sleepThread(200);
                    //---------------------------------------------------
                    Rect rectScore = new Rect(rectFull.left + (rectFull.width()/6),rectFull.bottom - (h * 2),rectFull.right - (rectFull.width()/6),rectFull.bottom - h);
                    int height = rectScore.height()/4;
                    rectScore.top+=height*2;
                    rectScore.bottom-=height;
                    // The same message is drawn a second time in the lower text band.
                    drawText(gc, rectScore, level1, 1);
                    ArbGlobalGame.mag.draw();
                    sleepThread(200);
                    //---------------------------------------------------
                    if(ArbTypeGame.isShowInterstitialLevel && isShowAds)
                        ArbGlobalGame.act.showAdsInterstitial(2);
                    //---------------------------------------------------
                    sleepThread(1000);
                    //---------------------------------------------------
                    Rect rectMenu   = new Rect(rectFull.left,rectFull.bottom - h,rectFull.right,rectFull.bottom);

                    // Buttons use the same square size and gaps as the other menus.
                    int wid = width/4;
                    int fix= wid/4;
                    int heigh = wid;
                    //--------------------------------------------------
                    rectMenu.right = rectMenu.left + wid;
                    rectMenu.bottom = rectMenu.top + heigh;
                    //---------------------------------------------------
                    rectMenu.left = rectMenu.left + fix;
                    rectMenu.right = rectMenu.right + fix;

                    // The menu button goes in the left slot and its area is stored in mag.
                    gc.drawBitmap( ArbGlobalGame.mag.getLevelMenuBmp(), null, rectMenu, null);
                    ArbGlobalGame.mag.rectLevelMenu = new Rect(rectMenu);
                    //---------------------------------------
                    if(indexButtonKey == 2) drawSelectKey(gc,rectMenu);
                    //---------------------------------------
                    ArbGlobalGame.mag.draw();

                    // Next and play are cleared, so only menu and replay are recorded.
                    ArbGlobalGame.mag.rectLevelNext = new Rect(0,0,0,0);
                    ArbGlobalGame.mag.rectLevelPlay = new Rect(0,0,0,0);
                    //---------------------------------------
                    rectMenu.left = rectMenu.left + wid + fix + wid + fix;
                    // Replay skips the middle slot and goes to the right slot.
                    rectMenu.right = rectMenu.right + wid + fix + wid + fix;
                    gc.drawBitmap( ArbGlobalGame.mag.getLevelReplayBmp(), null, rectMenu, null);
                    ArbGlobalGame.mag.rectLevelReplay = new Rect(rectMenu);
                    //---------------------------------------
                    ArbGlobalGame.mag.draw();

                    //-----------------------------------------
                    sleepThread(200);
                    //---------------------------------------------------
                    rectScore = new Rect(rectFull.left, rectFull.top + h, rectFull.right, rectFull.top + (h * 2));

                    // The star row is built as in showNextLevel, reusing height as the square's
                    // side.
                    wid = width / 4;
                    fix = wid / 4;
                    height = wid;

                    rectScore.top = rectScore.bottom - (height);
                    rectScore.right = rectScore.left + wid;
                    rectScore.bottom = rectScore.top + height;
                    //---------------------------------------
                    rectScore.left = rectScore.left + fix;
                    rectScore.right = rectScore.right + fix;
                    rectScore.top = rectScore.top + fix;
                    rectScore.bottom = rectScore.bottom + fix;
                    //------------------------------------------
                    gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    ArbGlobalGame.mag.draw();
                    sleepThread(250);
                    //---------------------------------------
                    rectScore.left = rectScore.left + wid + fix;
                    rectScore.right = rectScore.right + wid + fix;
                    rectScore.top = rectScore.top - fix;
                    rectScore.bottom = rectScore.bottom - fix;
                    //---------------------------------------
                    gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    ArbGlobalGame.mag.draw();
                    sleepThread(250);
                    //---------------------------------------
                    rectScore.left = rectScore.left + wid + fix;
                    rectScore.right = rectScore.right + wid + fix;
                    rectScore.top = rectScore.top + fix;
                    rectScore.bottom = rectScore.bottom + fix;
                    //---------------------------------------
                    gc.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectScore, null);
                    ArbGlobalGame.mag.draw();
                    sleepThread(250);
                    //---------------------------------------------------
                    ArbSettingGame.setScoreBest();
                    //--------------------------------
                    ArbGlobalGame.isAutoDraw = true;
                    // Input is reopened while the menu state stays set, so the panel remains on
                    // screen.
                    ArbGlobalGame.isStopTouch = false;
                    ArbGlobalGame.isKeyButton = true;
                    //--------------------------------
                }catch (Exception ex){
                    addError("Game:087",ex);
                }
            }
        } .start();
    }
//==================================================
/**
 * Level menu: Display winner dialog with all animation
 */
    public void showWinLevel()
    {
        // Shows the win dialog with replay and next buttons and no extra text.
        showWinLevel(true);
    }
    //--------------------------------
    /**
     * Level menu: Display winner dialog with all animation
     * @param isNextButton : replay and next buttons, or only the replay button
     */
    public void showWinLevel(final boolean isNextButton)
    {
        // Passes an empty string, which skips the extra text step of the full overload.
        showWinLevel(isNextButton, "");
    }
//=========================================
    /**
     * Clears the play, next and replay rectangles of the level menu
     */
    public void startRectLevel()
    {
        // All three button areas are set to empty rectangles before a menu draws its own, so a
        // button left from an earlier menu cannot match.
        ArbGlobalGame.mag.rectLevelPlay = new Rect(0,0,0,0);
        ArbGlobalGame.mag.rectLevelNext = new Rect(0,0,0,0);
        ArbGlobalGame.mag.rectLevelReplay = new Rect(0,0,0,0);
    }
//=========================================================
    /**
     * Level menu: Display winner dialog with all animation
     * @param isNextButton: replay and next buttons, or only the replay button
     * @param level1 : message text
     */
    public void showWinLevel(final boolean isNextButton,final String level1)
    {
        //-------------------------------------
        if(ArbGlobalGame.surface.bmpDraw == null) return;
        // Returns when there is no surface bitmap or a menu is already open. The passed sound
        // plays on the calling thread.
        if(ArbGlobalGame.isScroulLevel) return;
        soundLevelPassed();
        //------------------------------------
        ArbGlobalGame.indexShowInfo = 0;
        ArbGlobalGame.mag.draw();
        new Thread()
        {
            public void run()
            {
                try
                {
                    //---------------------------------------------------
                    ArbGlobalGame.isKeyButton = false;
                    ArbGlobalGame.isStopTouch = true;
                    ArbGlobalGame.isAutoDraw = false;
                    ArbGlobalGame.isScroulLevel = true;
                    ArbGlobalGame.isKeyboard = false;
                    ArbGlobalGame.isAutoCloseLevel = false;
                    //---------------------------------------------------
                    setViewAdmob(false);
                    //---------------------------------------------------
                    startRectLevel();
                    ArbGlobalGame.mag.pauseMusic();
                    // Stars are worked out at the start, as in showNextLevel, even though this
                    // dialog draws the win bitmap instead of stars.
                    mathStarLevel();
                    //---------------------------------------------------
                    Canvas gc = new Canvas(ArbGlobalGame.surface.bmpDraw);
                    Rect fullRect = new Rect(0,0,gc.getWidth(),gc.getHeight());
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    // The win dialog waits 400 ms between steps.
                    sleepThread(400);
                    //---------------------------------------------------
                    if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
                    {
                        int w = gc.getWidth()/3;
                        fullRect.left+=w;
                        fullRect.right = gc.getWidth() - w;
                    }
                    else
                    {
                        int w = gc.getWidth()/5;
                        fullRect.left+=w;
                        fullRect.right = gc.getWidth() - w;
                    }
                    //---------------------------------------------------
                    int width = fullRect.width();
                    Paint pGlass = new Paint();
                    pGlass.setColor(ArbTypeGame.levelBackground);
                    pGlass.setStyle(Paint.Style.FILL_AND_STROKE);
                    gc.drawRect(fullRect,pGlass);
                    //---------------------------------------------------
                    ArbGlobalGame.mag.draw();
                    // This dialog uses fifths of the height as its row unit, so its title strip
                    // and button row are shorter than in the other menus.
                    int h = gc.getHeight()/5;
                    Rect rect = new Rect(fullRect.left + (fullRect.width()/10),fullRect.top + h - h/3,fullRect.right - (fullRect.width()/10),fullRect.top + h);
                    if(!ArbGlobalGame.textLevel.equals("")) drawText(gc, rect, ArbGlobalGame.textLevel, 1);
                    else drawText(gc, rect, R.string.arb_winner, 1);
                    // The title shows textLevel when that is set, and the winner string otherwise.
                    // Its area is stored in mag, and sY marks its bottom edge.
                    ArbGlobalGame.mag.rectLevelMes = new Rect(rect);
                    ArbGlobalGame.mag.draw();
                    int sY = rect.bottom;
                    sleepThread(400);
                    //---------------------------------------------------
                    Rect pRect = new Rect(fullRect.left,fullRect.bottom - h,fullRect.right,fullRect.bottom);
                    // Button slots use the same size and gap as the other menus, in the bottom
                    // fifth of the panel.
                    int wid = width/4;
                    int fix= wid/4;
                    int heigh = wid;
                    //----------------------------------------------------
                    pRect.right = pRect.left + wid;
                    pRect.bottom = pRect.top + heigh;
                    //---------------------------------------------------
                    pRect.left = pRect.left + fix;
                    pRect.right = pRect.right + fix;
                    //-----------------------------------
                    //the win bitmap is a square centered between the message and the buttons
                    int space = pRect.top - sY;
                    Rect rectWin;
                    // The win bitmap is the largest square that fits between the title and the
                    // buttons. With a panel 300 wide and a gap of 500, it is 300 square and starts
                    // 100 lower. With a gap of 200, it is 200 square and moved right by 50.
                    if(fullRect.width() < space)
                    {
                        sY = sY + (space - fullRect.width())/2;
                        rectWin = new Rect(fullRect.left,sY,fullRect.right,sY + fullRect.width());
                    }
                    else
                    {
                        int left = fullRect.left + (fullRect.width() - space)/2;
                        rectWin = new Rect(left,sY,left + space,pRect.top);
                    }
                    // The square is then shrunk on every side by one twenty-fifth of its width.
                    inflateRect(rectWin,rectWin.width()/-25);
                    //------------------------------------
                    gc.drawBitmap( ArbGlobalGame.mag.bmpWin, null, rectWin, null);
                    ArbGlobalGame.mag.draw();
                    // sY moves to the bottom of the win bitmap, where the optional extra text
                    // starts.
                    sY = rectWin.bottom;
                    //---------------------------------------------------
                    if(ArbTypeGame.isShowInterstitialLevel)
                        ArbGlobalGame.act.showAdsInterstitial(3);
                    //---------------------------------------------------
                    sleepThread(1000);
                    //---------------------------------------------------
                    gc.drawBitmap( ArbGlobalGame.mag.getLevelMenuBmp(), null, pRect, null);
                    ArbGlobalGame.mag.rectLevelMenu = new Rect(pRect);
                    //---------------------------------------
                    if(indexButtonKey == 2) drawSelectKey(gc,pRect);
                    //---------------------------------------
                    ArbGlobalGame.mag.draw();

                    // Key selection marks the menu button for indexButtonKey 2, replay for 1 and
                    // next for 0. Without the next button, replay is marked for 0.
                    if(isNextButton)
                    {
                        pRect.left = pRect.left + wid + fix;
                        pRect.right = pRect.right + wid + fix;

                        gc.drawBitmap( ArbGlobalGame.mag.getLevelReplayBmp(), null, pRect, null);
                        // Replay takes the middle slot, and its area is stored before the frame is
                        // drawn.
                        ArbGlobalGame.mag.rectLevelReplay = new Rect(pRect);ArbGlobalGame.mag.draw();
                        //---------------------------------------
                        if(indexButtonKey == 1) drawSelectKey(gc,pRect);
                        //---------------------------------------
                        pRect.left = pRect.left + wid + fix;
                        pRect.right = pRect.right + wid + fix;

                        gc.drawBitmap( ArbGlobalGame.mag.getLevelNextBmp(), null, pRect, null);
                        // Next takes the right slot.
                        ArbGlobalGame.mag.rectLevelNext = new Rect(pRect);
                        //---------------------------------------
                        if(indexButtonKey == 0) drawSelectKey(gc,pRect);
                        //---------------------------------------
                        ArbGlobalGame.mag.draw();
                    }
                    else
                    {
                        // Without next, replay skips the middle slot and goes to the right slot.
                        pRect.left = pRect.left + wid + fix + wid + fix;
                        pRect.right = pRect.right + wid + fix + wid + fix;

                        gc.drawBitmap( ArbGlobalGame.mag.getLevelReplayBmp(), null, pRect, null);
                        ArbGlobalGame.mag.rectLevelReplay = new Rect(pRect);
                        //---------------------------------------
                        if(indexButtonKey == 0) drawSelectKey(gc,pRect);
                        //---------------------------------------
                        ArbGlobalGame.mag.draw();
                    }
                    //-----------------------------------------
                    sleepThread(400);
                    //---------------------------------------------------
                    if(!level1.equals(""))
                    {
                        // A non-empty level1 is drawn between the win bitmap and the replay
                        // button, using the stored title width. rectLevelReplay was stored just
                        // above.
                        rect = new Rect(ArbGlobalGame.mag.rectLevelMes);
                        rect.top = sY;
                        rect.bottom = ArbGlobalGame.mag.rectLevelReplay.top;
                        drawText(gc, rect, level1, 1);
                        ArbGlobalGame.mag.draw();
                        //------------------------------------------
                        sleepThread(200);
                    }
                    //---------------------------------------------------
                    ArbGlobalGame.mag.rectLevelPlay = new Rect(0,0,0,0);
                    // Play is cleared and the best score is saved before input is reopened.
                    ArbSettingGame.setScoreBest();
                    //--------------------------------
                    ArbGlobalGame.isAutoDraw = true;
                    ArbGlobalGame.isStopTouch = false;
                    ArbGlobalGame.isKeyButton = true;
                    //--------------------------------
                }catch (Exception ex){
                    // An exception is logged under its code.
                    addError("Game:131",ex);
                }
            }
        } .start();
    }

//==================================================
//Thread
//==================================================
/**
 * Called in the level thread before the level background is created.
 * @param level: levelIndex
 * @param isSetLevelAll : value given to setLevel
 */
public void beforeLevelThread(int level,boolean isSetLevelAll)
{

}
/**
 * Called before the level thread is started.
 */
public void backgroundLevelThread(int level)
{


}
/**
 * Called in the level thread after the level title animation.
 * @param level: levelIndex
 * @param isSetLevelAll : value given to setLevel
 */
public void afterLevelThread(int level,boolean isSetLevelAll)
{
	
}
    //----------------------------------------------
    /**
     * Grows the level title in ten drawing steps
     */
    public void threadLevel()
    {
        // Any exception during the steps is logged.
        try{
            // Steps the title size from 1 to 10, drawing one frame at each step.
            indexLevelShow = 0;
            for(int i = 0;i<10;i++)
            {
                indexLevelShow++;
                // Each drawGame shows the title at its current step through drawLevelShow, because
                // isStartMath lets drawLevelBack draw the overlays.
                drawGame();
            }
            // Going back to 0 hides the title for the following frames.
            indexLevelShow = 0;
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:103",ex);
        }
    }

//==================================================
//Thread
//==================================================
    public void sleepThread(long time)
    {
        // Delegates to ArbGlobal.sleepThread. The menu threads use it to pace their drawing steps.
        ArbGlobal.sleepThread(time);
    }
    //----------------------------------------------
    public void startThread()
    {
        // Blocks touch, automatic drawing and the keyboard and pauses play, the same state
        // setLevelThread uses while loading. endThread undoes it.
        ArbGlobalGame.isStopTouch = true;
        ArbGlobalGame.isAutoDraw = false;
        ArbGlobalGame.isKeyboard = false;
        ArbGlobalGame.isPause = true;
    }
    //----------------------------------------------
    public boolean endThread()
    {
        // When a menu is open, drawing and touch come back but the keyboard stays off and the menu
        // state remains, and false is returned.
        if(ArbGlobalGame.isScroulLevel)
        {
            ArbGlobalGame.isStopTouch = false;
            ArbGlobalGame.isAutoDraw = true;
            // The menu flag is set to true again, so an open menu stays open.
            ArbGlobalGame.isScroulLevel = true;
            ArbGlobalGame.isKeyboard = false;
            // isPause is left as it was in this branch.
            return false;
        }
        // With no menu open, all four flags set by startThread are restored and true is returned.
        ArbGlobalGame.isAutoDraw = true;
        ArbGlobalGame.isStopTouch = false;
        ArbGlobalGame.isKeyboard = true;
        ArbGlobalGame.isPause = false;
        return true;
    }
    //----------------------------------------------
private void soundLevelLoading()
{
    // Looks up the raw resource by name. An id of 0 or less means it was not found, and no sound
    // plays.
    final int id = ArbFile.getRawID(ArbGlobalGame.act, "level_loading");
    if(id > 0)ArbGlobalGame.mag.playSound(id);
}
/**
 * Same lookup-and-play pattern with the "level_failed" raw resource.
 */
private void soundLevelFailed()
{
    final int id = ArbFile.getRawID(ArbGlobalGame.act, "level_failed");
    if(id > 0)ArbGlobalGame.mag.playSound(id);
}
/**
 * Same pattern with the "level_passed" raw resource, used by the next and win menus.
 */
private void soundLevelPassed()
{
    final int id = ArbFile.getRawID(ArbGlobalGame.act, "level_passed");
    if(id > 0)ArbGlobalGame.mag.playSound(id);
}
//==================================================
    /**
     * Frees the wait and top ads bitmaps
     */
    public void destroy()
    {
        // Any exception is logged under its code.
        try{
            ArbGlobalGame.addProcess("Destroy", "ArbAnimationGame");
            // The wait frames are freed only when wait loading is on and they exist. Each slot is
            // set to null and then the array, so drawWait stops drawing.
            if(ArbTypeGame.isLoadWait && (bmpWait != null))
            {
                for(int i = 0;i<bmpWait.length;i++)
                {
                    ArbGlobalGame.freeBitmap(bmpWait[i]);
                    // Clearing each slot keeps no reference to a freed bitmap.
                    bmpWait[i] = null;
                }
                bmpWait = null;
                ArbGlobalGame.addMesDestroy("bmpWait");
            }
            // The ad strip bitmap is freed only when it was loaded and the top-place ad mode is
            // still set.
            if(
                (bmpAds != null) &&
                (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.InPlay) &&
                (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.TopPlace)
              )
            {
                ArbGlobalGame.freeBitmap(bmpAds);
                bmpAds = null;
                ArbGlobalGame.addMesDestroy("top_ads");
            }
            // Clearing the flag makes the next setLevel run startAds and startMath again. It also
            // stops drawLevelBack from drawing the level layers until then.
            isStartMath = false;
        }catch (Exception ex){
            ArbGlobalGame.addError("Game:104",ex);
        }
    }
    //----------------------------------------------
    /**
     * Draw the select key bitmap slightly inside the button rectangle
     */
    public void drawSelectKey(Canvas gc,Rect rect)
    {
        // The selection marker is drawn on a copy of the button area, so the stored button
        // rectangle is not changed.
        Rect rectKey = new Rect(rect);
        // Each side moves inward by a ninth of the size. A 90 by 90 button gives a marker about 70
        // pixels square.
        ArbGlobalGame.animation.inflateRect(rectKey, rectKey.width()/-9, rectKey.height()/-9);
        gc.drawBitmap(ArbGlobalGame.mag.bmpSelectKey, null, rectKey, null);
    }
//==================================================
//Helpers
//==================================================
    public static void addError(String code,Exception ex)
    {
        // Static, so it can be called where no game object is at hand. It passes the code and
        // exception to ArbGlobalGame.addError.
        ArbGlobalGame.addError(code,ex);
    }
    //----------------------------------------------
    public void addProcess(String text)
    {
        // Passes the text to ArbGlobalGame.addProcess.
        ArbGlobalGame.addProcess(text);
    }
    //----------------------------------------------
    public void addMes(String text)
    {
        // Passes the text to ArbGlobalGame.addMes; mathStarLevel logs its inputs through it.
        ArbGlobalGame.addMes(text);
    }
    //----------------------------------------------
    public void drawGame()
    {
        // Draws one frame through mag. The loading thread and threadLevel call it directly while
        // automatic drawing is off.
        ArbGlobalGame.mag.drawGame();
    }
//==================================================
//Events to override
//==================================================
    public void changeStateKey(ArbGlobalGame.StateKey key)
    {

    }

    /**
     * The event hooks from here on do nothing in this class; a subclass fills in the behavior.
     */
    public void clickParts(int index)
    {

    }

    public void completionMedia(int id)
    {

    }

    /**
     * Called by drawLevel() with a canvas over the surface bitmap, for the level's own drawing.
     */
    public void drawLevel(Canvas gc)
    {

    }

    /**
     * Called by draw while isScroulLevel is set, to draw the open level menu.
     */
    public void drawScroulLevel()
    {

    }

    public void eventKeyButton(ArbGlobalGame.StateKey key)
    {

    }

    public void eventKeyMove()
    {

    }

    public void eventKeyScroulLevel(ArbGlobalGame.StateKey key)
    {

    }

    /**
     * Called by setLevel when levels are not loaded on a thread.
     */
    public void newGame()
    {

    }

    public void onBackPressed()
    {

    }

    public void onDownEvent(float x, float y)
    {

    }

    public void onMoveEvent(float x, float y)
    {

    }

    public void onSecondsEvent()
    {

    }

    public void onUpEvent(float x, float y)
    {

    }

    public void setGiftRewarded()
    {

    }

    /**
     * Called by setLevelBackground(int) with a canvas over bmpBack after the base background has
     * been drawn.
     */
    public void setLevelBackground(Canvas gc,int level)
    {

    }

    /**
     * Does nothing in this class.
     */
    public void setPlayerStart()
    {

    }

    /**
     * Does nothing in this class; it takes the title and message as resource ids.
     */
    public void showMessagePro(int title,int message)
    {

    }

}
