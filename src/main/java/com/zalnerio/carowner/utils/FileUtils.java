package com.zalnerio.carowner.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files in the app's folder on external storage, the folder that the navigation engine and the
 * FileProvider (external-path) use.
 */
public class FileUtils {
    public static final String APP_FOLDER_NAME = "zalnerio";

    public static File getAppDir() {
        return new File(Environment.getExternalStorageDirectory(), APP_FOLDER_NAME);
    }

    /**
     * 创建应用文件夹; true when it exists afterwards.
     */
    public static boolean makeDir() {
        File dir = getAppDir();
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * A file of this name in the app folder (the folder is made first), e.g. a camera output file.
     */
    public static File makeFile(String name) {
        makeDir();
        return new File(getAppDir(), name);
    }

    /**
     * The file name of a URL without query and extension: ".../img/abc.jpg?x=1" gives "abc".
     */
    public static String getUrlFileName(String url) {
        String name = url == null ? "" : url;
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
