package com.sybenia.wills.gpa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;

import org.robolectric.Robolectric;

import java.security.Permission;

/**
 * Reaches screens the way a user does: the launcher starts MainActivity, and each further screen
 * is built from the intent that the screen before it started.
 */
final class Launch {

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a number of courses in the home screen's dropdown; returns the intent it started. */
    static Intent pick(MainActivity home, int position) {
        ((Spinner) home.findViewById(R.id.spinnerNumOfCourses)).setSelection(position, false);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static void drawerItem(MainActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action with System.exit stopped, and returns the status it asked for, or -1. */
    static int exitStatus(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        return -1;
    }
}
