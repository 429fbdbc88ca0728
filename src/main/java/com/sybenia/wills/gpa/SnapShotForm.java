/*
 * Shows the snapshot screen's layout and holds no state or input handling of its own.
 */
package com.sybenia.wills.gpa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SnapShotForm extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_shot_form);
    }

}
