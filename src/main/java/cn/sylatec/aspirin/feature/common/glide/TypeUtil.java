/*
 * Builds a ParameterizedType at runtime from a raw class and its type arguments, with no owner
 * type.
 */
package cn.sylatec.aspirin.feature.common.glide;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {


    /**
     * 创建层级类型
     *
     * @return
     */
    public static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {

        // The varargs array is returned as is, not copied. Because equals and hashCode are not
        // overridden, two results describing the same type compare unequal.
        ParameterizedType parameterizedType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return rawType;
            }
        };
        return parameterizedType;
    }
}
