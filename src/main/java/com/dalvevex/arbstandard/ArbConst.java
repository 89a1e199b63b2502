package com.dalvevex.arbstandard;

import android.content.Context;

public class ArbConst {
    /**
     * True when the device language is Arabic.
     */
    public static boolean isAutoArabic(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("ar");
    }
}
