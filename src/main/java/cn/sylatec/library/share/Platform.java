package cn.sylatec.library.share;

/**
 * Share targets of the old share API (ShareAPI, IShare).
 */
public enum Platform {
    WECHAT, WECHATMOMENT, WECHAT_FAVORITE, QQ, QZONE, SINAWEIBO, COPYURL
}
