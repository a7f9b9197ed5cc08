/*
 * Process-wide mutable settings read by the logging code. The two file paths start empty and are
 * filled when DXYLogImpl is first constructed, from ROOT_PATH plus the package name.
 */
package cn.sylatec.library.log;

public class DXYLogConfig {

    public static String ROOT_PATH = "/dxy/statics/";
    public static String LOG_FILE_PATH = "";
    public static String ZIP_FILE_PATH = "";

    //加/解密的秘钥
    public static String EKEY = "";

    //当前应用的app码
    public static String APP_CODE = "";
    //第三方统计的id
    public static String SID = "";

    //是否为debug模式
    public static boolean ISDebugMode = false;

    //仅允许wifi网络下上传文件
    public static boolean OnlyWifiUpload = false;

    //sdk是否打印日志（包括接口错误和功能提醒）
    public static boolean IsPrintLog = false;

    //文件上传的时间间隔，单位：分钟
    public static int LogIntervalTime = 30;

}
