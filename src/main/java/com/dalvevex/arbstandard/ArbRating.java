/*
 * Builds and shows a rating dialog on construction. Rate opens the app's store page through
 * ArbInternet.reatingApp, with the web page as fallback, and Later only dismisses it.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user to rate the app; accepting opens its store page.
 */
public class ArbRating {
    /**
     * Holds the shown dialog so a caller can dismiss it.
     */
    public AlertDialog dialog;

    public ArbRating(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate")
                .setMessage("Do you enjoy the game? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ArbInternet.reatingApp(activity);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
