/*
 * Checked exception thrown by the logging entry points for invalid input or I/O failure.
 */
package cn.sylatec.library.log;

/**
 * statistic 的异常
 */
public class DXYLogException extends java.lang.Exception {
    public DXYLogException() {
        super();
    }

    public DXYLogException(String message) {
        super(message);
    }
}
