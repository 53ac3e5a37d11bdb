package app.thumbs;

import com.ixdator.pipcamphotoeditor.R;

/** The frames (one grid icon, mask and background each, by index) and the sticker fonts. */
public class ImageResources {
    public static int[] iconIds = { R.drawable.icon1, R.drawable.icon2, R.drawable.icon3 };

    /** Opaque where the frame's window is. */
    public static int[] frameMaskIds = { R.drawable.mask1, R.drawable.mask2, R.drawable.mask3 };

    /** Drawn around the window. */
    public static int[] frameIds = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };

    /** Each name has its font in assets/fonts/<name>.ttf. */
    public static String[] fontNames = { "DejaVuSans", "DejaVuSerif", "DejaVuSansMono" };
}
