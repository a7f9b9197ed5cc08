/*
 * Global debug and beta flags, both false unless reassigned elsewhere.
 */
package cn.sylatec.android.aspirin.common.constants;

/**
 * @descreption 常量
 */
public class Constants {
    public static boolean ISDEBUG = false;
    public static boolean ISBETA = false;
}
