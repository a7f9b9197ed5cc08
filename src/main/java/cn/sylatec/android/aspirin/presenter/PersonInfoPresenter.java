/*
 * Loads and edits the signed-in user's profile. getPersonInfo copies the nick name, sex and id
 * from the server into the locally stored user info and saves it before showing the response. Each
 * edit method sends one field as a string. Success goes to a view method for that field, and
 * failure goes to the shared editFail with the server message. uploadHeadImage sends a local image
 * file and reports back through uploadSuccess or uploadFail.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.net.Uri;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.LocalUserInfoBean;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.PersonInfoBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.PersonInfoView;

import java.io.File;

public class PersonInfoPresenter extends LegacyBasePresenter<PersonInfoView> {

    public PersonInfoPresenter(Context context, PersonInfoView personInfoView, Object t) {
        super(context, t);
        setViewer(personInfoView);
    }

    public void getPersonInfo() {
        final PersonInfoView personInfoView = getViewer();
        mApi.selectPersonInfo(new ResponseListener<PersonInfoBean>() {
            @Override
            public void success(PersonInfoBean response) {
                //更新基本信息
                LocalUserInfoBean localUserInfoBean = AppConfig.getLocalUserInfo(mContext);
                // Only these three fields are overwritten, every other stored field keeps its
                // value, and the merged copy is saved before the view is updated.
                localUserInfoBean.setNickName(response.getNick_name());
                localUserInfoBean.setSex(response.getSex());
                localUserInfoBean.setId(response.getId());
                AppConfig.setLocalUserInfo(mContext, localUserInfoBean);
                personInfoView.showPersonInfo(response);
            }

            @Override
            public void fail(String message) {
                personInfoView.showToastMessage(message);
            }
        });
    }

    public void editAge(String birthday) {
        final PersonInfoView personInfoView = getViewer();
        mApi.updateAge(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean response) {
                personInfoView.editAgeSuccess();
            }

            @Override
            public void fail(String message) {
                personInfoView.editFail(message);
            }
        }, birthday);
    }

    /**
     * The int is sent as its decimal string, so 1 becomes "1". The Boolean in the response is not
     * examined, so any success callback counts as success.
     */
    public void editSex(int sex) {
        final PersonInfoView personInfoView = getViewer();
        mApi.updateSex(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean response) {
                personInfoView.editSexSuccess();
            }

            @Override
            public void fail(String message) {
                personInfoView.editFail(message);
            }
        }, String.valueOf(sex));
    }

    public void editNickName(String nickName) {
        final PersonInfoView personInfoView = getViewer();
        mApi.updateNickName(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean response) {
                personInfoView.editNickNameSuccess();
            }

            @Override
            public void fail(String message) {
                personInfoView.editFail(message);
            }
        }, nickName);
    }

    /**
     * Uses the same string conversion as editSex, and sends an avatar id rather than image data,
     * unlike uploadHeadImage.
     */
    public void editAvatar(int avatarId) {
        final PersonInfoView personInfoView = getViewer();
        mApi.updateAvatar(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean response) {
                personInfoView.editAvatarSuccess();
            }

            @Override
            public void fail(String message) {
                personInfoView.editFail(message);
            }
        }, String.valueOf(avatarId));
    }

    public void uploadHeadImage(Uri imageUrl) {
        final PersonInfoView personInfoView = getViewer();

        // The File is built from the uri path alone, ignoring scheme and authority, so this only
        // reaches the image when the uri names a file on local storage.
        File file = new File(imageUrl.getPath());
        mApi.uploadHeaderFile(mContext, file, new ResponseListener<PersonHeadImage>() {
            @Override
            public void success(PersonHeadImage response) {
                personInfoView.uploadSuccess(response);
            }

            @Override
            public void fail(String message) {
                // The server message is dropped and a fixed network-error string from resources is
                // shown instead.
                personInfoView.uploadFail(mContext.getString(R.string.message_network_error));
            }
        });
    }
}
