/*
 * Opens one SQLite database of the app by name and runs statements, scripts and single-value
 * lookups on it. open must succeed before any other call, because db stays null until then. Most
 * methods log a failure with ArbGlobal.addError and return false or a default, but
 * checkOptionsExists, rawQuery and the transaction methods let exceptions through.
 */
package com.dalvevex.arbsqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvevex.arbstandard.ArbGlobal;

import java.io.InputStream;
import java.util.Scanner;

/**
 * A connection to one SQLite database of the app. Errors are logged, not thrown.
 */
public class ArbDbSQL {
    private final Context context;
    private final String name;
    public SQLiteDatabase db;

    public ArbDbSQL(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public boolean open() {
        try {
            // With MODE_PRIVATE the file belongs to this app; it is created when missing.
            db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            return true;
        } catch (Exception ex) {
            ArbGlobal.addError("Sql:001", ex);
            return false;
        }
    }

    /**
     * Runs each statement of a raw SQL script; statements end with ';'.
     */
    public boolean executeFile(int rawID) {
        try {
            InputStream in = context.getResources().openRawResource(rawID);
            // The \A delimiter makes next() return the whole stream as one token; an empty
            // resource makes next() throw, which is logged and gives false.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            // Every ';' ends a statement, even one inside a quoted string. A failing statement
            // stops the script, and the earlier ones stay applied, since no transaction is opened
            // here.
            for (String sql : text.split(";")) {
                if (!sql.trim().equals("")) db.execSQL(sql);
            }
            return true;
        } catch (Exception ex) {
            ArbGlobal.addError("Sql:002", ex);
            return false;
        }
    }

    public boolean checkOptionsExists() {
        // True when a table named exactly options exists; the name is passed as a bound parameter.
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?", new String[]{"options"});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public boolean execute(String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception ex) {
            ArbGlobal.addError("Sql:003", ex);
            return false;
        }
    }

    public ArbDbCursor rawQuery(String sql) {
        return new ArbDbCursor(db.rawQuery(sql, null));
    }

    /**
     * The first row's value of column in table where the condition holds, or df.
     */
    public String getValueStr(String table, String column, String where, String df) {
        try {
            // column and table are put in brackets, but where is inserted as written, so it must
            // be valid SQL.
            Cursor c = db.rawQuery("select [" + column + "] from [" + table + "] where " + where, null);
            try {
                // A NULL value counts as missing, so it also gives df.
                if (c.moveToFirst() && !c.isNull(0)) return c.getString(0);
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            ArbGlobal.addError("Sql:004", ex);
        }
        return df;
    }

    public int getValueInt(String table, String column, String where, int df) {
        try {
            // df is passed on as a string, so a missing row parses back to df; a value that is not
            // a number also gives df.
            return Integer.parseInt(getValueStr(table, column, where, Integer.toString(df)));
        } catch (NumberFormatException ex) {
            return df;
        }
    }

    public Boolean getValueBool(String table, String column, String where, Boolean df) {
        String value = getValueStr(table, column, where, "");
        if (value.equals("")) return df;
        // Only "true", in any letter case, gives true; "1", for example, gives false.
        return Boolean.parseBoolean(value);
    }

    public void transactionBegin() {
        db.beginTransaction();
    }

    public void transactionSuccess() {
        // Marks success and ends the transaction in one call, committing it; transactionBegin must
        // come first.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void transactionRollback() {
        // Ending without setTransactionSuccessful rolls back; with no open transaction nothing
        // happens.
        if (db.inTransaction()) db.endTransaction();
    }
}
