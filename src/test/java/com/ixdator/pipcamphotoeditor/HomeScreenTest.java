/*
 * Covers the home screen. Launched from the launcher intent, it shows three buttons and an ad
 * dialog. That dialog closes two seconds after the ad's error, or when the screen is destroyed.
 * Camera asks for a capture into a file named jig, kept in the cache folder or, once external
 * storage is mounted, in that storage. A capture or a gallery pick opens the editor with
 * MediaPaths set, and a gallery link with no data column falls back to the link's own path. A
 * cancelled capture starts the home screen again.
 */
package com.ixdator.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import app.thumbs.ImageResources;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {

    @Test
    public void launcherShowsHomeScreenAndAdDialogClosesAfterAdError() throws Exception {
        // Launching through the manifest also checks which activity is the launcher.
        Activity home = Launch.launch();

        assertTrue(home instanceof vibhavapps_MainActivity);
        for (String button : new String[] {"Camera", "Gallery", "My Work"}) {
            assertTrue(button, button(root(home), button).isShown());
        }
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog.isShowing());
        // Idling without moving the clock runs what is already due; the close waits two more
        // seconds, so the dialog is still up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the error closes it 2 s later", adDialog.isShowing());
        // Moving the clock 2 s runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(adDialog.isShowing());
    }

    @Test
    public void adDialogClosesWhenTheScreenIsDestroyedBeforeItsTimer() {
        ActivityController<vibhavapps_MainActivity> home = Robolectric.buildActivity(vibhavapps_MainActivity.class).setup();
        Dialog adDialog = ShadowDialog.getLatestDialog();
        // Destroying the screen before the 2 s are up must close the dialog.
        home.pause().stop().destroy();
        assertFalse(adDialog.isShowing());
        // Runs the clock past the timer, so anything still posted runs against the destroyed
        // screen without failing the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void cameraCaptureOpensEditorOnTheJigFile() throws Exception {
        vibhavapps_MainActivity home = startHome();
        click(root(home), "Camera");
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        File jig = new File(((Uri) capture.getParcelableExtra("output")).getPath());
        // Until the storage state is set below, the app puts the capture in the cache folder.
        assertEquals(new File(home.getCacheDir(), "jig"), jig);

        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(vibhavapps_Edit_Image.class.getName(), editor.getComponent().getClassName());
        assertEquals("cam", MediaPaths.photoSource);
        assertEquals(jig.getPath(), MediaPaths.outputUri.toString());

        // With storage mounted, the next capture goes to the storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(root(home), "Camera");
        capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "jig").getPath(),
                ((Uri) capture.getParcelableExtra("output")).getPath());
    }

    @Test
    public void cancelledCaptureReopensHome() {
        vibhavapps_MainActivity home = startHome();
        click(root(home), "Camera");
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(vibhavapps_MainActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on the whole flags value: exactly CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void galleryPickOpensEditorOnThatImage() throws Exception {
        vibhavapps_MainActivity home = startHome();
        click(root(home), "Gallery");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File photo = new File(home.getFilesDir(), "photo.jpg");
        writeJpeg(photo, 640, 480);
        // The gallery result carries the picked file's URI as its data.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(vibhavapps_Edit_Image.class.getName(), editor.getComponent().getClassName());
        assertEquals("gal", MediaPaths.photoSource);
        assertEquals(photo.getPath(), MediaPaths.outputUri.toString());
        // Started activities come back newest first, so getting the pick intent next shows that no
        // second editor was started.
        assertEquals("only one editor", pick, shadowOf(home).getNextStartedActivity());

        vibhavapps_Edit_Image opened = openEditor(editor);
        // 640 is under 1024, so the photo keeps its width.
        assertEquals(640, opened.originalPhoto.getWidth());
        assertMaskSize(opened, ImageResources.frameMaskIds[0]);
    }

    @Test
    public void galleryLinkWithoutDataColumnPassesItsOwnPath() {
        vibhavapps_MainActivity home = startHome();
        click(root(home), "Gallery");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // %3A decodes to ':' in getPath, which gives /document/image:7.
        Uri document = Uri.parse("content://documents/document/image%3A7");
        // The cursor has no rows and reports no columns, so the app finds no data column to read.
        shadowOf(home.getContentResolver()).setCursor(document, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return -1;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(vibhavapps_Edit_Image.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("the link's own path", "/document/image:7", MediaPaths.outputUri.toString());
    }
}
