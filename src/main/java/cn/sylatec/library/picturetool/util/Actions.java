package cn.sylatec.library.picturetool.util;

/**
 * Action name strings. The fields are not final, so they can be reassigned.
 */
public class Actions {

    public static String actionComplete = "complete";

    public static String actionAdd = "add";

    public static String actionDelete = "del";
}
