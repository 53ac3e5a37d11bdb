/*
 * Builds a dialog whose sliders edit one colour int, one byte at a time, and reports the result to
 * the hosting activity. newInstance stores every setting in the fragment's arguments.
 * onCreateDialog reads them back each time it builds the view, and it starts from the initial
 * colour each time. The working colour lives in a single field that every slider's listener
 * rewrites and that the OK button reads. The hosting activity must implement ColorPickerListener,
 * because both the OK handler and onDismiss cast getActivity() to it.
 */
package colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: a slider for each of red, green and blue (and alpha, when asked for) over a
 * swatch of the colour. The activity that shows it is told of the colour on OK and of the
 * dialog's going.
 */
public class ColorPickerDialog extends DialogFragment {

    /**
     * The dialogId comes back with each call, so one activity can tell apart several pickers it
     * has shown.
     */
    public interface ColorPickerListener {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }

    /**
     * The colour being edited, as ARGB; every slider's listener rewrites it and OK sends it.
     */
    private int color;

    public static ColorPickerDialog newInstance(int dialogId, String title, String okText, int initialColor, boolean showAlpha) {
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        // A null title or button text falls back to a default, so the bundle never holds null for
        // either.
        args.putString("title", title == null ? "Pick a colour" : title);
        args.putString("okText", okText == null ? "OK" : okText);
        args.putInt("color", initialColor);
        args.putBoolean("showAlpha", showAlpha);
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        color = args.getInt("color");
        final View swatch = new View(getActivity());
        swatch.setBackgroundColor(color);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The swatch is 48 dp tall, e.g. 96 px at a density of 2.0.
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));
        // Each slider sets one byte of the colour: alpha at bit 24, then red, green and blue.
        for (int shift = args.getBoolean("showAlpha") ? 24 : 16; shift >= 0; shift -= 8) {
            // A final copy of the loop variable, so the listener below can capture its own
            // channel.
            final int channel = shift;
            SeekBar seekBar = new SeekBar(getActivity());
            seekBar.setMax(255);
            // Starts at that channel's byte: for 0x80FF4000 and channel 16 it is 0xFF, so 255.
            seekBar.setProgress((color >>> channel) & 0xFF);
            // Tints the bar with that channel at full strength and opaque alpha. For the alpha
            // slider (channel 24) this is 0xFF000000, black.
            seekBar.setProgressTintList(ColorStateList.valueOf(0xFF000000 | (0xFF << channel)));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    // Clears the channel's byte, then ORs in the new value. For channel 8 and
                    // value 0x40, 0xFF123456 becomes 0xFF124056. The bar's maximum of 255 keeps
                    // the value inside its byte. Without the alpha slider, the top byte stays as
                    // it was given.
                    color = (color & ~(0xFF << channel)) | (value << channel);
                    swatch.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(seekBar);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setView(layout)
                .setPositiveButton(args.getString("okText"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ColorPickerListener) getActivity()).onColorSelected(args.getInt("dialogId"), color);
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismissal before the activity hears of it.
        super.onDismiss(dialog);
        ((ColorPickerListener) getActivity()).onDialogDismissed(getArguments().getInt("dialogId"));
    }
}
