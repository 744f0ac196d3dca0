/*
 * Fetches image bytes on the io scheduler, decodes or stores them there, and delivers the result
 * on the main thread. The list loaders go through load, which shows the placeholder and tags the
 * view with the url. It then reads the bytes, has decode scale them down, and sets the bitmap only
 * if the tag still matches. loadBigImage and saveImageToGallery share read and write to copy the
 * bytes into a file first. Every failure ends in a log line; only saving tells the user.
 */
package com.zalnerio.carowner.imageloader.frescohelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.widget.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Loads images off the main thread: server urls (http/https) over OkHttp, this device's images
 * (file or content uri, or a plain path) through the ContentResolver. The placeholder shows until
 * the image is there, and stays when it can't be loaded. The boolean of the load methods is true
 * for this device's images; the url's scheme tells the same, so it is not needed here.
 */
public class FrescoHelper {
    private static final String TAG = "FrescoHelper";
    /**
     * One client is shared by every download so its connection pool is reused; it has no token
     * interceptor, so image requests carry no token header.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void loadFrescoImage(FrescoImageView view, String url, int placeholderRes, boolean isLocal) {
        load(view, url, placeholderRes, false, null);
    }

    /**
     * Decodes the image at about the size of resize, for small grid cells.
     */
    public static void loadFrescoImage(FrescoImageView view, String url, int placeholderRes, boolean isLocal, Point resize) {
        load(view, url, placeholderRes, false, resize);
    }

    public static void loadFrescoImageCircle(FrescoImageView view, String url, int placeholderRes, boolean isLocal) {
        load(view, url, placeholderRes, true, null);
    }

    /**
     * Shows a large image zoomable; a server image is first downloaded to the cache folder.
     */
    public static void loadBigImage(final Context context, final SubsamplingScaleImageView view, final String url, int placeholderRes) {
        // As the background, the placeholder sits behind whatever setImage later draws and remains
        // when loading fails.
        if (placeholderRes != 0) {
            view.setBackgroundResource(placeholderRes);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Observable.fromCallable(new Callable<ImageSource>() {
            @Override
            public ImageSource call() throws Exception {
                if (!isServerUrl(url)) {
                    return ImageSource.uri(url);
                }
                // A server image is named after its url's hash, so the same url always maps to the
                // same cache file, which is written over on each call.
                File file = new File(context.getCacheDir(), "big_" + url.hashCode());
                write(read(context, url), file);
                return ImageSource.uri(Uri.fromFile(file));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImageSource>() {
            @Override
            public void accept(ImageSource imageSource) {
                view.setImage(imageSource);
            }
        }, logError(url));
    }

    /**
     * Copies the image into the public Pictures folder under fileName and lets the gallery know.
     */
    public static void saveImageToGallery(final Activity activity, final String url, final String fileName) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File file = new File(dir, fileName);
                write(read(activity, url), file);
                // The scan request makes the media store index the new file so gallery apps list
                // it.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return file;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                Toasty.normal(activity, "图片已保存到" + file.getPath()).show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w(TAG, "save failed: " + url, throwable);
                Toasty.normal(activity, "图片保存失败").show();
            }
        });
    }

    private static void load(final FrescoImageView view, final String url, int placeholderRes, final boolean circle, final Point resize) {
        // The placeholder is set first so a recycled view never keeps showing the previous row's
        // image while this one loads.
        view.setImageResource(placeholderRes);
        // A recycled row may be given another url before this one arrives: only the last counts.
        view.setTag(url);
        // The tag is set before this check, so an empty url still makes any pending load for an
        // older url drop its result.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Context context = view.getContext();
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return decode(context, read(context, url), resize);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                // A view given another url since this load began now has a different tag, so this
                // late bitmap is thrown away.
                if (!url.equals(view.getTag())) {
                    return;
                }
                if (circle) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                    drawable.setCircular(true);
                    view.setImageDrawable(drawable);
                } else {
                    view.setImageBitmap(bitmap);
                }
            }
        }, logError(url));
    }

    /**
     * Decodes at a power-of-two reduction that keeps the image at least as large as resize, or
     * as the screen width when there is no resize.
     */
    private static Bitmap decode(Context context, byte[] data, Point resize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the width and height into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int target = resize != null ? Math.max(resize.x, resize.y) : context.getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        // Example: a 4000-pixel-wide photo and a 1080 target: 4000/2 = 2000 >= 1080 doubles the
        // sample to 2, then 4000/4 = 1000 < 1080 stops, giving a 2000-pixel bitmap.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Bytes that are not an image decode to null; throwing sends this to the error consumer,
        // so the placeholder stays.
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }

    private static boolean isServerUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private static byte[] read(Context context, String url) throws IOException {
        if (isServerUrl(url)) {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                // Any non-2xx status becomes an IOException carrying the code, so an error page is
                // never decoded as an image; the finally closes the response on both paths.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().bytes();
            } finally {
                response.close();
            }
        }
        Uri uri = Uri.parse(url);
        InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
        // openInputStream may return null rather than throw, so that case is turned into an
        // IOException too.
        if (in == null) {
            throw new IOException("cannot open " + url);
        }
        try {
            return Okio.buffer(Okio.source(in)).readByteArray();
        } finally {
            in.close();
        }
    }

    private static void write(byte[] data, File file) throws IOException {
        // Okio.sink replaces any existing file, so a repeated save or big-image load overwrites
        // it; the sink is closed in finally even when writing fails.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.write(data);
        } finally {
            sink.close();
        }
    }

    /**
     * Without an error consumer, an RxJava error would go to the global handler; here it is only
     * logged, leaving the placeholder in place.
     */
    private static Consumer<Throwable> logError(final String url) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w(TAG, "load failed: " + url, throwable);
            }
        };
    }
}
