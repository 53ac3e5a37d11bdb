package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Shows the sharp photo under the frame's window; a one-finger drag moves it. */
public class FrameOverlayView extends ImageView {
    private final float[] lastTouch = new float[2];

    public FrameOverlayView(Context context, Bitmap photo) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setImageBitmap(photo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag(this, event, lastTouch);
    }

    /** Moves the view with the finger; last holds the previous touch point on the screen. */
    public static boolean drag(View view, MotionEvent event, float[] last) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + event.getRawX() - last[0]);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - last[1]);
        }
        last[0] = event.getRawX();
        last[1] = event.getRawY();
        return true;
    }
}
