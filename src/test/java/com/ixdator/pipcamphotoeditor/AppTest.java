/*
 * Helpers shared by the Robolectric screen tests. They write real JPEG files, find and tap buttons
 * by their text, read the bitmap an ImageView shows, and drive the home screen's camera flow up to
 * the intent that opens the editor. Taps and editor starts idle the main looper afterwards, so
 * work the app posted has run before a test asserts.
 */
package com.ixdator.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** What the screen tests share: photos, button taps and the way the app opens the editor. */
abstract class AppTest {

    static void writeJpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        // Writes an RGB image of that size with every pixel black. Parent folders are made first,
        // because the capture target may sit in a folder that doesn't exist yet.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    static Button button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This search matches text that contains the given string in any case, so the exact
        // comparison below picks out "Frame" and not a longer label.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                return (Button) view;
            }
        }
        // An AssertionError makes a missing button count as a test failure.
        throw new AssertionError("no button " + text);
    }

    /** Taps the button with that text, as a user does. */
    static void click(View root, String text) {
        button(root, text).performClick();
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(ImageView imageView) {
        // The cast fails if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    static void assertMaskSize(vibhavapps_Edit_Image editor, int maskId) {
        BitmapFactory.Options mask = new BitmapFactory.Options();
        mask.inJustDecodeBounds = true;
        // Reads only the mask's bounds; the framed picture the editor shows must have exactly that
        // width and height.
        BitmapFactory.decodeResource(editor.getResources(), maskId, mask);
        Bitmap framed = shown(editor.imageView);
        assertEquals(mask.outWidth, framed.getWidth());
        assertEquals(mask.outHeight, framed.getHeight());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static vibhavapps_MainActivity startHome() {
        return Robolectric.buildActivity(vibhavapps_MainActivity.class).setup().get();
    }

    /** A camera capture of a width x height JPEG, returned with RESULT_OK; gives the editor's intent. */
    static Intent captureWithCamera(vibhavapps_MainActivity home, int width, int height) throws IOException {
        click(root(home), "Camera");
        // The camera request the app started for a result; its "output" extra is where the app
        // expects the capture.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra("output");
        // The test plays the camera app: it writes the photo where the app asked, then delivers
        // RESULT_OK.
        writeJpeg(new File(output.getPath()), width, height);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        return shadowOf(home).getNextStartedActivity();
    }

    static vibhavapps_Edit_Image openEditor(Intent intent) {
        vibhavapps_Edit_Image editor = Robolectric.buildActivity(vibhavapps_Edit_Image.class, intent).setup().get();
        // setup runs the activity through create, start and resume; idling then runs what the
        // editor posted during those.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }
}
