/*
 * Keeps the player's settings in static fields with built-in defaults, and stores them as text in
 * the "options" table through ArbGlobalGame.con. reloadSetting reads each stored value, using the
 * current field as the fallback, and saveSetting writes them back with a delete-then-insert per
 * key. reloadHold caches the whole table in the parallel key and value arrays for lookups that
 * need no query, and the get*Hold methods read only from that cache. startSetting resets every
 * field, cache included, to its defaults.
 */
package com.dalvevex.arbgameengine;

import com.dalvevex.arbsqlserver.ArbDbCursor;
import com.dalvevex.arbstandard.ArbConst;

public class ArbSettingGame {
    public static boolean isPlaySound = true;
    public static boolean isBackgroundMusic = true;
    public static boolean isBigKey = false;
    public static boolean isMoveKey = false;
    public static boolean isKeyCircular = false;
    public static int typeGames = ArbTypeGame.defTypeGames;
    public static int indexSpeed = ArbConstGame.speedMiddle;
    public static int indexLang = ArbConstGame.langEnglish; // en - ar - ....
    /**
     * Holds the index of the last filled slot in key and value, with -1 meaning the cache is
     * empty, so lookups loop while i <= count.
     */
    public static int count = -1;
    /**
     * Fixed capacity of 10000 entries. A table with more rows makes reloadHold throw while filling
     * the arrays, and its catch logs Error0027.
     */
    public static String[] key = new String[10000];
    public static String[] value = new String[10000];
    public static int joystickLeft = ArbConstGame.joystickLeft;
    public static int joystickRight = ArbConstGame.joystickRight;
    public static int joystickTop = ArbConstGame.joystickTop;
    public static int joystickBottom = ArbConstGame.joystickBottom;
    public static int joystickA = ArbConstGame.joystickA;
    public static int joystickB = ArbConstGame.joystickB;
    public static int joystickBack = ArbConstGame.joystickBack;
    public static int heightAds = 0;

    /**
     * Restores every field to its declared default and replaces the cache with new empty arrays. A
     * later hold lookup therefore returns its fallback until reloadHold runs again.
     */
    public static void startSetting() {
        isPlaySound = true;
        isBackgroundMusic = true;
        isBigKey = false;
        isMoveKey = false;
        isKeyCircular = false;
        typeGames = ArbTypeGame.defTypeGames;
        indexSpeed = ArbConstGame.speedMiddle;
        indexLang = ArbConstGame.langEnglish; // en - ar - ....
        count = -1;
        key = new String[10000];
        value = new String[10000];
        joystickLeft = ArbConstGame.joystickLeft;
        joystickRight = ArbConstGame.joystickRight;
        joystickTop = ArbConstGame.joystickTop;
        joystickBottom = ArbConstGame.joystickBottom;
        joystickA = ArbConstGame.joystickA;
        joystickB = ArbConstGame.joystickB;
        joystickBack = ArbConstGame.joystickBack;
        heightAds = 0;
    }

    /**
     * The language is derived from the device only when isAutoLang is set, and it is never read
     * from the table. Each read passes the current field as the fallback, except isBigKey, which
     * falls back to false. heightAds and indexSpeed are read here but written only by their own
     * setters.
     */
    public void reloadSetting() {
        if (ArbTypeGame.isAutoLang) {
            if (ArbConst.isAutoArabic(ArbGlobalGame.act))
                indexLang = ArbConstGame.langArabic;
            else
                indexLang = ArbConstGame.langEnglish;
        }
        isPlaySound = getBool("isPlaySound", isPlaySound);
        isBackgroundMusic = getBool("isBackgroundMusic", isBackgroundMusic);
        isBigKey = getBool("isBigKey", false);
        isKeyCircular = getBool("isKeyCircular", isKeyCircular);
        isMoveKey = getBool("isMoveKey", isMoveKey);
        if (ArbTypeGame.counTypeGames != 0) {
            typeGames = getInt("typeGames", typeGames);
        }
        joystickLeft = getInt("joystickLeft", joystickLeft);
        joystickRight = getInt("joystickRight", joystickRight);
        joystickTop = getInt("joystickTop", joystickTop);
        joystickBottom = getInt("joystickBottom", joystickBottom);
        joystickA = getInt("joystickA", joystickA);
        joystickB = getInt("joystickB", joystickB);
        joystickBack = getInt("joystickBack", joystickBack);
        heightAds = getInt("heightAds", heightAds);
        indexSpeed = getInt("indexSpeed", indexSpeed);

        ArbGlobalGame.addMes("*****SettingHeightAds: " + Integer.toString(heightAds));
    }

