/*
 * Sends a share to QQ. The constructor stores the parameters and clears isQZone. share() picks the
 * BaseShare method by parameter type: 1 text, 2 image, 3 URL, 4 music, 5 video; any other value
 * does nothing.
 */
package cn.sylatec.library.share.api.qq;

import cn.sylatec.library.share.api.ShareParams;

public class QQShare extends BaseShare {


    public QQShare(ShareParams params) {
        super();
        mParams = params;
        isQZone = false;
    }

    /**
     * Always returns false; nothing is checked here.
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
