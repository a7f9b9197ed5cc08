/*
 * Error codes passed to onFault, plus single shared Throwable instances reused for every no-data
 * and unknown fault.
 */
package cn.sylatec.android.aspirin.dsm.base.http.subscriber;

/**
 * @function: 异常code配置
 */
public class DsmErrorCode {

    public static final int ERROR_NO_DATA = -101;

    public static final int ERROR_RX_JAVA = -201;

    public static final int ERROR_UNKNOWN_TYPE = -301;

    public static final int ERROR_BIZ_FAULT = -401;

    public static final Throwable noDataThrowable = new Throwable("暂无数据");
    public static final Throwable unknownThrowable = new Throwable("未知异常");

}
