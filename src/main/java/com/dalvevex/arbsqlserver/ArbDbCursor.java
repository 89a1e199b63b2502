/*
 * Wraps an Android Cursor for reading rows one by one: call moveToFirst, then loop while
 * isAfterLast is false, reading with getColumnIndex and getStr and stepping with moveToNext. Only
 * the loop's final isAfterLast check closes the cursor, so a loop left early leaves it open.
 */
package com.dalvevex.arbsqlserver;

import android.database.Cursor;

public class ArbDbCursor {
    private final Cursor cursor;

    public ArbDbCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    /**
     * The cursor is closed once it has passed its last row.
     */
    public boolean isAfterLast() {
        boolean isAfter = cursor.isAfterLast();
        if (isAfter) cursor.close();
        return isAfter;
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public int getColumnIndex(String column) {
        return cursor.getColumnIndex(column);
    }

    public String getStr(int index) {
        return cursor.getString(index);
    }
}
