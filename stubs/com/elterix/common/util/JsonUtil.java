// Stand-in for the Snowball access SDK's JSON helper (com.elterix.common.util.JsonUtil), over Gson.
package com.elterix.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();
    private final Gson gson = new Gson();

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    public String serializeObject(Object obj) {
        return gson.toJson(obj);
    }

    public Object deSerializeStringByType(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
