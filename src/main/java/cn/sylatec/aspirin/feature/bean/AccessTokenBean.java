package cn.sylatec.aspirin.feature.bean;

/**
 * An access token with the user id it belongs to and its timeout.
 */
public class AccessTokenBean {

    /**
     * access : <access token>
     * userId : <user id>
     * timeout : 86400000
     */

    public String access;
    public int userId;
    public long timeout;

}
