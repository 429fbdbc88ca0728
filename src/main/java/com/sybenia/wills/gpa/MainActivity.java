/*
 * Runs the home screen: a toolbar, a banner ad, a dropdown of course counts and a navigation
 * drawer. Picking a count from 1 to 25 starts MyForm with that count as the string extra "e1",
 * while the first dropdown entry is only a prompt. The drawer shows help and description dialogs
 * or opens the tech-support, feedback and about screens. The toolbar menu can reset the dropdown
 * or exit after a confirmation. Leaving by the back button takes two presses within three seconds,
 * tracked in a static timestamp, and the ad view is paused, resumed and destroyed along with the
 * activity.
 */
package com.sybenia.wills.gpa;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private AdView mAdView;
    /**
     * Time in milliseconds of the last back press, kept static so it lives with the process rather
     * than one activity instance; it starts at 0, so the first press always lands in the toast
     * branch.
     */
    private static long time;
    /**
     * Assigned in onCreate; the Reset menu item also uses it to move the selection back to the
     * prompt.
     */
    Spinner Course;
    /*
     * Number of courses passed to MyForm for each dropdown entry
     */
    String c1 = "1";
    String c2 = "2";
    String c3 = "3";
    String c4 = "4";
    String c5 = "5";
    String c6 = "6";
    String c7 = "7";
    String c8 = "8";
    String c9 = "9";
    String c10 = "10";
    String c11 = "11";
    String c12 = "12";
    String c13 = "13";
    String c14 = "14";
    String c15 = "15";
    String c16 = "16";
    String c17 = "17";
    String c18 = "18";
    String c19 = "19";
    String c20 = "20";
    String c21 = "21";
    String c22 = "22";
    String c23 = "23";
    String c24 = "24";
    String c25 = "25";

    private Button btnFullscreenAd;

    /**
     * Index 0 is the prompt and index n holds "n", so a dropdown position equals the number of
     * courses; position 7 shows "7", and the switch below sends c7, also "7".
     */
    String dataCourse[] = {
            "Click here!!", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24", "25"
    };


    /**
     * Covers older API calls below, such as setDrawerListener and the one-argument Html.fromHtml
     * used by the drawer dialogs.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the action bar before the drawer toggle is built from it and before
        // the options menu is inflated into it.
        setSupportActionBar(toolbar);

        //Add Banner AD
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs asynchronously; the same view is paused, resumed and destroyed in the
        // lifecycle methods at the end of the class.
        mAdView.loadAd(adRequest);


        /*
        * rate the application
         */
        AppRate.app_launched(this);

        //Add the Dropdown listener
        Course = (Spinner) findViewById(R.id.spinnerNumOfCourses);
        // Rows use a custom item layout; the array order must stay in step with the switch cases,
        // which map positions to course counts.
        ArrayAdapter<String> courseadapter = new ArrayAdapter<>(this,
                R.layout.my_settingslist_custom, dataCourse);
        Course.setAdapter(courseadapter);
        // A restored selection would be reported on layout and open MyForm again after rotation.
        Course.setSaveEnabled(false);

        // A Spinner also reports its initial selection once laid out, and it reports nothing when
        // the already-selected entry is picked again, which is why Reset moves the selection back
        // to 0.
        Course.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                // Each case n from 1 to 25 sends cn, whose text equals n, under the key "e1" as a
                // String, not an int; position 3, for example, starts MyForm with "3".
                switch (position) {
                    // Position 0 is the prompt entry, so the initial callback and a Reset both
                    // fall here and start nothing.
                    case 0:
                        break;
                    case 1:
                        // Each selection starts a new MyForm on top of this activity, which stays
                        // in the back stack.
                        Intent i2 = new Intent(MainActivity.this, MyForm.class);
                        i2.putExtra("e1", c1);
                        startActivity(i2);
                        break;
                    case 2:
                        Intent i3 = new Intent(MainActivity.this, MyForm.class);
                        i3.putExtra("e1", c2);
                        startActivity(i3);
                        break;
                    case 3:
                        Intent i5 = new Intent(MainActivity.this, MyForm.class);
                        i5.putExtra("e1", c3);
                        startActivity(i5);
                        break;
                    case 4:
                        Intent i6 = new Intent(MainActivity.this, MyForm.class);
                        i6.putExtra("e1", c4);
                        startActivity(i6);
                        break;
                    case 5:
                        Intent i7 = new Intent(MainActivity.this, MyForm.class);
                        i7.putExtra("e1", c5);
                        startActivity(i7);
                        break;
                    case 6:
                        Intent i8 = new Intent(MainActivity.this, MyForm.class);
                        i8.putExtra("e1", c6);
                        startActivity(i8);
                        break;
                    case 7:
                        Intent i9 = new Intent(MainActivity.this, MyForm.class);
                        i9.putExtra("e1", c7);
                        startActivity(i9);
                        break;
                    case 8:
                        Intent i10 = new Intent(MainActivity.this, MyForm.class);
                        i10.putExtra("e1", c8);
                        startActivity(i10);
                        break;
                    case 9:
                        Intent i11 = new Intent(MainActivity.this, MyForm.class);
                        i11.putExtra("e1", c9);
                        startActivity(i11);
                        break;
                    case 10:
                        Intent i12 = new Intent(MainActivity.this, MyForm.class);
                        i12.putExtra("e1", c10);
                        startActivity(i12);
                        break;
                    case 11:
                        Intent i13 = new Intent(MainActivity.this, MyForm.class);
                        i13.putExtra("e1", c11);
                        startActivity(i13);
                        break;
                    case 12:
                        Intent i14 = new Intent(MainActivity.this, MyForm.class);
                        i14.putExtra("e1", c12);
                        startActivity(i14);
                        break;
                    case 13:
                        Intent i15 = new Intent(MainActivity.this, MyForm.class);
                        i15.putExtra("e1", c13);
                        startActivity(i15);
                        break;
                    case 14:
                        Intent i16 = new Intent(MainActivity.this, MyForm.class);
                        i16.putExtra("e1", c14);
                        startActivity(i16);
                        break;
                    case 15:
                        Intent i17 = new Intent(MainActivity.this, MyForm.class);
                        i17.putExtra("e1", c15);
                        startActivity(i17);
                        break;
                    case 16:
                        Intent i18 = new Intent(MainActivity.this, MyForm.class);
                        i18.putExtra("e1", c16);
                        startActivity(i18);
                        break;
                    case 17:
                        Intent i19 = new Intent(MainActivity.this, MyForm.class);
                        i19.putExtra("e1", c17);
                        startActivity(i19);
                        break;
                    case 18:
                        Intent i20 = new Intent(MainActivity.this, MyForm.class);
                        i20.putExtra("e1", c18);
                        startActivity(i20);
                        break;
                    case 19:
                        Intent i21 = new Intent(MainActivity.this, MyForm.class);
                        i21.putExtra("e1", c19);
                        startActivity(i21);
                        break;
                    case 20:
                        Intent i22 = new Intent(MainActivity.this, MyForm.class);
                        i22.putExtra("e1", c20);
                        startActivity(i22);
                        break;
                    case 21:
                        Intent i23 = new Intent(MainActivity.this, MyForm.class);
                        i23.putExtra("e1", c21);
                        startActivity(i23);
                        break;
                    case 22:
                        Intent i24 = new Intent(MainActivity.this, MyForm.class);
                        i24.putExtra("e1", c22);
                        startActivity(i24);
                        break;
                    case 23:
                        Intent i25 = new Intent(MainActivity.this, MyForm.class);
                        i25.putExtra("e1", c23);
                        startActivity(i25);
                        break;
                    case 24:
                        Intent i26 = new Intent(MainActivity.this, MyForm.class);
                        i26.putExtra("e1", c24);
                        startActivity(i26);
                        break;
                    case 25:
                        Intent i27 = new Intent(MainActivity.this, MyForm.class);
                        i27.putExtra("e1", c25);
                        startActivity(i27);
                        break;
                }

            }

            // Called when the selection disappears, for example if the adapter empties; nothing
            // needs undoing, because every launch has already happened.
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button only shows a transient notice over the current view and changes no
        // state.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                 * Inserting copyright text at run time
                 */
                Snackbar.make(view, "(c) 2016 Example Developer. All right reserved.", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the toolbar's drawer button and opens and closes the drawer, using the
        // two strings for accessibility announcements.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Sets the toolbar indicator to match the drawer's current open or closed state; it must
        // run after the toggle is registered.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps arrive in onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * finishAffinity needs API 16, and the annotation limits the lint check to that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {

        // Example: a press at 10000 ms stores time = 10000; a second press at 12000 ms gives 13000
        // > 12000, so the app exits, while a press at 14000 ms shows the toast again and restarts
        // the window.
        if (time + 3000 > System.currentTimeMillis()) {
            // Finishes this task's activities and then ends the process, so nothing from the back
            // stack is shown.
            finishAffinity();
            System.exit(0);
        } else {
            Toast.makeText(this, "Press once again too exit", Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so each press that shows the toast starts a fresh three-second
        // window.
        time = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // setSelection(0) reports position 0, which the listener ignores, so after a reset any
        // count, including the previous one, can be picked again.
        if (id == R.id.MReset) {
            Course.setSelection(0);
            return true;
        } else if (id == R.id.MExit) {

            // The dialog is cancelable, so back or an outside tap dismisses it like Cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to exit");
            builder.setCancelable(true);

            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int id) {
                            // Same shutdown as the second back press: clear the task, then end the
                            // process.
                            finishAffinity();
                            System.exit(0);
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();

            return true;
        }

        // Items not handled here go to the default handling, which returns false for unknown ids.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.iHelp) {
            // The drawer closes before the dialog appears, so the dialog is not shown over an open
            // drawer.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout); //id from activity_main.xml

            drawer.closeDrawer(Gravity.START); //START = To Left And It is Based On The layout

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The HTML renders an H2 heading followed by body text; the "\n" characters are
            // treated as whitespace, not line breaks.
            builder.setMessage(Html.fromHtml("<H2>GPA Guide</H2>\n" +
                    " Select the number of courses you offered for the semester by pressing on [Click me]. " +
                    "Now complete the form by filling in your [Course title][CreditHour][Grade] and press the next button to see result." +
                    " Note that if any of this fields are empty, you will not be able to see your result. You can also share your result with" +
                    " friends and family by clicking the Snapshot Button on the result window.\n"));
            // Back and outside taps do not dismiss it; only a button closes it.
            builder.setCancelable(false);
            // The listener is empty because an AlertDialog button already dismisses the dialog
            // when tapped.
            builder.setPositiveButton("Thanks !!!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            // An empty label leaves this button hidden, so only the positive button appears.
            builder.setNegativeButton("",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        } else if (id == R.id.iDescription) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout); //id from activity_main.xml

            drawer.closeDrawer(Gravity.START); //START = To Left And It is Based On The layout


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Same pattern as the help dialog: heading plus text, non-cancelable, dismissed only
            // by the visible positive button.
            builder.setMessage(Html.fromHtml("<H2>Description</H2>\n" +
                    " This application helps you calculate your GPA, shows you the class you have attained and the number of courses you have trial," +
                    " in the semester. This application works offline but for you to send us your feedback you need an internet connection to do that." +
                    " Send us your questions, sugguestions and comments, lets know what you feel about this app. And if this App has been helpful to you " +
                    "click on [Rate App] and start rating now.\n"));
            builder.setCancelable(false);
            builder.setPositiveButton("Thanks!!!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.setNegativeButton("",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();


        } else {
            // The remaining items share the drawer close at the end of this branch, which also
            // runs for ids that match none of these tests.
            if (id == R.id.iRating) {
                /*
                 * Rate the app here
                 */
                AppRate.app_launched(this);

            } else if (id == R.id.iTechSupport) {
                /*
                 * Open the technical support form
                 */
                Intent techSupport = new Intent(MainActivity.this, TechSupForm.class);
                // Starts the support screen on top of this activity, which stays in the back
                // stack.
                startActivity(techSupport);

            } else if (id == R.id.iFeedback) {
                /*
                 * Open the feedback form
                 */
                Intent feedback = new Intent(MainActivity.this, Feedback.class);
                startActivity(feedback);

            } else if (id == R.id.iAbout) {
                /*
                 * Open the about form
                 */
                Intent about = new Intent(MainActivity.this, AboutForm.class);
                startActivity(about);

            }


            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
        // Returning true shows the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public void onPause() {
        // Ad pause comes before super.onPause, and ad resume comes after super.onResume, so the ad
        // is only active while the activity is.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Frees the ad view's resources before the activity is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
