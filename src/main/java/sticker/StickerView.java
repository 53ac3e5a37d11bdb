/*
 * A TextView sticker that shows a thin grey border while its controls are on. It uses
 * FrameOverlayView's drag code, so a drag moves it by changing its translation. Text size and
 * padding are set once, in the constructor.
 */
package sticker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

import overlay.FrameOverlayView;

/** A text sticker on the canvas, with a border as its controls; a one-finger drag moves it. */
public class StickerView extends TextView {
    private final float[] lastTouch = new float[2];
    private final GradientDrawable border = new GradientDrawable();

    public StickerView(Context context) {
        super(context);
        setTextSize(32);
        setPadding(16, 8, 16, 8);
        // A 2 px stroke with no fill colour set, so only the outline draws.
        border.setStroke(2, 0xFF9E9E9E);
        setControlsVisibility(true);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    public void setControlsVisibility(boolean visible) {
        // A null background removes the border and leaves nothing behind the text.
        setBackground(visible ? border : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch array belongs to this view, so stickers do not share drag state.
        return FrameOverlayView.drag(this, event, lastTouch);
    }
}
