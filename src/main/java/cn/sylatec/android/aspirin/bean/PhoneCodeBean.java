/*
 * Holds the mo and send flags plus mo_number and mo_code strings.
 */
package cn.sylatec.android.aspirin.bean;

public class PhoneCodeBean {
    public boolean mo;
    public String mo_number;
    public String mo_code;
    public boolean send;
}
