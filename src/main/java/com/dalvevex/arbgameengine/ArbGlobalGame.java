/*
 * Holds the engine's shared static state, including page, level, score and timing counters and
 * references to the activity, surface, database and animation, together with helpers used across
 * the game. startSetting resets these fields to their defaults, except isStartBannerAds and
 * isAutoCloseLevel. It also allocates the bitmap-name registry, which addMesCreate and
 * addMesDestroy keep packed at the front of the array. The other statics open and upgrade the
 * database, free bitmaps, test points and rectangles for hits, pack a row and an index into one
 * int, and read resources.
 */
package com.dalvevex.arbgameengine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbstandard.ArbGlobal;

import java.util.Arrays;

public class ArbGlobalGame extends ArbGlobal {
    /**
     * Registered bitmap names. startSetting allocates 1000 empty slots. The scans below treat the
     * first empty-string entry as the end of the used part.
     */
    public static String[] heapedBitmap;
    public static boolean isShowSplash = false;
    public static boolean isHideSplash = false;
    public static ArbActivityGame act;
    public static int indexPageLevel = 0;
    public static int levelIndex;
    public static int scoreValue;
    public static int scoreLevel;
    public static String textLevel = "";
    public static int starLevel;
    public static int scoreBest;
    /**
     * Copied from ArbConstGame when the class loads and again in startSetting, so it reflects
     * ArbConstGame only as of the last copy.
     */
    public static int lifePlayerCount = ArbConstGame.lifePlayerCount;
    public static int timeLevel = 0;
    public static int timeLevelHold = 0;
    public static int indexAnimation = 0;
    public static int indexAnimMove = 0;
    public static int indexSeconds = 0;
    public static int refreshRate = ArbConstGame.refreshRate;
    public static int rangeMoveHorizontal = 50;
    public static int rangeMoveVertical = 50;
    public static boolean isKeyButton = true;
    public static boolean isStartBannerAds;
    public static boolean isGameForm = false;
    public static ArbViewGame surface;
    public static SurfaceHolder holder;
    public static ArbManagerGame mag;
    public static ArbAnimationGame animation;
    public static boolean isReceiveAdmob = false;
    public static int indexShowInfo = 0;
    public static String textAnimation = "";
    public static ArbDbSQL con;
    public static boolean isStartDraw = true;
    public static boolean isReloadSetting = false;
    public static boolean isStopTouch = false;
    public static boolean isAnimation = true;
    public static boolean isAutoDraw = true;
    public static TypePage typePage = TypePage.None;
    public static StateKey stateKey = StateKey.None;
    public static int runAdsImageNum;
    public static boolean isKeyboard = false;
    public static int levelID = 0;
    /**
     * Levels shown per page: rows × columns for the current orientation, which is 21 horizontal
     * and 20 vertical with the ArbConstGame defaults.
     */
    public static int levelCountPage() {
        if (ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal) {
            return ArbConstGame.rowCountLevelHorizontal * ArbConstGame.colCountLevelHorizontal;
        } else {
            return ArbConstGame.rowCountLevelVertical * ArbConstGame.colCountLevelVertical;
        }
    }
    public static boolean isPause = false;
    public static boolean isScroulLevel = false;
    public static boolean isAutoCloseLevel = false;

