package cn.sylatec.sso.v2.model;

/**
 * Reply of oauth2/wechat/check: whether the WeChat account is bound to a user.
 */
public class SSOWechatCheckBean extends SSOBaseBean {
    public boolean bind;
}
