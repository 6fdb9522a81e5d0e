/*
 * Parses JSON into the generic type captured by a TypeToken, such as a typed list.
 */
package com.brilario.meiji.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Json 转集合
 */
public class JsonBeans {

    public static <T> T getJsonList(String json, TypeToken<T> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }
}