    /**
     * count is reset before the loop, so a second call overwrites the cache from slot 0. Any
     * leftover slots past the new count are ignored by lookups. For example, three rows fill slots
     * 0 to 2, leave count at 2, and log "Count: 2".
     */
    public void reloadHold() {
        try {
            ArbDbCursor c = ArbGlobalGame.con.rawQuery("select [Name], [key] from options");
            c.moveToFirst();
            count = -1;
            while (!c.isAfterLast()) {
                key[count + 1] = c.getStr(c.getColumnIndex("key"));
                value[count + 1] = c.getStr(c.getColumnIndex("Name"));
                count++;
                c.moveToNext();
            }
            ArbGlobalGame.addMes("Count: " + Integer.toString(count));
        } catch (Exception ex) {
            ArbGlobalGame.addError(ArbMessageGame.Error0027, ex);
        }
    }

    /**
     * This is a linear scan where the first match wins, so with duplicate keys the row read
     * earliest is returned. Before reloadHold has run, count is -1 and df is returned.
     */
    public static String getStrHold(String str, String df) {
        for (int i = 0; i <= count; i++) {
            if (key[i].equals(str))
                return value[i];
        }

        return df;
    }

    /**
     * An empty stored value is treated as absent. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int getIntHold(String str, int or) {
        String re = getStrHold(str, "");
        if (re.equals(""))
            return or;
        else
            return Integer.parseInt(re);
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case, so any other non-empty
     * text yields false rather than the fallback.
     */
    public static Boolean getBoolHold(String str, Boolean or) {
        String re = getStrHold(str, "");
        if (re.equals(""))
            return or;
        else
            return Boolean.parseBoolean(re);
    }

    // Doubles single quotes so the text stays inside its SQL literal
    private static String escapeSql(String str) {
        if (str == null)
            return null;
        return str.replace("'", "''");
    }

    /**
     * Builds the WHERE clause from the key. A key such as it's becomes key = 'it''s', and df is
     * passed on as the fallback.
     */
    public static String getStr(String str, String df) {
        return ArbGlobalGame.con.getValueStr("options", "Name", "key = '" + escapeSql(str) + "'", df);
    }

    public static int getInt(String str, int df) {
        return ArbGlobalGame.con.getValueInt("options", "Name", "key = '" + escapeSql(str) + "'", df);
    }

    public static Boolean getBool(String str, Boolean df) {
        return ArbGlobalGame.con.getValueBool("options", "Name", "key = '" + escapeSql(str) + "'", df);
    }

    /**
     * Removes every row with this key, including duplicates.
     */
    public static void deleteValue(String str) {
        String _Str = " delete from options where key = '" + escapeSql(str) + "'";
        ArbGlobalGame.con.execute(_Str);
    }

    /**
     * Only inserts a row, so calling it twice for the same key leaves two rows. The setters avoid
     * this by deleting first.
     */
    public static void setValue(String name, String value) {
        String _Str = " insert into options ( key, Name)" + " values ('" + escapeSql(name) + "' , '" + escapeSql(value) + "')";
        ArbGlobalGame.con.execute(_Str);
    }

    public static void setStr(String str, String value) {
        setStr(str, value, true);
    }

