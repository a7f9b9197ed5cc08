package cn.sylatec.android.aspirin.presenter;

import android.net.Uri;

/** Uploads a picked picture as the user's avatar. */
public interface AvatarPresenter {
    void uploadAvatar(Uri uri);
}
