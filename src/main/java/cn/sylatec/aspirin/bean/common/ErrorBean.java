/*
 * Holds an error code, a message and a list of per-item error units.
 */
package cn.sylatec.aspirin.bean.common;

import java.util.ArrayList;

public class ErrorBean {
    public int code;
    public String message;

    /**
     * Non-static, so each ErrorUnit keeps a reference to an enclosing ErrorBean.
     */
    public class ErrorUnit {
        public String message;
        public String domain;
    }

    public ArrayList<ErrorUnit> errors;
}
