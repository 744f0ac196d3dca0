/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, with typed put and get helpers and
 * holds the keys the app uses. Simple values are stored by their type; bean objects are turned
 * into strings by CommonUtils.encodeStr, saved under a key, and read back with decodeStr, where an
 * empty string or a failed decode gives null. Writes go through apply, so they reach memory at
 * once and disk later.
 */
package com.zalnerio.carowner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;

import com.zalnerio.carowner.bean.CarInfo;
import com.zalnerio.carowner.bean.CheckVersionData;
import com.zalnerio.carowner.bean.GoodsFilter;
import com.zalnerio.carowner.bean.RealNameCertificationInfo;

import java.io.IOException;
import java.util.Map;

public class SPUtils {
    public static final String FILE_NAME = "SP_CACHE";
    public static final String USER_INFO = "USER_INFO";//用户信息
    public static final String IS_FIRST = "IS_FIRST";
    public static final String IS_LOGIN = "IS_LOGIN";//是否登录状态
    public static final String USER_NAME = "USER_NAME";//用户名
    public static final String USER_PHONE = "USER_PHONE";//手机号码
    public static final String CACHE_ADDRESS = "CACHE_ADDRESS";//缓存地址
    public static final String USER_TOKEN = "USER_TOKEN";//Token
    public static final String GUIDE_IMAGES = "GUIDE_IMAGES"; //引导页图片
    public static final String IS_FIRST_NEW_VERSION = "是否第一次进入新版本"; //是否第一次进新版
    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME"; //上次版本名字
    public static final String LAST_UPDATE_NOTICE_TIME = "LAST_UPDATE_NOTICE_TIME"; //上次更新通知时间
    public static final String CHECK_VERSION_INFO = "CHECK_VERSION_INFO"; //检查版本信息

    // 存储
    public static void put(Context context, String key, Object object) {
        // The runtime type of object picks the editor method; any other type, including null or
        // Double, writes nothing, though the empty edit is still applied.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    // 获取
    public static Object get(Context context, String key, Object defaultObject) {
        // The type of defaultObject chooses the getter, so it must match the type the key was
        // stored with; SharedPreferences throws ClassCastException when, for example, an int is
        // read with a String default.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or unsupported default type returns null without reading anything.
        return null;
    }

    // 取得全部
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    // 删除指定内容
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    // 清除全部
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Wipes every key in the file, including login state and cached objects, not only one
        // user's data.
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 判断用户是否登录
     */
    public static boolean isLogin(Context context) {
        // The cast unboxes the Boolean returned by get; a missing key reads as false, so the user
        // counts as logged out until IS_LOGIN is stored as true.
        return (boolean) get(context, IS_LOGIN, false);
    }

    /**
     * 判断是否第一次启动APP
     */
    public static boolean isFirstEnter(Context context) {
        // Defaults to true, so the app counts as newly installed until IS_FIRST is stored as
        // false.
        return (boolean) get(context, IS_FIRST, true);
    }

    /**
     * 判断是否第一次进入新版本
     */
    public static boolean isFirstEnterNewVersion(Context context) {
        return (boolean) get(context, IS_FIRST_NEW_VERSION, true);
    }

    /**
     * 获取上次版本名字
     */
    public static String getLastVersion(Context context) {
        // Returns "1.0.0" when no version name has been stored.
        return (String) get(context, LAST_VERSION_NAME, "1.0.0");
    }

    /**
     * 存储CheckVersionData
     */
    public static void putCheckVersionInfo(Context context, CheckVersionData info) {
        SPUtils.put(context, CHECK_VERSION_INFO, CommonUtils.encodeStr(info));
    }

    /**
     * 获取CheckVersionData
     */
    public static CheckVersionData getCheckVersionInfo(Context context) {
        String str = (String) SPUtils.get(context, CHECK_VERSION_INFO, "");
        CheckVersionData info;
        // An empty string, which is also the default for a missing key, means nothing was saved,
        // so null is returned without decoding.
        if (TextUtils.isEmpty(str)) {
            info = null;
        } else {
            try {
                info = (CheckVersionData) CommonUtils.decodeStr(str);
            } catch (IOException e) {
                e.printStackTrace();
                info = null;
            }
        }

        return info;
    }

    /**
     * 存储选中地址
     */
    public static void putSelectedAddress(Context context, GoodsFilter info) {
        // The key joins CACHE_ADDRESS with the stored USER_PHONE, keeping one address per phone
        // number: for phone "123" the key is "CACHE_ADDRESS123", and with no phone stored it is
        // just "CACHE_ADDRESS".
        SPUtils.put(context, CACHE_ADDRESS + SPUtils.get(context, USER_PHONE, ""), CommonUtils.encodeStr(info));
    }

    /**
     * 获取选中地址
     */
    public static GoodsFilter getSelectedAddress(Context context) {
        // Builds the key the same way as putSelectedAddress, so it finds only the address saved
        // while the same phone number was stored.
        String str = (String) SPUtils.get(context, CACHE_ADDRESS + SPUtils.get(context, USER_PHONE, ""), "");
        GoodsFilter info;
        if (TextUtils.isEmpty(str)) {
            info = null;
        } else {
            try {
                info = (GoodsFilter) CommonUtils.decodeStr(str);
            } catch (IOException e) {
                e.printStackTrace();
                info = null;
            }
        }

        return info;
    }

    /**
     * 存实名认证信息
     */
    public static void putCertificationInfo(Context context, RealNameCertificationInfo info, String tag) {
        // The caller's tag is the whole key, so reading back needs the same tag passed to
        // getCertificationInfo.
        SPUtils.put(context, tag, CommonUtils.encodeStr(info));
    }

    /**
     * 取实名认证信息
     */
    public static RealNameCertificationInfo getCertificationInfo(Context context, String tag) {
        String str = (String) SPUtils.get(context, tag, "");
        RealNameCertificationInfo info;
        if (TextUtils.isEmpty(str)) {
            info = null;
        } else {
            try {
                // The cast assumes the string under this tag came from a
                // RealNameCertificationInfo; an object of another type fails with
                // ClassCastException, which is not caught here.
                info = (RealNameCertificationInfo) CommonUtils.decodeStr(str);
            } catch (IOException e) {
                e.printStackTrace();
                info = null;
            }
        }

        return info;
    }

    /**
     * 存车辆信息
     */
    public static void putCarInfo(Context context, CarInfo info, String tag) {
        // As with certification info, the tag is the key, so a tag shared with other data
        // overwrites it.
        SPUtils.put(context, tag, CommonUtils.encodeStr(info));
    }

    /**
     * 取车辆信息
     */
    public static CarInfo getCarInfo(Context context, String tag) {
        String str = (String) SPUtils.get(context, tag, "");
        CarInfo info;
        if (TextUtils.isEmpty(str)) {
            info = null;
        } else {
            try {
                info = (CarInfo) CommonUtils.decodeStr(str);
            } catch (IOException e) {
                e.printStackTrace();
                info = null;
            }
        }

        return info;
    }
}
