package cn.sylatec.sso.v2.model;

/**
 * Reply of the doctor portal login calls.
 */
public class SSODoctorData {
    public boolean success;
    public int code;
    public String message;
    public Object data;
}
