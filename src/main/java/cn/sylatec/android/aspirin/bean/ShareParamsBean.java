/*
 * Extends the share parameters with a separate Weibo text, passing the channel straight to the
 * superclass constructor.
 */
package cn.sylatec.android.aspirin.bean;

import cn.sylatec.library.share.api.ShareParams;

public class ShareParamsBean extends ShareParams {

    private String weiBoText;

    public ShareParamsBean(int shareChannel) {
        super(shareChannel);
    }

    public String getWeiBoText() {
        return weiBoText;
    }

    public void setWeiBoText(String weiBoText) {
        this.weiBoText = weiBoText;
    }
}
