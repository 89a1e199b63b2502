/*
 * Keeps three text logs that each grow by one newline-terminated line per call, and offers helpers
 * to pause the calling thread and to show a long toast from any thread. The three add methods that
 * write are synchronized on the class, so lines from different threads do not interleave.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shared message logs (main, process and error) and small helpers of the standard library.
 */
public class ArbGlobal {
    public static boolean isDeveloperApp = false;
    public static String messageMain = "";
    public static String messageProcess = "";
    public static String messageError = "";

    public static synchronized void addMes(String text) {
        messageMain += text + "\n";
    }

    public static synchronized void addProcess(String text) {
        messageProcess += text + "\n";
    }

    /**
     * Joins title and text with a colon and a space, so addProcess("load", "ok") appends "load:
     * ok\n" through the synchronized one-argument form.
     */
    public static void addProcess(String title, String text) {
        addProcess(title + ": " + text);
    }

    public static synchronized void addError(String code, Exception ex) {
        messageError += code + ": " + ex + "\n";
    }

    public static void sleepThread(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Posts the toast to the activity's UI thread, so callers on game threads can use it directly.
     */
    public static void showMes(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