    /**
     * Besides restoring defaults, it replaces heapedBitmap with a new 1000-slot array of empty
     * strings, discarding every registered name. Until this has run, heapedBitmap is null and
     * registry calls fail silently inside their catch blocks.
     */
    public static void startSetting() {
        isKeyButton = true;
        isDeveloperApp = false;
        act = null;
        surface = null;
        holder = null;
        mag = null;
        animation = null;
        runAdsImageNum = 0;
        con = null;
        isStartDraw = true;
        isReloadSetting = false;
        isAutoDraw = true;
        isStopTouch = false;
        isShowSplash = false;
        isHideSplash = false;
        isAnimation = true;
        isReceiveAdmob = false;
        isGameForm = false;
        levelID = 0;
        isPause = false;
        indexPageLevel = 0;
        levelIndex = 0;
        scoreValue = 0;
        scoreLevel = 0;
        textLevel = "";
        starLevel = 0;
        scoreBest = 0;
        lifePlayerCount = ArbConstGame.lifePlayerCount;
        timeLevel = 0;
        timeLevelHold = 0;
        indexAnimation = 0;
        indexAnimMove = 0;
        indexSeconds = 0;
        refreshRate = ArbConstGame.refreshRate;
        rangeMoveHorizontal = 50;
        rangeMoveVertical = 50;
        indexShowInfo = 0;
        textAnimation = "";
        heapedBitmap = new String[1000];
        Arrays.fill(heapedBitmap, "");
        typePage = TypePage.None;
        stateKey = StateKey.None;
        isKeyboard = false;
        isScroulLevel = false;
    }

    /**
     * act must be set, because both the database helper and the toast use it. When the stored
     * version differs from ArbTypeGame.dataBase, the table script runs and the new version is
     * saved, so a later start skips it. Returns true only if open succeeded; an exception is
     * logged as Game:064 and gives false.
     */
    public static boolean openConnection() {
        boolean isOpen = false;
        try {
            con = new ArbDbSQL(act, ArbTypeGame.dataBase);
            if (con.open()) {
                String version = ArbSettingGame.getVersion();
                String db = ArbTypeGame.dataBase;
                if (!version.equals(db)) {
                    Toast.makeText(act, " Start Setting " , Toast.LENGTH_SHORT).show();
                    con.executeFile(R.raw.arb_tables_game);
                    ArbSettingGame.setVersion(db);
                }
                isOpen = true;
            }
        } catch (Exception ex) {
            addError("Game:064", ex);
        }
        return isOpen;
    }

    /**
     * Direction and button states, including diagonals; each TPlayer in ArbAnimationEnemy keeps
     * one.
     */
    public enum StateKey {
        None, Down, DownLeft, DownRight, Left, Right, Up, UpLeft, UpRight, A, B, Back
    }

    public enum TypePage {
        None, Splash, Menu, Option, Part, Level, Game
    }

    /**
     * Appends the name at the first unused slot and keeps duplicates as separate entries. When all
     * 1000 slots are used, the index runs past the end and the name is not recorded.
     */
    public static void addMesCreate(String bitmapname) {
        if (ArbTypeGame.isMessageBitmap) {
            addMes("Create Bitmap: " + bitmapname);
        }
        try {
            int i = 0;
            while (!heapedBitmap[i].equals("")) {
                i++;
            }
            heapedBitmap[i] = bitmapname;
        } catch (Exception ex) {
        }
    }

    public static void addMesDestroy(String bitmapname) {
        addMesDestroy(bitmapname, true);
    }

