/*
 * Shares one Gson instance, created on first use through the holder class, and turns objects into
 * JSON, returning null for null input or when serialization throws.
 */
package cn.sylatec.library.log.util;

import com.google.gson.Gson;

public class LogJsonMapper {

    private static class GsonHolder {
        private static final Gson gson = new Gson();
    }

    public static Gson getGson() {
        return GsonHolder.gson;
    }

    public static String toJson(Object object) {
        String json = null;
        if (object != null) {
            try {
                json = getGson().toJson(object);
            } catch (Exception ignore) {
            }
        }
        return json;
    }
}
