package cn.sylatec.library.share;

/**
 * Share targets of {@link ShareManager}.
 */
public enum ShareChannel {
    WECHAT, WECHATMOMENT, WECHAT_FAVORITE, QQ, QZONE, SINAWEIBO, COPYURL
}
