/*
 * Parses JSON into the generic type captured by a TypeToken, using a new Gson on each call.
 */
package com.valdanix.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }
}
