/*
 * Turns a Serializable object into Java serialization bytes encoded as single-line Base64, and
 * back again. Both directions catch their errors and return null, so a caller cannot tell a
 * failure apart from a null input.
 */
package cn.sylatec.sso.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable objects to and from Base64 strings, for caches kept as text.
 */
public class SerializeUtil {

    public static String serialize(Serializable object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line, and deserialize decodes with the same flag.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** The object written by {@link #serialize}, or null for an empty or unreadable value. */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                // The cast is unchecked, so a stored object of another type only fails where the
                // caller uses the result, with ClassCastException.
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
