/*
 * Holds the static settings of one game: ad units and their placement, screen orientation and
 * input, menu, part and level layout, star thresholds, and file and resource names. Every field is
 * a mutable static with a default, so a game sets only what differs, before
 * ArbActivityGame.onCreate reads them. Nothing here checks the values it is given.
 */
package com.dalvevex.arbgameengine;

import android.graphics.Color;

/**
 * Per-game settings. A game's TypeGame sets the ones it needs before ArbActivityGame.onCreate
 * runs; the rest keep these defaults.
 */
public class ArbTypeGame {

    public enum ScreenType {
        None, Horizontal, Vertical
    }

    public enum TypeKeyboard {
        None, MouseAB
    }

    public enum TypeAdmob {
        None, InPlay
    }

    public enum WayAdmob {
        Top, TopPlace, Bottom
    }

    /**
     * Star thresholds of one level, read by ArbAnimationGame.mathStarLevel.
     */
    public static class ScoreLevel {
        /**
         * score2 and score3 hold the scores and time2 and time3 the times for two and three stars;
         * mathStarLevel decides how they combine.
         */
        public int score2;
        public int score3;
        public int time2;
        public int time3;

        public ScoreLevel(int score2, int score3, int time2, int time3) {
            this.score2 = score2;
            this.score3 = score3;
            this.time2 = time2;
            this.time3 = time3;
        }
    }

    // ads
    public static TypeAdmob typeAdmob = TypeAdmob.None;
    public static WayAdmob wayAdmob = WayAdmob.Top;
    public static String adsID = "";
    public static String adsInterstitialID = "";
    public static String adsRewardedID = "";
    public static String facebookAdsID = "";
    public static String facebookInterstitialID = "";
    public static boolean isFacebookAds = false;
    public static boolean isSmartAds = true;
    public static boolean isRewardedAds = false;
    public static boolean isShowInterstitialLevel = true;
    public static boolean isShowInterstitialMenu = false;
    // screen and input
    public static ScreenType screenType = ScreenType.None;
    public static TypeKeyboard typeKeyboard = TypeKeyboard.None;
    /**
     * The frame delay setting; its default is taken from ArbConstGame.refreshRate.
     */
    public static int refreshRate = ArbConstGame.refreshRate;
    public static boolean isAutoLang = false;
    // menu, parts and levels
    public static boolean isMenuPlay2 = false;
    public static boolean isAnimaButMenu = true;
    public static boolean isMoreStore = false;
    public static boolean isPartGames = false;
    /**
     * Grid of the parts page, partRow rows by partCol columns: 2 x 3, or 6 cells, by default.
     */
    public static int partRow = 2;
    public static int partCol = 3;
    public static int counTypeGames = 0;
    public static int defTypeGames = 0;
    public static boolean isLevel1 = true;
    public static boolean isLevel2 = false;
    public static boolean isLevelThread = true;
    public static boolean isThreadSleep = false;
    public static int pageCountlevel = 1;
    public static boolean isImageLevel = false;
    public static boolean isNumLevel = false;
    public static int unLockLevel = 0;
    public static boolean isInfoScore = false;
    public static boolean isLoadWait = false;
    public static boolean isWinLevel = true;
    /**
     * ARGB with alpha 230 of 255, so the pale yellow is about 90 % opaque.
     */
    public static int levelBackground = Color.argb(230, 255, 243, 196);
    // score table: entry n-1 holds level n's thresholds
    public static ScoreLevel[] scoreLevel = null;
    /**
     * A single set of two- and three-star thresholds (50 and 100 for score, 60 and 120 for time),
     * kept beside the per-level table.
     */
    public static int scoreLevel2 = 50;
    public static int scoreLevel3 = 100;
    public static int timeLevel2 = 60;
    public static int timeLevel3 = 120;
    // sound, files and characters
    public static boolean isSoundArray = false;
    public static boolean isThreadSound = false;
    public static String musicBack = "music_back";
    public static boolean isMessageBitmap = false;
    public static String dataBase = "arb_game_1.db";
    public static String pathFile = "message_game.txt";
    /**
     * Prefix of the character sheet names: sheet 3 loads as character_03 and sheet 12 as
     * character_12.
     */
    public static String defCharacter = "character_";
    /**
     * Number of character sheets that loadCharacters1 loads; with 0 it loads none.
     */
    public static int loadCharacter = 0;
    public static boolean isCloseFinish = false;
}
