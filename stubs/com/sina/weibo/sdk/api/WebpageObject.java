// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk), not served by any registry.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String defaultText;
}
