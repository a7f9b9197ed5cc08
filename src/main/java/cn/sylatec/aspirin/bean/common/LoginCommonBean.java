/*
 * Holds login data: a nickname, an auth type, a unique id, a secret and a timestamp.
 */
package cn.sylatec.aspirin.bean.common;

public class LoginCommonBean {
    public String nick_name;
    public int auth_type;
    public String unique_id;
    public String secret;
    public long timestamp;
}
