/*
 * Startup callback that says whether to show an ad, with an image URL that may be null.
 */
package cn.sylatec.android.aspirin.ui.view;

import android.support.annotation.Nullable;

public interface StartUpView {

    void checkAdStatusSuccess(boolean isShowAd, @Nullable String adImgUrl);
}
