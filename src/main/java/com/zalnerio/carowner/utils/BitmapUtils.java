package com.zalnerio.carowner.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image decoding and encoding for uploads.
 */
public class BitmapUtils {
    /** Longest side, in pixels, of an image decoded for upload. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes a content:// or file:// image, downscaled by a power of two until its longest side
     * is at most 1280 pixels.
     */
    public static Bitmap getBitmapFromUri(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(activity, uri, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(activity, uri, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(Activity activity, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * The image as JPEG (quality 80) in Base64 without line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
