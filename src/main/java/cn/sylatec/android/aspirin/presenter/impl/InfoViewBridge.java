/*
 * Adapts PersonInfoView callbacks to the older InfoView. The profile bean is copied into a
 * PersonInfo whose age is worked out from the locally stored birthday, and each edit result maps
 * to one InfoView call. Failures become toasts or avatar errors. Most callbacks first call done()
 * to dismiss a progress dialog when the view is also a ProgressView.
 */
package cn.sylatec.android.aspirin.presenter.impl;

import cn.sylatec.android.aspirin.bean.PersonInfoBean;
import cn.sylatec.android.aspirin.bean.LocalUserInfoBean;
import cn.sylatec.android.aspirin.bean.personinfo.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.personinfo.PersonInfo;
import cn.sylatec.android.aspirin.ui.view.InfoView;
import cn.sylatec.android.aspirin.ui.view.PersonInfoView;
import cn.sylatec.android.aspirin.ui.view.ProgressView;

import java.util.Calendar;

/**
 * Hands the person-info presenter's answers to the older screen's InfoView: the loaded profile
 * with the age from the stored birthday, each saved field, and failures as a toast.
 */
class InfoViewBridge implements PersonInfoView {

    private final android.content.Context context;
    private final InfoView view;

    InfoViewBridge(android.content.Context context, InfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Does nothing for views that are not ProgressView, so callers need not check first.
     */
    private void done() {
        if (view instanceof ProgressView) {
            ((ProgressView) view).dismissProgress();
        }
    }

    /** Whole years from the birthday (epoch ms) to today; 0 without a birthday. */
    static int age(long birthday) {
        // Zero or negative is treated as unset, so a birthday at or before the epoch also yields
        // 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not come yet. Example: born in August of
        // year Y, today in March of Y+24: 24, then March before August gives 23.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birthday would give a negative count, so it is clamped to 0.
        return Math.max(0, age);
    }

    @Override
    public void showPersonInfo(PersonInfoBean bean) {
        PersonInfo info = new PersonInfo();
        info.setId(bean.getId());
        info.setNick_name(bean.getNick_name());
        info.setAvatar_url(bean.getAvatar_url());
        info.setSex(bean.getSex());
        // Age comes from local storage, not from the server bean, and without a local record it is
        // 0.
        LocalUserInfoBean local = cn.sylatec.android.aspirin.common.config.AppConfig.getLocalUserInfo(context);
        info.setAge(local == null ? 0 : age(local.getBirthday()));
        done();
        view.onInfoLoaded(info);
    }

    @Override
    public void editAvatarSuccess() {
        done();
        view.onAvatarSaved();
    }

    @Override
    public void editSexSuccess() {
        done();
        view.onSexSaved();
    }

    @Override
    public void editNickNameSuccess() {
        done();
        view.onNickSaved();
    }

    @Override
    public void editAgeSuccess() {
        done();
        view.onAgeSaved();
    }

    @Override
    public void editFail(String message) {
        done();
        view.showToast(message);
    }

    @Override
    public void uploadSuccess(cn.sylatec.aspirin.bean.common.PersonHeadImage bean) {
        // Copies the common-package head image field by field into the person-info type, and a
        // null bean is passed on as null.
        PersonHeadImage image = null;
        if (bean != null) {
            image = new PersonHeadImage();
            image.id = bean.id;
            image.path = bean.path;
            image.path_medium = bean.path_medium;
            image.path_small = bean.path_small;
            image.original_name = bean.original_name;
            image.size = bean.size;
            image.is_private = bean.is_private;
        }
        view.onAvatarUploaded(image);
    }

    @Override
    public void uploadFail(String message) {
        done();
        // Upload failures go to onAvatarError, whereas edit failures go to showToast.
        view.onAvatarError(message);
    }

    @Override
    public void showToastMessage(String message) {
        done();
        view.showToast(message);
    }
}
