package com.dalvevex.arbstandard;

import android.content.Context;

public class ArbFile {
    /**
     * The id of the raw resource of that name, or 0 where there is none.
     */
    public static int getRawID(Context context, String name) {
        if (name == null || name.equals("")) return 0;
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