    /**
     * With isDelete true this acts as an update: delete every row for the key, then insert the new
     * one. The two statements run separately.
     */
    public static void setStr(String str, String value, boolean isDelete) {
        if (isDelete) deleteValue(str);
        setValue(str, value);
    }

    public static void setInt(String str, int value) {
        setInt(str, value, true);
    }

    /**
     * Integers are stored as decimal text, for example 42 becomes "42", and booleans as "true" or
     * "false", matching what the readers parse.
     */
    public static void setInt(String str, int value, boolean isDelete) {
        setStr(str, Integer.toString(value), isDelete);
    }

    public static void setBool(String str, Boolean value) {
        setBool(str, value, true);
    }

    public static void setBool(String str, Boolean value, boolean isDelete) {
        setStr(str, Boolean.toString(value), isDelete);
    }

    /**
     * Checking that the options table exists first keeps this read from querying a table that is
     * not there. Otherwise it returns an empty string.
     */
    public static String getVersion() {
        if (ArbGlobalGame.con.checkOptionsExists())
            return getStr("Version", "");
        else
            return "";
    }

    public static void setVersion(String value) {
        setStr("Version", value);
    }

    /**
     * The stored counter starts at 0 and is pre-incremented before being saved, so the first call
     * stores and returns 1.
     */
    public static int setIndexMoreGames() {
        int _MoreGames = getInt("countMoreGames", 0);
        setInt("countMoreGames", ++_MoreGames);
        return _MoreGames;
    }

    public static int getScoreBest() {
        return getInt("scoreBest", 0);
    }

    /**
     * The stored best is replaced only by a strictly higher level score. The in-memory scoreBest
     * changes only in that case.
     */
    public static void setScoreBest() {
        int _Score = getScoreBest();
        if (ArbGlobalGame.scoreLevel > _Score) {
            setInt("scoreBest", ArbGlobalGame.scoreLevel);
            ArbGlobalGame.scoreBest = ArbGlobalGame.scoreLevel;
        }
    }

    /**
     * Writes the same keys reloadSetting reads, except heightAds and indexSpeed, which their own
     * setters persist. It then sets isReloadSetting so that the flag is raised only after every
     * write has run.
     */
    public void saveSetting() {
        setBool("isPlaySound", isPlaySound);
        setBool("isBackgroundMusic", isBackgroundMusic);
        setBool("isBigKey", isBigKey);
        setBool("isMoveKey", isMoveKey);
        setBool("isKeyCircular", isKeyCircular);
        if (ArbTypeGame.counTypeGames != 0) {
            setInt("typeGames", typeGames);
        }
        setInt("joystickLeft", joystickLeft);
        setInt("joystickRight", joystickRight);
        setInt("joystickTop", joystickTop);
        setInt("joystickBottom", joystickBottom);
        setInt("joystickA", joystickA);
        setInt("joystickB", joystickB);
        setInt("joystickBack", joystickBack);
        ArbGlobalGame.isReloadSetting = true;
    }

    /**
     * Returns true only when the stored save_version equals ArbConstGame.VersionSave.
     */
    public static boolean checkLoad() {
        if (getStr("save_version", "").equals(ArbConstGame.VersionSave))
            return true;
        else
            return false;
    }

    /**
     * A missing Rating key reads as 1.
     */
    public static int getRating() {
        return getInt("Rating", 1);
    }

    public static void setRating(int value) {
        setInt("Rating", value);
    }

    /**
     * These setters update the static field and persist it at once, without waiting for
     * saveSetting.
     */
    public static void setTypeGames(int value) {
        typeGames = value;
        setInt("typeGames", typeGames);
    }

    public static void setHeightAds(int value) {
        heightAds = value;
        setInt("heightAds", heightAds);
    }

    public static void setIndexSpeed(int value) {
        indexSpeed = value;
        setInt("indexSpeed", indexSpeed);
    }
}
