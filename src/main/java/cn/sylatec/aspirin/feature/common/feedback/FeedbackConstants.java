/*
 * Integer kind codes and one string key for the feedback feature; text, link and voice all share
 * code 1.
 */
package cn.sylatec.aspirin.feature.common.feedback;

public class FeedbackConstants {
    public static int KIND_DEFAULT =  0;
    public static int KIND_TEXT = 1;
    public static int KIND_IMAGE = 3;
    public static int KIND_LINK = 1;
    public static int KIND_FILE = 2;
    public static int KIND_VOICE = 1;
    public static int KIND_CARD = 2;

    public static String KEY_CUSTOMER_WELCOME ="key_customer_welcome";
}
