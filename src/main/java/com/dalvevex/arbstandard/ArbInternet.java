/*
 * Builds store and web addresses from the package name and starts view or send intents from an
 * activity. openUrl tries the store scheme first and falls back to the web page when no app
 * handles it. reatingApp feeds it the app's own id, and shareApp passes the web address to
 * shareText.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Reaches the store, a share sheet or a browser through Android intents.
 */
public class ArbInternet {
    public static final String storeApp = "market://details?id=";
    public static final String webApp = "https://play.google.com/store/apps/details?id=";

    /**
     * Only ActivityNotFoundException triggers the fallback; if no app handles urlWeb either, the
     * second startActivity throws to the caller.
     */
    public static void openUrl(Activity activity, String url, String urlWeb) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWeb)));
        }
    }

    public static void reatingApp(Activity activity) {
        String id = activity.getPackageName();
        openUrl(activity, storeApp + id, webApp + id);
    }

    public static void shareApp(Activity activity) {
        // The shared text is the web address of the app's own listing, with the activity title as
        // subject.
        shareText(activity, activity.getTitle().toString(), webApp + activity.getPackageName());
    }

    public static void shareText(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is titled with the same subject string.
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
