/*
 * Builds and shows a dialog as soon as it is constructed, inviting the user to the maker's other
 * games. Its Open button runs a store search for the given list name and falls back to the web
 * search page through ArbInternet.openUrl. The shown dialog stays in the public field.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

/**
 * Offers the maker's other games; accepting opens the store's listing for the named list.
 */
public class ArbMoreOnline {
    public static final String storeList = "market://search?q=";
    public static final String webList = "https://play.google.com/store/search?q=";
    public AlertDialog dialog;

    /**
     * The offer shows on every third start.
     */
    public static boolean isShowAds(int count) {
        // Count 0 also shows it: counts 0, 3 and 6 show, and 4 and 5 do not.
        return count % 3 == 0;
    }

    public ArbMoreOnline(final Activity activity, final String listName) {
        // The list name is URL-encoded so spaces and symbols survive in the query, and the &c=apps
        // parameter is appended after encoding.
        final String query = Uri.encode(listName) + "&c=apps";
        dialog = new AlertDialog.Builder(activity)
                .setTitle("More games")
                .setMessage("Try more of our games.")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ArbInternet.openUrl(activity, storeList + query, webList + query);
                    }
                })
                .setNegativeButton("Close", null)
                .show();
    }
}
