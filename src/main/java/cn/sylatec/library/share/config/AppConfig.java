/*
 * Holds the app keys of the share channels in a fluent builder: create returns an empty config,
 * and each setter stores one value and returns the same object so calls can be chained.
 */
package cn.sylatec.library.share.config;

/**
 * App keys of the share channels, set once through ShareState.setConfig.
 */
public class AppConfig {

    private String weixinAppId;
    private String qqAppId;
    private String sinaAppKey;
    private String sinaRedirectUrl;

    public static AppConfig create() {
        return new AppConfig();
    }

    public AppConfig weixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
        return this;
    }

    public AppConfig qqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
        return this;
    }

    public AppConfig sinaAppKey(String sinaAppKey) {
        this.sinaAppKey = sinaAppKey;
        return this;
    }

    public AppConfig sinaRedirectUrl(String sinaRedirectUrl) {
        this.sinaRedirectUrl = sinaRedirectUrl;
        return this;
    }

    /**
     * Pairs with the weixinAppId setter; a key that is never set reads as null.
     */
    public String getWeChatAppId() {
        return weixinAppId;
    }

    public String getQQAppId() {
        return qqAppId;
    }

    public String getSinaAppKey() {
        return sinaAppKey;
    }

    public String getSinaRedirectUrl() {
        return sinaRedirectUrl;
    }
}
