package com.sybenia.wills.gpa;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app. Each call is counted in SharedPreferences; from the second call
 * on a prompt shows, until the user rates the app or answers No thanks.
 */
public class AppRate {
    private static final String PREFS = "apprate";
    private static final String LAUNCHES = "launch_count";
    private static final String DONE = "dont_show_again";

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONE, false)) {
            return;
        }
        long launches = prefs.getLong(LAUNCHES, 0) + 1;
        prefs.edit().putLong(LAUNCHES, launches).apply();
        if (launches < 2) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate this app");
        builder.setMessage("If this app has been helpful to you, please take a moment to rate it.");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
                prefs.edit().putBoolean(DONE, true).apply();
            }
        });
        // Later: the dialog closes on its own and the next call asks again.
        builder.setNeutralButton("Later", null);
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                prefs.edit().putBoolean(DONE, true).apply();
            }
        });
        builder.create().show();
    }
}
