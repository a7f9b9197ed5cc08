/*
 * Shares to WeChat Moments. The constructor records WECHATMOMENT on ShareAPI, so getScene selects
 * the timeline scene. share() reports error code 2 when WeChat is not installed, and otherwise
 * dispatches types 1 to 5 to the matching BaseShare method. Any other type does nothing.
 */
package cn.sylatec.library.share.api.wx;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.R;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.entity.Error;

/**
 * Moments
 */
public class MomentsShare extends BaseShare {

    public MomentsShare(ShareParams params) {
        super(Platform.WECHATMOMENT);
        this.mParams = params;
    }

    @Override
    public void share() {
        if (!mApi.isWXAppInstalled()) {
            Error error = new Error(2, ShareAPI.newInstance().getContext().getString(R.string.wechat_not_install), "");
            mListener.onError(Platform.WECHATMOMENT, error);
        } else {
            // The QR-code intent branch in shareImage applies only to WECHAT, so a type 2 share
            // here always goes through the SDK.
            switch (mParams.getType()) {
                case 1:
                    shareText();
                    break;
                case 2:
                    shareImage();
                    break;
                case 3:
                    shareURL();
                    break;
                case 4:
                    shareMusic();
                    break;
                case 5:
                    shareVideo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean checkArgs() {
        return false;
    }
}
