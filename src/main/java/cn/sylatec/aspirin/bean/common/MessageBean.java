/*
 * Holds one message with its id, type, content, status and creation time as a string.
 */
package cn.sylatec.aspirin.bean.common;

public class MessageBean {
    
    public int id;
    public int type;
    public String content;
    public int status;
    public String create_time;

}
