/*
 * Event telling listeners to show or hide a dot, by type constant and position.
 */
package cn.sylatec.android.aspirin.ui.event;

/**
 * 显示或隐藏dot
 *
 */
public class DotEvent {

    public static int DOT_TYPE_ALL = -1;
    public static int DOT_TYPE_MAIN_TAB = 0;
    public static int DOT_TYPE_MESSAGE_NOTICE = 1;
    public static int DOT_TYPE_MESSAGE_QUESTION = 2;

    public int position = 1;
    public int dotType = DOT_TYPE_ALL;


}
