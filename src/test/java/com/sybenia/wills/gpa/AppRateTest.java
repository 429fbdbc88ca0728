/*
 * Checks AppRate through the drawer's rating item as a user would see it. rateApp() taps the item
 * and returns the prompt only while it is showing. The tests then press its buttons: Rate opens
 * the store page and ends the prompts, Later lets a new prompt show, and No thanks ends the
 * prompts without starting anything.
 */
package com.sybenia.wills.gpa;

import static com.sybenia.wills.gpa.Launch.drawerItem;
import static com.sybenia.wills.gpa.Launch.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRateTest {

    /** Taps Rate App in the drawer and returns the prompt then showing, if any. */
    private static AlertDialog rateApp(MainActivity home) {
        drawerItem(home, R.id.iRating);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Returns null when no dialog was ever built or when the latest one has been dismissed.
        return prompt != null && prompt.isShowing() ? prompt : null;
    }

    @Test
    public void rateAppPromptsAndRateOpensTheStorePageOnce() {
        MainActivity home = home();
        // Building the home screen alone shows no prompt.
        assertNull(ShadowDialog.getLatestDialog());
        AlertDialog prompt = rateApp(home);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        Launch.idle();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sybenia.wills.gpa", store.getDataString());
        // Rate stored the done flag, so a further tap shows nothing.
        assertNull(rateApp(home));
    }

    @Test
    public void laterAsksAgainAndNoThanksEndsThePrompts() {
        MainActivity home = home();
        AlertDialog first = rateApp(home);
        first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Launch.idle();
        AlertDialog second = rateApp(home);
        // Each call builds a new dialog, so a distinct instance proves Later let the prompt come
        // back.
        assertNotSame(first, second);
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle();
        assertNull(rateApp(home));
        // No thanks only stores the flag and starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
