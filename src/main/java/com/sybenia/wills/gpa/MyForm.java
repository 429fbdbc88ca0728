package com.sybenia.wills.gpa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Locale;

/**
 * Shows one row of course title, credit hour and grade for each of the e1 courses. Next sends the
 * GPA (e1, two decimals), the class attained (e2) and the number of F grades (e3) to OutputForm.
 */
public class MyForm extends AppCompatActivity {
    LinearLayout courseRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_form);

        courseRows = (LinearLayout) findViewById(R.id.courseRows);
        int courses = Integer.parseInt(getIntent().getStringExtra("e1"));
        for (int i = 0; i < courses; i++) {
            View row = getLayoutInflater().inflate(R.layout.course_row, courseRows, false);
            Spinner grade = (Spinner) row.findViewById(R.id.spinnerGrade);
            grade.setAdapter(ArrayAdapter.createFromResource(this, R.array.grades,
                    R.layout.my_settingslist_custom));
            courseRows.addView(row);
        }

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResult();
            }
        });
    }

    /**
     * Five-point scale: grade position p (A = 0 to F = 5) is worth 5 - p points, and each F is a
     * trial. Nothing opens while a title or credit hour is empty or the credit hours add up to 0.
     */
    private void showResult() {
        int credits = 0;
        int points = 0;
        int trials = 0;
        for (int i = 0; i < courseRows.getChildCount(); i++) {
            View row = courseRows.getChildAt(i);
            String title = ((EditText) row.findViewById(R.id.txtCourseTitle)).getText().toString().trim();
            String creditHour = ((EditText) row.findViewById(R.id.txtCreditHour)).getText().toString().trim();
            if (title.isEmpty() || creditHour.isEmpty()) {
                Toast.makeText(this, "Fill in every course title and credit hour", Toast.LENGTH_SHORT).show();
                return;
            }
            int gradePoints = 5 - ((Spinner) row.findViewById(R.id.spinnerGrade)).getSelectedItemPosition();
            int credit = Integer.parseInt(creditHour);
            credits += credit;
            points += credit * gradePoints;
            if (gradePoints == 0) {
                trials++;
            }
        }
        if (credits == 0) {
            Toast.makeText(this, "The credit hours add up to 0", Toast.LENGTH_SHORT).show();
            return;
        }

        // Rounded first, so the class always agrees with the GPA shown.
        double gpa = Math.round(points * 100.0 / credits) / 100.0;
        Intent result = new Intent(MyForm.this, OutputForm.class);
        result.putExtra("e1", String.format(Locale.US, "%.2f", gpa));
        result.putExtra("e2", classOf(gpa));
        result.putExtra("e3", String.valueOf(trials));
        startActivity(result);
    }

    static String classOf(double gpa) {
        if (gpa >= 4.50) {
            return "First Class";
        } else if (gpa >= 3.50) {
            return "Second Class Upper";
        } else if (gpa >= 2.40) {
            return "Second Class Lower";
        } else if (gpa >= 1.50) {
            return "Third Class";
        } else if (gpa >= 1.00) {
            return "Pass";
        }
        return "Fail";
    }
}
