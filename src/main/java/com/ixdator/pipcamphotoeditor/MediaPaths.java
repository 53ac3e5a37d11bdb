package com.ixdator.pipcamphotoeditor;

import android.net.Uri;

/**
 * The paths handed between the screens: vibhavapps_MainActivity sets the photo to edit, the
 * editor its resized copy and the saved picture, which the last screen shows.
 */
public class MediaPaths {
    /** The photo to edit: the camera's output file, or the gallery image's path. */
    public static Uri outputUri;
    /** "cam" or "gal": where the photo came from. */
    public static String photoSource;
    /** The resized copy that ImageUtils.resizeAndSaveImage writes. */
    public static String tempImagePath;
    /** The picture that BitmapUtils.saveBitmap wrote last. */
    public static Uri sourceUri;
}
