/*
 * Checks MyForm from the course-count pick to the result screen. form() opens MyForm with the
 * intent that the home screen's dropdown started, and fill() sets one course row. The tests cover
 * one full calculation, the two input checks that stop the form, and each class boundary of
 * classOf.
 */
package com.sybenia.wills.gpa;

import static com.sybenia.wills.gpa.Launch.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFormTest {

    /** Picks the number of courses on the home screen, as a user does, and opens the form. */
    private static MyForm form(int courses) {
        // Position n of the home screen's dropdown is the count n, so the count doubles as the
        // position.
        return Robolectric.buildActivity(MyForm.class, Launch.pick(home(), courses)).setup().get();
    }

    /**
     * row is the index in courseRows, and grade is the spinner position from 0 (A) to 5 (F).
     */
    private static void fill(MyForm form, int row, String title, String credit, int grade) {
        LinearLayout course = (LinearLayout) ((LinearLayout) form.findViewById(R.id.courseRows)).getChildAt(row);
        ((EditText) course.findViewById(R.id.txtCourseTitle)).setText(title);
        ((EditText) course.findViewById(R.id.txtCreditHour)).setText(credit);
        ((Spinner) course.findViewById(R.id.spinnerGrade)).setSelection(grade, false);
    }

    @Test
    public void resultOfTheCoursesReachesTheResultScreen() throws Exception {
        // Traced: credits are 3+2+1=6 and points are 3*5+2*4+1*0=23. 23/6 is 3.833, which rounds
        // to 3.83 and is at least 3.50, so Second Class Upper. The one F is one trial.
        MyForm form = form(3);
        assertEquals(3, ((LinearLayout) form.findViewById(R.id.courseRows)).getChildCount());
        fill(form, 0, "Maths", "3", 0);
        fill(form, 1, "Physics", "2", 1);
        fill(form, 2, "Chemistry", "1", 5);
        form.findViewById(R.id.btnNext).performClick();

        // peek leaves the intent in place, so Launch.next can still build OutputForm from it.
        Intent sent = shadowOf(form).peekNextStartedActivity();
        assertEquals("3.83", sent.getStringExtra("e1"));
        assertEquals("Second Class Upper", sent.getStringExtra("e2"));
        assertEquals("1", sent.getStringExtra("e3"));
        OutputForm result = Launch.next(form);
        // A count of 1 gets the singular wording on the result screen.
        assertEquals("You have trial 1 course", ((TextView) result.findViewById(R.id.lblTrails)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrNoCreditHoursOpenNothing() throws Exception {
        MyForm form = form(2);
        fill(form, 0, "Maths", "3", 0);
        // The empty credit hour on row 1 stops the loop before anything is started.
        fill(form, 1, "Physics", "", 0);
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("Fill in every course title and credit hour", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Both rows are now filled, but 0 + 0 credits would divide by zero, so the second check
        // stops the form.
        fill(form, 0, "Maths", "0", 0);
        fill(form, 1, "Physics", "0", 0);
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("The credit hours add up to 0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void eachClassBoundaryFallsOnTheRightSide() {
        // Each boundary is paired with the value 0.01 below it, to pin whether the comparison is
        // >= or >.
        double[] gpas = {4.50, 4.49, 3.50, 3.49, 2.40, 2.39, 1.50, 1.49, 1.00, 0.99};
        String[] classes = {"First Class", "Second Class Upper", "Second Class Upper", "Second Class Lower",
                "Second Class Lower", "Third Class", "Third Class", "Pass", "Pass", "Fail"};
        for (int i = 0; i < gpas.length; i++) {
            assertEquals(classes[i], MyForm.classOf(gpas[i]));
        }
    }
}
