/*
 * Process-wide settings; debugEnabled is set through LogAgent.setDebug.
 */
package cn.sylatec.library.log;

/**
 * 配置
 */
public class LogConfig {
    /**
     * Debug Flag
     */
    public static boolean debugEnabled = false;

    public static String basePath = "/examplecorp/statics/";
}
