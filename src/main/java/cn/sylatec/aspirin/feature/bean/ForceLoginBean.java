/*
 * Login prompt data: a type, a status and content text.
 */
package cn.sylatec.aspirin.feature.bean;

public class ForceLoginBean {
    public String type;
    public String status;
    public String content;
}
