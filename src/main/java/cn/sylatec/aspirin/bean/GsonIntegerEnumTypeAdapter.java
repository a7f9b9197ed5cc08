package cn.sylatec.aspirin.bean;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.p;
import com.google.gson.q;
import com.google.gson.r;
import com.google.gson.s;

import java.lang.reflect.Type;

/**
 * 整形枚举解析适配器
 *
 */
public class GsonIntegerEnumTypeAdapter<E extends Enum<E>>
        implements k<E>, s<E> {

    private final GsonIntegerEnum<E> gsonEnum;

    /**
     * gsonEnum serves only as a decoder. For DoctorStatus any constant works, since its
     * deserialize ignores the receiver.
     */
    public GsonIntegerEnumTypeAdapter(GsonIntegerEnum<E> gsonEnum) {
        this.gsonEnum = gsonEnum;
    }

    @Override
    public l serialize(E src, Type typeOfSrc, r context) {
        if (src != null && src instanceof GsonIntegerEnum) {
            return new q(Integer.valueOf(((GsonIntegerEnum) src)
                    .serialize()));
        }
        return null;
    }

    @Override
    public E deserialize(l json, Type typeOfT, j context)
            throws p {
        if (json != null) {
            // Unknown codes are handled by the target enum's own deserialize. DoctorStatus, for
            // example, maps them to NORMAL.
            return gsonEnum.deserialize(json.e());
        }
        return null;
    }
}
