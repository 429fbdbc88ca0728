/*
 * Exercises MainActivity through its views, options menu, drawer and back key, using the Launch
 * helpers. The course dropdown starts MyForm with the chosen count, the Reset and Exit menu items
 * work as a user sees them, and two back presses end the app. Drawer items close the drawer and
 * open their dialogs or screens. Exits are caught with Launch.exitStatus, which turns System.exit
 * into its status code so the test JVM keeps running.
 */
package com.sybenia.wills.gpa;

import static com.sybenia.wills.gpa.Launch.drawerItem;
import static com.sybenia.wills.gpa.Launch.exitStatus;
import static com.sybenia.wills.gpa.Launch.home;
import static com.sybenia.wills.gpa.Launch.idle;
import static com.sybenia.wills.gpa.Launch.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenOffersOneToTwentyFiveCoursesAndRunsTheAdThroughItsLifecycle() {
        // 26 items: a placeholder at position 0, then the counts 1 to 25, each at its own
        // position.
        Spinner courses = (Spinner) home().findViewById(R.id.spinnerNumOfCourses);
        assertEquals(26, courses.getCount());
        assertEquals("Click here!!", courses.getSelectedItem());
        assertEquals("25", courses.getItemAtPosition(25));
        // Drives the later lifecycle steps so the pause, resume and destroy handling in
        // MainActivity runs without error.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().destroy();
    }

    @Test
    public void pickingACountStartsMyFormWithItAndThePlaceholderStartsNothing() {
        // The controller is kept so that the screen can be recreated later in the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = screen.get();
        // Selecting the placeholder starts nothing.
        assertNull(pick(home, 0));
        Intent form = pick(home, 7);
        assertEquals(MyForm.class.getName(), form.getComponent().getClassName());
        // The count travels as the string extra "e1", which MyForm parses with Integer.parseInt.
        assertEquals("7", form.getStringExtra("e1"));
        // After recreation the restored selection must not start MyForm again.
        screen.recreate();
        idle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void resetLetsTheSameCountBePickedAgain() {
        MainActivity home = home();
        pick(home, 3);
        // After Reset, selecting 3 again counts as a new choice and starts the form. The assertion
        // below fails if it does not.
        shadowOf(home).clickMenuItem(R.id.MReset);
        idle();
        assertEquals("3", pick(home, 3).getStringExtra("e1"));
    }

    @Test
    public void fabShowsCopyright() {
        MainActivity home = home();
        home.findViewById(R.id.fab).performClick();
        idle();
        // The snackbar's text view comes from the design support library's own id.
        TextView text = (TextView) home.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("(c) 2016 Example Developer. All right reserved.", text.getText().toString());
    }

    @Test
    public void exitAsksAndCancelKeepsTheAppWhileOkEndsIt() {
        final MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.MExit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        shadowOf(home).clickMenuItem(R.id.MExit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK handler runs while the looper idles, so its System.exit(0) is caught and its
        // status, 0, is returned.
        assertEquals(0, exitStatus(Launch::idle));
        assertTrue(home.isFinishing());
    }

    @Test
    public void oneBackPressShowsTheToastAndASecondOneEndsTheApp() {
        final MainActivity home = home();
        // The first press only shows the toast, and the activity keeps running.
        home.onBackPressed();
        assertEquals("Press once again too exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press asks for exit status 0 and finishes the activity.
        assertEquals(0, exitStatus(home::onBackPressed));
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpAndDescriptionCloseTheDrawerAndShowTheirDialogs() {
        MainActivity home = home();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // items[i] must open the dialog whose message starts with headings[i].
        int[] items = {R.id.iHelp, R.id.iDescription};
        String[] headings = {"GPA Guide", "Description"};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened on each pass, so the next assertion proves that the item
            // closed it.
            drawer.openDrawer(GravityCompat.START);
            idle();
            drawerItem(home, items[i]);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            assertTrue(message.getText().toString().startsWith(headings[i]));
            // The positive button must dismiss the dialog, which the idle below lets finish.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aboutOpensAboutForm() throws Exception {
        MainActivity home = home();
        drawerItem(home, R.id.iAbout);
        // Builds AboutForm from the intent that the drawer item started.
        AboutForm about = Launch.next(home);
        ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
        // Expects the screen's content to be a single TextView, whose text describes the
        // five-point scale.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("five-point scale"));
    }
}
