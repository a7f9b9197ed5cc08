/*
 * Plain holder of a success flag and a string id.
 */
package cn.sylatec.android.aspirin.bean;

public class PhoneCheckBean {
    public boolean success;
    public String id;
}
