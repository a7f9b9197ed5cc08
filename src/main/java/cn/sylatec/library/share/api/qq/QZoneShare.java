/*
 * Uses the same dispatch as QQShare but sets isQZone. BaseShare therefore sends links through the
 * QZone call and reports every result under QZONE, and text and image shares end in an error
 * instead.
 */
package cn.sylatec.library.share.api.qq;

import cn.sylatec.library.share.api.ShareParams;

public class QZoneShare extends  BaseShare {

    public QZoneShare(ShareParams params) {
        super();
        mParams = params;
        isQZone = true;
    }
    /**
     * Always returns false without checking anything.
     */
    @Override
    public boolean checkArgs() {
        return false;
    }

    @Override
    public void share() {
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
        }
    }


}
