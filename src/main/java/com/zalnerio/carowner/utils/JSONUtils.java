package com.zalnerio.carowner.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON through Gson: request bodies, push extras and asset files.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A null or empty json gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
