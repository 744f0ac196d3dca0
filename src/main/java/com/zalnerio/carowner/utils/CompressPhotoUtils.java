package com.zalnerio.carowner.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns picked photos (content:// or file:// URIs) into Base64 JPEG texts for upload.
 */
public class CompressPhotoUtils {

    public interface CompressCallBack {
        /**
         * On the main thread: one Base64 text and one suffix ("jpeg") per photo.
         */
        void success(List<String> contents, List<String> suffixs);
    }

    /**
     * Compresses on a worker thread. Empty entries (the picker's trailing add slot) are skipped,
     * and so is a photo that cannot be read.
     */
    public void compressPhoto(final Activity activity, List<String> uris, final CompressCallBack callBack) {
        final List<String> sources = new ArrayList<>(uris);
        final List<String> contents = new ArrayList<>();
        final List<String> suffixs = new ArrayList<>();
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                for (String uri : sources) {
                    if (TextUtils.isEmpty(uri)) {
                        continue;
                    }
                    try {
                        contents.add(BitmapUtils.bitmapToBase64(BitmapUtils.getBitmapFromUri(activity, Uri.parse(uri))));
                        suffixs.add("jpeg");
                    } catch (Exception e) {
                        Log.e("CompressPhotoUtils", "skipped " + uri, e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        callBack.success(contents, suffixs);
                    }
                });
    }
}
