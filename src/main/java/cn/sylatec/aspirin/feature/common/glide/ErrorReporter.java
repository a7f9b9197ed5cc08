/*
 * Wraps error details in an Exception whose message carries a fixed prefix and sends it through
 * Bugtags. buildMessage formats key-value pairs into a string for such messages.
 */
package cn.sylatec.aspirin.feature.common.glide;

import com.bugtags.library.Bugtags;

public class ErrorReporter {

    public static void reportError(String sourceClass, String msg, Throwable throwable) {
        sendException(new Exception("ErrorMangerUtil异常：  tag:" + sourceClass + "  msg:" + msg, throwable));
    }

    public static void reportError(String sourceClass, Throwable throwable) {
        sendException(new Exception("ErrorMangerUtil异常： " + sourceClass, throwable));
    }


    /**
     * Each part is followed by two spaces, e.g. ("a","b") gives "a  b  ", and no cause is
     * attached.
     */
    public static void reportError(String... msg) {
        StringBuilder msgBuilder = new StringBuilder();
        for (String smsg : msg) {
            msgBuilder.append(smsg).append("  ");
        }
        sendException(new Exception("ErrorMangerUtil异常： " + msgBuilder.toString()));
    }

    public static void reportError(String sourceClass, String msg) {
        sendException(new Exception("ErrorMangerUtil异常：  tag:" + sourceClass + "  msg:" + msg));
    }


    private static void sendException(Throwable e) {
        Bugtags.sendException(e);
    }


    /**
     * Arguments are read as key, value pairs, e.g. ("id", 5) gives ":::[ key:id, value:5,
     * className:java.lang.Integer ]". A null value shows className ?null?. An odd trailing
     * argument adds an error marker with its index instead, and no arguments give ":::".
     */
    public static String buildMessage(Object... args) {

        StringBuilder builder = new StringBuilder(":::");
        int size = args.length;
        for (int i = 0; i < size; i += 2) {

            if ((i < size) && ((i + 1) < size)) {
                Object key = args[i];
                Object value = args[i + 1];
                String className = "?null?";
                if (value != null)
                    className = value.getClass().getName();
                builder.append("[ key:").append(key);
                builder.append(", value:").append(value);
                builder.append(", className:").append(className).append(" ]");
            } else {
                builder.append("[appendClassMsg 参数错误 i = ").append(i).append("]");
            }
        }
        return builder.toString();
    }

}
