/*
 * Converts enums that implement GsonIntegerEnum to and from plain JSON integers for Gson. One
 * adapter holds a single constant of the target enum as a prototype. Serialization asks each value
 * for its code, and deserialization passes the JSON number to that prototype's deserialize, which
 * picks the matching constant.
 */
package cn.sylatec.aspirin.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 整形枚举解析适配器
 *
 */
public class GsonIntegerEnumTypeAdapter<E extends Enum<E>>
        implements JsonDeserializer<E>, JsonSerializer<E> {

    private final GsonIntegerEnum<E> gsonEnum;

    public GsonIntegerEnumTypeAdapter(GsonIntegerEnum<E> gsonEnum) {
        this.gsonEnum = gsonEnum;
    }

    @Override
    public JsonElement serialize(E src, Type typeOfSrc, JsonSerializationContext context) {
        // A null value, or an enum that does not implement GsonIntegerEnum, yields null instead of
        // a number.
        if (src != null && src instanceof GsonIntegerEnum) {
            return new JsonPrimitive(Integer.valueOf(((GsonIntegerEnum) src)
                    .serialize()));
        }
        return null;
    }

    @Override
    public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json != null) {
            // Unknown codes are handled by the target enum'JsonSerializer own deserialize. DoctorStatus, for
            // example, maps them to NORMAL.
            return gsonEnum.deserialize(json.getAsInt());
        }
        return null;
    }
}
