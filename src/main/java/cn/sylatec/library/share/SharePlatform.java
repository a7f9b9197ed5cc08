package cn.sylatec.library.share;

/**
 * Share targets as the app-recommend screen names them; each is the {@link ShareChannel} of the
 * same name.
 */
public enum SharePlatform {
    WECHAT, WECHATMOMENT, WECHAT_FAVORITE, QQ, QZONE, SINAWEIBO, COPYURL;

    public ShareChannel toChannel() {
        return ShareChannel.valueOf(name());
    }

    public static SharePlatform of(ShareChannel channel) {
        return channel == null ? null : SharePlatform.valueOf(channel.name());
    }
}
