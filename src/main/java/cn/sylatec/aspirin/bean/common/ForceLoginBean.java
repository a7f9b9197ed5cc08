/*
 * Holds a type, a status and content, all as strings.
 */
package cn.sylatec.aspirin.bean.common;

public class ForceLoginBean {
    public String type;
    public String status;
    public String content;
}
