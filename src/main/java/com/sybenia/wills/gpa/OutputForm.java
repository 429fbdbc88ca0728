/*
 * Shows a result screen: the GPA, the class obtained and the trial count arrive as string extras
 * "e1", "e2" and "e3" and are written into three labels. The snapshot button plays a click sound
 * and posts a capture of the scroll view to the UI queue. takeScreenShot draws the view into a
 * bitmap of its measured size, and saveScreenShot encodes it as JPEG and writes it to
 * screenshot.jpg at the external storage root, replacing the previous file each time. The one
 * media player is created in onCreate and released in onDestroy. The exit menu item ends the
 * process.
 */
package com.sybenia.wills.gpa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class OutputForm extends AppCompatActivity {
    /**
     * The three fields hold the received extras as shown, without parsing.
     */
    String CLASScontainer;
    String TRAILScontainer;
    String GPAcontainer;
    MediaPlayer snapTone;

    /**
     * Uses the view's measured size; an unmeasured view has width or height 0, which makes
     * createBitmap throw, so the exception is printed and null is returned.
     */
    private Bitmap takeScreenShot(View v) {
             Bitmap b = null;
             try {
                //create a bitmap screen capture
                int width = v.getMeasuredWidth();
                int height = v.getMeasuredHeight();
                // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 view needs 1080 * 1920 * 4 =
                // 8,294,400 bytes.
                b = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
                Canvas C = new Canvas(b);
                v.draw(C);
                }catch (Exception e) {
                   e.printStackTrace();
             }
             return b;
    }

    /**
     * Encodes the whole image into memory first and then writes it in one call. Any exception,
     * such as an unwritable directory, is printed and swallowed, so the tap shows no error.
     */
    private void saveScreenShot(Bitmap bm) {
          File imagePath;
          try {
               ByteArrayOutputStream bao=new ByteArrayOutputStream();
               bm.compress(Bitmap.CompressFormat.JPEG,100,bao);
               imagePath=new File(Environment.getExternalStorageDirectory()+File.separator+"screenshot.jpg");
               // If the file already exists this returns false, and the stream below truncates and
               // overwrites it anyway.
               imagePath.createNewFile();

               FileOutputStream fos=new FileOutputStream(imagePath);
               try {
                   fos.write(bao.toByteArray());
               } finally {
                   // Closing in finally releases the file even when the write throws.
                   fos.close();
               }

             }catch (Exception e) {
                 e.printStackTrace();
             }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output_form);

        // Created once per activity, reused on every tap and released in onDestroy.
        snapTone = MediaPlayer.create(this,R.raw.snapsound);

        FloatingActionButton snap = (FloatingActionButton)findViewById(R.id.btnSnapshot);
        snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same player is restarted on each tap rather than created anew.
                snapTone.start();
                final ScrollView layout = (ScrollView)findViewById(R.id.screenShotLayout);
                // Posting defers the capture to the UI queue, after any pending layout, and the
                // capture runs on the UI thread as View.draw requires.
                layout.post(new Runnable() {

                    @Override
                    public void run() {
                        Bitmap pic = takeScreenShot(layout);
                        // A null bitmap means the capture failed, so nothing is written.
                        if(pic != null){
                            try{
                                saveScreenShot(pic);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }
        });



        /*
        * Output GPA to layout
         */
        TextView GPAOut = (TextView)findViewById(R.id.lblFinalAnswer);
        GPAcontainer = getIntent().getStringExtra("e1");
        GPAOut.setText(GPAcontainer);

        /*
        * Output Class to layout
         */
        TextView CLASSOut = (TextView)findViewById(R.id.lblClassObtain);
        CLASScontainer = getIntent().getStringExtra("e2");
        CLASSOut.setText(CLASScontainer);

        /*
        * Output number of trial to layout
         */
        TextView TRAILOut = (TextView)findViewById(R.id.lblTrails);
        TRAILScontainer = getIntent().getStringExtra("e3");
        // "0" shows no trials, "1" uses the singular wording, and any other value, for example
        // "3", uses the plural wording with the number inserted.
        if(TRAILScontainer.equals("0")){
            TRAILOut.setText("You have no trials");
        }else if(TRAILScontainer.equals("1")){
            TRAILOut.setText("You have trial "+TRAILScontainer+" course");
        }else{
            TRAILOut.setText("You have trail "+TRAILScontainer+" courses");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player's native resources; it must run before the activity is gone, since
        // the player was created in onCreate.
        snapTone.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.outputmenu, menu);

        // The base implementation returns true, so the inflated menu is shown.
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.OExit) {

                // Clears this task's activities and then ends the process; the return is never
                // reached.
                finishAffinity();
                System.exit(0);
                return true;

        }


        return super.onOptionsItemSelected(item);
    }


}
