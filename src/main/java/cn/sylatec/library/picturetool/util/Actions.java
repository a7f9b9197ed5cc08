package cn.sylatec.library.picturetool.util;

/**
 * Action name strings. The fields are not final, so they can be reassigned.
 */
public class Actions {

    public static String actionComplete = "complete";

    public static String actionAdd = "add";

    public static String actionDelete = "del";
    /** A cropped copy replaces the picked picture. */
    public static String ACTION_CROP = "crop";
    /** The grid reloads. */
    public static String ACTION_REFRESH = "refresh";
}
