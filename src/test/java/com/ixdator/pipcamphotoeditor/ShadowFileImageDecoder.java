package com.ixdator.pipcamphotoeditor;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Stand-in for a gap in the host: Robolectric 4.18.1 leaves SDK 35's ImageDecoder file
 * descriptor decoding out, so ImageView.setImageURI fails on a file. This decodes the file as a
 * stream, as the host decodes streams. robolectric.properties registers it.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), null, source);
    }
}
