package com.dorbero.base.mei.utils;

import com.dorbero.base.mei.entity.Result;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Gson helpers for raw JSON responses and bridge messages. */
public final class ParseJsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    /** The value under key as text ("" when absent). */
    public static String getString(String json, String key) {
        JsonElement e = JsonParser.parseString(json).getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The array under key read as a list of cls (empty when absent). */
    public static <T> List<T> parseList(String json, String key, Class<T> cls) {
        JsonElement e = JsonParser.parseString(json).getAsJsonObject().get(key);
        if (e == null || !e.isJsonArray()) return new ArrayList<>();
        return GSON.fromJson(e, TypeToken.getParameterized(List.class, cls).getType());
    }

    /** The envelope {code, status, message, data} with data read as cls. */
    public static <T> Result<T> parseResult(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(Result.class, cls).getType());
    }
}
