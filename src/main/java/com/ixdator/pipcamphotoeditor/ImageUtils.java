package com.ixdator.pipcamphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /** The longest side that the editor works on. */
    static final int MAX_SIZE = 1024;

    /**
     * Decodes the photo at path, halved until its longest side is at most MAX_SIZE, and writes it
     * as a JPEG in the cache folder, whose path it keeps in MediaPaths.tempImagePath.
     */
    public static void resizeAndSaveImage(Context context, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File file = new File(context.getCacheDir(), "temp.jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        MediaPaths.tempImagePath = file.getPath();
    }
}
