/*
 * Drives the editor activity. Each test opens it from a camera capture made through the home
 * screen, so the app's own flow sets MediaPaths. The tests check the framed picture's size against
 * the mask, drag the photo layer and pick frames from the grid. They also tap overlays in the list
 * in Up and Down modes, and press back.
 */
package com.ixdator.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.thumbs.ImageResources;
import overlay.FrameOverlayView;

@RunWith(RobolectricTestRunner.class)
public class EditorTest extends AppTest {

    /**
     * Sends one pointer event at view coordinates. A gesture is DOWN, then any MOVEs, then UP, in
     * that order.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cameraPhotoOpensFramedAndDragsInsideTheFrame() throws Exception {
        // 2400x1800 is halved twice: 2400 > 1024 gives a sample size of 2, 1200 > 1024 gives 4,
        // and 600 stops, so the copy is 600x450.
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 2400, 1800));

        assertMaskSize(editor, ImageResources.frameMaskIds[0]);
        FrameLayout sand = editor.findViewById(R.id.sub_sand);
        // The photo layer is the first child of the sub_sand layout.
        FrameOverlayView photo = (FrameOverlayView) sand.getChildAt(0);
        assertEquals("the resized copy", 600, shown(photo).getWidth());
        assertEquals(450, shown(photo).getHeight());

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 80);
        touch(photo, MotionEvent.ACTION_UP, 130, 80);
        // The drag uses raw coordinates, so moving from (100,100) to (130,80) shifts the view by
        // +30 and -20.
        assertEquals(30f, photo.getTranslationX(), 0f);
        assertEquals(-20f, photo.getTranslationY(), 0f);
    }

    @Test
    public void framePickAppliesThatFrame() throws Exception {
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 800, 600));
        click(root(editor), "Frame");
        assertEquals(View.GONE, editor.workingLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.gridLayout.getVisibility());
        GridView grid = editor.findViewById(R.id.my_frame_select);
        assertEquals(ImageResources.iconIds.length, grid.getAdapter().getCount());

        Bitmap photo = editor.originalPhoto;
        // Clicks the third icon; the id passed matches ImageGridAdapter, whose ids are positions.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // blurBitmap is called directly here only to check that it returns a new bitmap.
        assertNotSame("blurs a copy, not the photo itself", photo, editor.blurBitmap(photo));
        // getCreatedFromResId tells which drawable resource the frame's background was loaded
        // from.
        assertEquals(ImageResources.frameIds[2],
                shadowOf(editor.frameView.getBackground()).getCreatedFromResId());
        assertMaskSize(editor, ImageResources.frameMaskIds[2]);
        assertEquals(View.VISIBLE, editor.workingLayout.getVisibility());
        assertEquals(View.GONE, editor.gridLayout.getVisibility());
    }

    /**
     * Taps the centre of a visible child; a DOWN and an UP at the same point form a single tap for
     * the list.
     */
    private static void tapOverlay(vibhavapps_Edit_Image editor, int position) {
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        // getChildAt counts visible children, which matches the adapter position only while the
        // list is scrolled to its start.
        View item = list.getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void overlayUpDrawsOnThePhotoAndDownOnlyPreviews() throws Exception {
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 800, 600));
        click(root(editor), "Frame");
        GridView grid = editor.findViewById(R.id.my_frame_select);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        // In Up mode an overlay tap makes a new photo bitmap, still 800 wide, and frames it again
        // with the current frame.
        click(root(editor), "Up");
        Bitmap before = editor.originalPhoto, framedBefore = shown(editor.imageView);
        tapOverlay(editor, 1);
        assertNotSame(before, editor.originalPhoto);
        assertEquals(800, editor.originalPhoto.getWidth());
        assertNotSame("reframed", framedBefore, shown(editor.imageView));
        assertMaskSize(editor, ImageResources.frameMaskIds[1]);
        assertEquals(ImageResources.frameIds[1],
                shadowOf(editor.frameView.getBackground()).getCreatedFromResId());

        // In Down mode a tap only changes the preview; originalPhoto stays the same object.
        click(root(editor), "Down");
        Bitmap overlaid = editor.originalPhoto;
        tapOverlay(editor, 2);
        // previewImage and originalBitmaps are static fields of the editor class.
        assertSame(vibhavapps_Edit_Image.originalBitmaps.get(2), shown(vibhavapps_Edit_Image.previewImage));
        assertSame(overlaid, editor.originalPhoto);
    }

    @Test
    public void backReturnsHome() throws Exception {
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 800, 600));
        editor.findViewById(R.id.back).performClick();
        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(vibhavapps_MainActivity.class.getName(), home.getComponent().getClassName());
        // The flag is checked by mask, so other flags may be set as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(editor.isFinishing());
    }
}
