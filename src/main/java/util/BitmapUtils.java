/*
 * Static helpers for pictures. They log and show errors, decode a bitmap from a content or file
 * URI, save a JPEG into a folder on external storage, delete by URI string and share through a
 * chooser. saveBitmap writes the shared MediaPaths.sourceUri, and it reports write failures
 * through reportError instead of throwing them.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ixdator.pipcamphotoeditor.MediaPaths;
import com.ixdator.pipcamphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static void log(String message) {
        // Debug-level log under the BitmapUtils tag.
        Log.d(TAG, message);
    }

    /** Logs the error and shows it to the user. */
    public static void reportError(Context context, String message) {
        Log.e(TAG, message);
        // Toast needs a looper thread, so call this from the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            // decodeStream returns null when the data can't be decoded, so callers get null, not
            // an exception, in that case.
            return BitmapFactory.decodeStream(in);
        } finally {
            // Closed even when decoding throws.
            in.close();
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app_name folder of external storage, the folder that
     * My Work lists, and sets MediaPaths.sourceUri to it. The name holds the time, so newer
     * pictures sort after older ones.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // If the folder can't be created, opening the file below throws and the error is reported.
        folder.mkdirs();
        long time = System.currentTimeMillis();
        File file;
        // Bumps the millisecond stamp until the name is free, so two saves stamped 1000 become
        // IMG_1000.jpg and IMG_1001.jpg, and neither overwrites the other.
        while ((file = new File(folder, "IMG_" + time + ".jpg")).exists()) {
            time++;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            // Set only after the JPEG has been fully written and closed; a failed save leaves the
            // earlier value.
            MediaPaths.sourceUri = Uri.fromFile(file);
        } catch (IOException e) {
            reportError(context, e.toString());
        }
    }

    public static void deleteImage(Context context, String uri) {
        new File(Uri.parse(uri).getPath()).delete();
    }

    public static void shareImage(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser asks the user to pick the receiving app.
        context.startActivity(Intent.createChooser(intent, "Share image"));
    }
}
