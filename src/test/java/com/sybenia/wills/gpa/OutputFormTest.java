/*
 * Checks OutputForm, built straight from the three extras that MyForm sends. It covers the shown
 * GPA and class, the three wordings of the trial count, and the snapshot button, which writes a
 * JPEG and releases its sound player on destroy. It also covers the Exit menu item and the
 * SnapShotForm screen.
 */
package com.sybenia.wills.gpa;

import static com.sybenia.wills.gpa.Launch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class OutputFormTest {

    /**
     * Uses the same extras as MyForm: e1 for the GPA, e2 for the class and e3 for the trial count,
     * all as strings.
     */
    private static ActivityController<OutputForm> result(String gpa, String classObtained, String trials) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutputForm.class)
                .putExtra("e1", gpa).putExtra("e2", classObtained).putExtra("e3", trials);
        return Robolectric.buildActivity(OutputForm.class, intent).setup();
    }

    /**
     * Reads a TextView's text as a plain String.
     */
    private static String text(OutputForm form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGpaClassAndEachWordingOfTrials() {
        OutputForm form = result("3.83", "Second Class Upper", "0").get();
        assertEquals("3.83", text(form, R.id.lblFinalAnswer));
        assertEquals("Second Class Upper", text(form, R.id.lblClassObtain));
        assertEquals("You have no trials", text(form, R.id.lblTrails));
        // A count of 0, a count of 1 and counts above 1 each get their own sentence.
        assertEquals("You have trial 1 course", text(result("1.00", "Pass", "1").get(), R.id.lblTrails));
        assertEquals("You have trail 4 courses", text(result("0.00", "Fail", "4").get(), R.id.lblTrails));
    }

    @Test
    public void snapshotWritesAJpegAtTheStorageRoot() throws Exception {
        // Robolectric's media player needs media info for every source it is given. This provider
        // gives each source 200 ms of length and no preparation delay, so the snapshot sound can
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ActivityController<OutputForm> screen = result("4.50", "First Class", "0");
        OutputForm form = screen.get();
        form.findViewById(R.id.btnSnapshot).performClick();
        idle();
        // The snapshot is written at the root of external storage under a fixed name.
        File shot = new File(Environment.getExternalStorageDirectory(), "screenshot.jpg");
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(shot)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is checked as a JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        // Destroying the screen must release the player, which then reaches END.
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(form.snapTone).getState());
    }

    @Test
    public void exitEndsTheApp() {
        final OutputForm form = result("4.50", "First Class", "0").get();
        // The exit item asks for status 0, which exitStatus catches in place of ending the JVM.
        assertEquals(0, Launch.exitStatus(() -> shadowOf(form).clickMenuItem(R.id.OExit)));
        assertTrue(form.isFinishing());
    }

    @Test
    public void snapShotFormShowsItsScreen() {
        // Expects the screen's content to be a single TextView whose text names the snapshot file.
        SnapShotForm form = Robolectric.buildActivity(SnapShotForm.class).setup().get();
        ViewGroup content = (ViewGroup) form.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("screenshot.jpg"));
    }
}
