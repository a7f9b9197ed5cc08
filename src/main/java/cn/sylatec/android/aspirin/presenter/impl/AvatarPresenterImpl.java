/*
 * Starts an avatar upload for an InfoView. Results return through an InfoViewBridge handed to the
 * PersonInfoPresenter parent, which calls back into the same view.
 */
package cn.sylatec.android.aspirin.presenter.impl;

import android.content.Context;
import android.net.Uri;

import cn.sylatec.android.aspirin.presenter.AvatarPresenter;
import cn.sylatec.android.aspirin.presenter.PersonInfoPresenter;
import cn.sylatec.android.aspirin.ui.view.InfoView;
import cn.sylatec.android.aspirin.ui.view.ProgressView;

/** Uploads the avatar through the person-info presenter's upload, with the screen's progress dialog. */
public class AvatarPresenterImpl extends PersonInfoPresenter implements AvatarPresenter {

    private final InfoView view;

    public AvatarPresenterImpl(Context context, InfoView view, Object tag) {
        super(context, new InfoViewBridge(context, view), tag);
        this.view = view;
    }

    @Override
    public void uploadAvatar(Uri uri) {
        // Progress is shown only when the view also implements ProgressView, and the bridge's
        // done() dismisses it with the same instanceof check.
        if (view instanceof ProgressView) {
            ((ProgressView) view).showProgress();
        }
        uploadHeadImage(uri);
    }
}
