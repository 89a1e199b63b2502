/*
 * Holds game-wide settings: fixed codes for speeds, languages, interstitial slots and joystick
 * keys, plus adjustable values for level grid sizes, timing and lives. The non-final fields can
 * change at run time, and startSetting resets each of them to its initial value.
 */
package com.dalvevex.arbgameengine;

public class ArbConstGame {

    public static final int speedLow = 0;
    public static final int speedMiddle = 1;
    public static final int speedFast = 2;
    public static final int langEnglish = 0;
    public static final int langArabic = 1;
    public static final int langTurkish = 2;
    public static final int langFrench = 3;
    public static final int langRussian = 4;
    public static final int langGerman = 5;
    public static final int langSpanish = 6;
    public static final int langItalian = 7;
    public static final int langChinese = 8;
    public static final int langPortuguese = 9;
    public static final int interstitial0ID = 0;
    public static final int interstitial1ID = 1;
    public static final int interstitial2ID = 2;
    public static final int interstitial3ID = 3;
    /**
     * ArbGlobalGame copies refreshRate and lifePlayerCount into its own fields when the class
     * loads and again in its startSetting, so later changes here reach it only after that method
     * runs again.
     */
    public static int refreshRate = 100;
    /**
     * Level grid per page: ArbGlobalGame.levelCountPage multiplies rows by columns, giving 4 × 5 =
     * 20 levels in vertical layout and 7 × 3 = 21 in horizontal layout.
     */
    public static int colCountLevelVertical = 4;
    public static int rowCountLevelVertical = 5;
    public static int colCountLevelHorizontal = 7;
    public static int rowCountLevelHorizontal = 3;
    public static final int rowCharacters = 7;
    public static final int colCharacters = 6;
    public static final int animMoveCount = 7;
    public static final String VersionSave = "1.0.0.1";
    public static int secondsCount = 10;
    public static int waitCount = 8;
    public static final int animationCount = 4;
    public static final int animationLevel = 10;
    public static int lifePlayerCount = 3;
    public static int countShowInfo = 100;
    public static final int joystickA = 23;
    public static final int joystickB = 9;
    public static final int joystickTop = 19;
    public static final int joystickBottom = 20;
    public static final int joystickLeft = 21;
    public static final int joystickRight = 22;
    public static final int maxLevelCount = 225;
    public static final int joystickBack = 43;
    public static final int maxMessage = 100000;

    /**
     * Restores each mutable field to its initializer value; run it before
     * ArbGlobalGame.startSetting so the copies taken there match.
     */
    public static void startSetting() {
        colCountLevelVertical = 4;
        rowCountLevelVertical = 5;
        colCountLevelHorizontal = 7;
        rowCountLevelHorizontal = 3;
        secondsCount = 10;
        waitCount = 8;
        lifePlayerCount = 3;
        countShowInfo = 100;
        refreshRate = 100;
    }
}
