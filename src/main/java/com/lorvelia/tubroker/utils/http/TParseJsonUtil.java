package com.lorvelia.tubroker.utils.http;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns request parameters into the JSON text that the models put under "args".
 */
public class TParseJsonUtil {

    public static String parse2Json(Map map) {
        return new Gson().toJson(map);
    }

    public static String parseBean2Json(Object bean) {
        return new Gson().toJson(bean);
    }
}
