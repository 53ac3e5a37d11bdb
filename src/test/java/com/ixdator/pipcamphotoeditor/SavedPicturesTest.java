/*
 * Robolectric tests for the screen shown after a picture is saved and for the gallery of saved
 * pictures. lastScreenOnSavedPicture saves a small bitmap through BitmapUtils and then builds the
 * after-save activity. The tests then read MediaPaths.sourceUri as the location of that saved
 * file. openMyWork reaches the gallery from the home screen and polls the main looper until its
 * grid has an adapter. assertStartsHome is shared by every navigation test, and checks that the
 * next started intent targets the main activity with clear-top set.
 */
package com.ixdator.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import util.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest extends AppTest {

    /**
     * The app's folder is named by the app_name string under external storage; the gallery test
     * writes its files here.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private static vibhavapps_LastActivity lastScreenOnSavedPicture() {
        // The save must happen before the activity is built, because the tests then treat
        // MediaPaths.sourceUri as the file that this screen shows, shares and deletes.
        BitmapUtils.saveBitmap(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        return Robolectric.buildActivity(vibhavapps_LastActivity.class).setup().get();
    }

    private static void assertStartsHome(Activity activity) {
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(vibhavapps_MainActivity.class.getName(), home.getComponent().getClassName());
        // A bitwise check, so the assertion holds whatever other flags the intent carries.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void lastScreenShowsAndSharesTheSavedPicture() {
        vibhavapps_LastActivity last = lastScreenOnSavedPicture();
        assertNotNull(((ImageView) last.findViewById(R.id.last_view)).getDrawable());

        click(root(last), "Share");
        Intent chooser = shadowOf(last).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(MediaPaths.sourceUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesThePictureAndGoesHome() {
        vibhavapps_LastActivity last = lastScreenOnSavedPicture();
        // The file must exist before the click, so that the assertFalse after Delete proves the
        // click removed it.
        File saved = new File(MediaPaths.sourceUri.getPath());
        assertTrue(saved.exists());
        click(root(last), "Delete");
        assertFalse(saved.exists());
        assertStartsHome(last);
    }

    @Test
    public void backFromLastScreenGoesHome() {
        vibhavapps_LastActivity last = lastScreenOnSavedPicture();
        last.findViewById(R.id.back).performClick();
        assertStartsHome(last);
    }

    private static vibhavapps_Mywork openMyWork() throws InterruptedException {
        vibhavapps_MainActivity home = startHome();
        click(root(home), "My Work");
        vibhavapps_Mywork myWork = Robolectric.buildActivity(vibhavapps_Mywork.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The adapter arrives after setup returns, so each pass sleeps 10 ms and drains the main
        // looper, for at most 500 passes (about 5 s). If it is still null after that, the loop
        // ends and the caller's first getAdapter use fails.
        for (int wait = 0; wait < 500 && myWork.gridView.getAdapter() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return myWork;
    }

    @Test
    public void myWorkShowsSavedJpgsNewestNameFirst() throws Exception {
        // Three lowercase .jpg names, one .png and one uppercase .JPG; the expected count of 3
        // means only the lowercase .jpg files are listed. The files are written in the order b, c,
        // a, but the expected order is c, b, a, so the list follows reverse name order, not write
        // order.
        for (String name : new String[] {"b.jpg", "c.jpg", "a.jpg", "d.png", "e.JPG"}) {
            writeJpeg(new File(folder(), name), 60, 40);
        }
        vibhavapps_Mywork myWork = openMyWork();
        GridView grid = myWork.gridView;
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new File(folder(), "cba".charAt(i) + ".jpg").getPath(), grid.getAdapter().getItem(i));
        }
        // Advances the main looper clock so that delayed layout work runs before the cells are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 3; i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            assertEquals(cell.getWidth(), cell.getHeight());
            // Each cell's picture loads on its own, so the same 10 ms by 500 polling runs per
            // cell, and the message names the index that failed.
            for (int wait = 0; wait < 500 && cell.getDrawable() == null; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("picture " + i, cell.getDrawable());
        }
    }

    @Test
    public void myWorkWithoutFolderIsEmptyAndBackGoesHome() throws Exception {
        // Nothing is written first, so the adapter must still be set, with zero items; the
        // assertion dereferences it.
        vibhavapps_Mywork myWork = openMyWork();
        assertEquals(0, myWork.gridView.getAdapter().getCount());
        myWork.findViewById(R.id.btnBack).performClick();
        assertStartsHome(myWork);
        assertTrue(myWork.isFinishing());
    }
}
