/*
 * Robolectric tests for the editor's text tool and for Save. The helpers open the text popup
 * through the editor's Text button, read a Typeface's family through Robolectric's legacy typeface
 * shadow, open the colour picker dialog from the popup, and gather its SeekBars and the canvas's
 * StickerView children. The tests check several things. The chosen font reaches both the editor
 * and the shared static text field, and a confirmed colour carries over to later stickers while a
 * dismissed one does not. Add closes the popup and appends stickers. Save hides the sticker
 * controls, writes a .jpg file into the app folder and opens the last screen.
 */
package com.ixdator.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.File;
import java.util.ArrayList;

import app.thumbs.ImageResources;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class TextAndSaveTest extends AppTest {

    /**
     * The popup must be showing before its content view is returned, so that later clicks land on
     * a visible popup.
     */
    private static View popup(vibhavapps_Edit_Image editor) {
        click(root(editor), "Text");
        assertTrue(editor.textPopup.isShowing());
        return editor.textPopup.getContentView();
    }

    private static String fontOf(Typeface typeface) {
        // For these fonts, the family name the shadow records is the asset path, such as fonts/
        // followed by the font name and .ttf.
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    private static AlertDialog colorPicker(vibhavapps_Edit_Image editor) {
        click(popup(editor), "Colour");
        // Without running the pending transactions and then idling, the dialog fragment might not
        // be added yet, and the tag lookup below would return null.
        editor.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) editor.getFragmentManager().findFragmentByTag("d")).getDialog();
    }

    /** The picker's sliders: alpha, red, green, blue. */
    private static ArrayList<SeekBar> sliders(AlertDialog dialog) {
        ArrayList<SeekBar> sliders = new ArrayList<>();
        // The first child of the dialog's custom frame holds the sliders. Any children that are
        // not SeekBars are skipped, so the list keeps only the sliders, in the order they appear.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof SeekBar) {
                sliders.add((SeekBar) layout.getChildAt(i));
            }
        }
        return sliders;
    }

    private static ArrayList<StickerView> stickers(vibhavapps_Edit_Image editor) {
        ArrayList<StickerView> stickers = new ArrayList<>();
        // Only StickerView children are kept, in child order, so the tests index stickers by the
        // order in which they were added.
        for (int i = 0; i < editor.canvasLayout.getChildCount(); i++) {
            if (editor.canvasLayout.getChildAt(i) instanceof StickerView) {
                stickers.add((StickerView) editor.canvasLayout.getChildAt(i));
            }
        }
        return stickers;
    }

    @Test
    public void textPopupListsFontsAndAppliesTheChosenOne() throws Exception {
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 800, 600));
        Spinner fonts = popup(editor).findViewById(R.id.font_spinner);
        assertEquals(ImageResources.fontNames.length, fonts.getAdapter().getCount());
        // Spinner selection callbacks go through the main looper, so the typeface is only read
        // after idling.
        fonts.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fonts/" + ImageResources.fontNames[2] + ".ttf", fontOf(editor.fontTypeface));
        // Checks that the editor field and the static text field share one instance, not just
        // equal fonts.
        assertSame(editor.fontTypeface, vibhavapps_Edit_Image.stickerText.getTypeface());
    }

    @Test
    public void pickedColourGoesToTheNextStickerAndDismissKeepsIt() throws Exception {
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 800, 600));
        AlertDialog picker = colorPicker(editor);
        ArrayList<SeekBar> sliders = sliders(picker);
        assertEquals(4, sliders.size());
        // Only red is raised to 255. The expected Color.RED (0xFFFF0000) therefore requires alpha
        // to start at 255 and green and blue at 0.
        sliders.get(1).setProgress(255);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        vibhavapps_Edit_Image.stickerText.setText("Hello");
        // The popup's content view is reused without reopening it, so Add must still work after
        // the picker's OK.
        click(editor.textPopup.getContentView(), "Add");
        assertEquals(Color.RED, stickers(editor).get(0).getCurrentTextColor());

        picker = colorPicker(editor);
        // Green is raised and the picker is then dismissed instead of confirmed. The second
        // sticker stays red, which shows that a dismissed change is discarded.
        sliders(picker).get(2).setProgress(255);
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        click(editor.textPopup.getContentView(), "Add");
        assertEquals(Color.RED, stickers(editor).get(1).getCurrentTextColor());
    }

    @Test
    public void addPutsStickersOnTheCanvasAndCancelCloses() throws Exception {
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 800, 600));
        popup(editor);
        vibhavapps_Edit_Image.stickerText.setText("Hello");
        click(editor.textPopup.getContentView(), "Add");
        // Add closes the popup, so each further Add below reopens it through popup().
        assertFalse(editor.textPopup.isShowing());
        // No text is set this time, and the empty second sticker shows that the earlier Add left
        // the input empty.
        click(popup(editor), "Add");

        ArrayList<StickerView> stickers = stickers(editor);
        assertEquals(2, stickers.size());
        assertEquals("Hello", stickers.get(0).getText().toString());
        // Without picking anything, a sticker gets white text and the first font in the list.
        assertEquals(Color.WHITE, stickers.get(0).getCurrentTextColor());
        assertEquals("fonts/" + ImageResources.fontNames[0] + ".ttf", fontOf(stickers.get(0).getTypeface()));
        assertEquals("", stickers.get(1).getText().toString());

        click(popup(editor), "Cancel");
        assertFalse(editor.textPopup.isShowing());
    }

    @Test
    public void saveWritesTheCanvasWithoutControlsAndOpensLastScreen() throws Exception {
        vibhavapps_Edit_Image editor = openEditor(captureWithCamera(startHome(), 800, 600));
        click(popup(editor), "Add");
        StickerView sticker = stickers(editor).get(0);
        // Before Save, the sticker has a background for its controls; the null afterwards means
        // the saved image is drawn without them.
        assertTrue(sticker.getBackground() != null);

        click(root(editor), "Save");
        assertNull(sticker.getBackground());
        File saved = new File(MediaPaths.sourceUri.getPath());
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        Intent last = shadowOf(editor).getNextStartedActivity();
        assertEquals(vibhavapps_LastActivity.class.getName(), last.getComponent().getClassName());

        // A second Save must create a new file, not overwrite the first. The expected count of 2
        // assumes the folder held only the first file.
        click(root(editor), "Save");
        assertNotEquals(saved, new File(MediaPaths.sourceUri.getPath()));
        assertEquals(2, folder.list().length);
        // The newer name sorts after the older one, so the gallery's reverse-name order lists the
        // newest picture first.
        assertTrue(saved.getName().compareTo(new File(MediaPaths.sourceUri.getPath()).getName()) < 0);
    }
}