    /**
     * Finds the first entry equal to the name within the used part and moves every later slot down
     * by one. Example: [a, b, c, unused…] becomes [a, c, unused…] after removing b. Only the first
     * copy of a duplicated name is removed, and a name that is not there leaves the array
     * unchanged.
     */
    public static void addMesDestroy(String bitmapname, boolean isMes) {
        if (ArbTypeGame.isMessageBitmap) {
            addMes("Destroy Bitmap: " + bitmapname);
        }
        try {
            int i = 0;
            while (!ArbGlobalGame.heapedBitmap[i].equals("")) {
                if (ArbGlobalGame.heapedBitmap[i].equals(bitmapname)) {
                    break;
                }
                i++;
            }
            // remove the found entry by shifting the rest down
            if (ArbGlobalGame.heapedBitmap[i].equals(bitmapname)) {
                while (i < ArbGlobalGame.heapedBitmap.length - 1) {
                    ArbGlobalGame.heapedBitmap[i] = ArbGlobalGame.heapedBitmap[i + 1];
                    i++;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Skips null and already recycled bitmaps, so callers can pass fields that were never loaded
     * or were freed earlier.
     */
    public static void freeBitmap(Bitmap img) {
        try {
            if (img != null) {
                if (!img.isRecycled()) {
                    img.recycle();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Floats are truncated toward zero, so 9.9 is tested as 9.
     */
    public static boolean checkRect(Rect rect, float x, float y) {
        return checkRect(rect, (int) x, (int) y);
    }

    /**
     * Bounds are strict, so a point on an edge is outside. With rect (0, 0, 10, 10), the point (5,
     * 5) hits but (0, 5) and (10, 5) do not.
     */
    public static boolean checkRect(Rect rect, int x, int y) {
        if (rect == null) {
            return false;
        } else {
            return rect.left < x && rect.right > x && rect.top < y && rect.bottom > y;
        }
    }

    /**
     * Hits when one of rect's four corners lies inside temp, or when the two are equal; a null
     * argument gives false. Example: temp (0, 0, 10, 10) and rect (5, 5, 20, 20) hit because
     * rect's top-left (5, 5) is inside temp. Only rect's corners are tested, so swapping the
     * arguments can change the result.
     */
    public static boolean checkRect(Rect temp, Rect rect) {
        if (temp != null) {
            if (rect != null) {
                if (temp.left <= rect.left && temp.right > rect.left && temp.top <= rect.top && temp.bottom > rect.top) {
                    return true;
                }
                if (temp.left <= rect.left && temp.right > rect.left && temp.top < rect.bottom && temp.bottom >= rect.bottom) {
                    return true;
                }
                if (temp.left < rect.right && temp.right >= rect.right && temp.top <= rect.top && temp.bottom > rect.top) {
                    return true;
                }
                if (temp.left < rect.right && temp.right >= rect.right && temp.top < rect.bottom && temp.bottom >= rect.bottom) {
                    return true;
                }
                if (temp.left == rect.left && temp.right == rect.right && temp.top == rect.top && temp.bottom == rect.bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After the box test passes, each rectangle is treated as a circle at its centre with a radius
     * of half its width, so height only moves the centre. Example: two 20-wide boxes whose centres
     * are 15 apart hit, since 15 ≤ 10 + 10.
     */
    public static boolean checkCircuit(Rect temp, Rect rect) {
        boolean isHit = false;
        if (checkRect(temp, rect)) {
            int x1 = temp.left + temp.width() / 2;
            int y1 = temp.top + temp.height() / 2;
            int x2 = rect.left + rect.width() / 2;
            int y2 = rect.top + rect.height() / 2;
            int x3 = x1 - x2;
            int y3 = y1 - y2;
            double len = Math.sqrt((x3 * x3) + (y3 * y3));
            if (len <= temp.width() / 2 + rect.width() / 2) {
                return true;
            }
        }
        return isHit;
    }

    // packs row and index into one int: row * 1000 + index
    public static int encodeNumber(int index, int row) {
        return row * 1000 + index;
    }

    /**
     * Reverses encodeNumber: isRow selects n / 1000 made non-negative, otherwise n % 1000.
     * Example: row 3 and index 42 encode to 3042, which decodes back to 3 and 42. An index of 1000
     * or more would carry into the row.
     */
    public static int decodeNumber(int index, boolean isRow) {
        if (isRow) {
            return Math.abs(index / 1000);
        } else {
            return index % 1000;
        }
    }

    /**
     * Without an activity, the resource id itself is returned as text, so callers still get a
     * string before act is set.
     */
    public static String getString(int resId) {
        if (act != null) {
            return act.getString(resId);
        } else {
            return Integer.toString(resId);
        }
    }

    /**
     * The dimension is cast to int, so a fractional value below 1 truncates to 0 and gives false.
     */
    public static boolean isTab(Activity activity) {
        return ((int) activity.getResources().getDimension(R.dimen.isTab) != 0);
    }
}
