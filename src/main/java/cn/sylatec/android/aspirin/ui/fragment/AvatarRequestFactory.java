package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Context;

import cn.sylatec.android.aspirin.common.utils.NetUtil;
import cn.sylatec.aspirin.AppGlobals;

/**
 * Gives the drawers the avatar address of the signed-in user (the one changed in the app, else the
 * SSO account's).
 */
public class AvatarRequestFactory {

    private static final AvatarRequestFactory INSTANCE = new AvatarRequestFactory();

    public static AvatarRequestFactory getInstance() {
        return INSTANCE;
    }

    public String create() {
        Context context = AppGlobals.getAppContext();
        return context == null ? null : NetUtil.getUserAvatar(context);
    }
}
