/*
 * Error response: numeric code, message, and a list of per-domain error entries.
 */
package cn.sylatec.aspirin.feature.bean;

import java.util.ArrayList;

public class ErrorBean {

    public int code;
    public String message;
    public ArrayList<ErrorUnit> errors;

    public class ErrorUnit{
        public String message;
        public String domain;
    }
}
