/*
 * Callbacks for a profile screen: the profile bean, one success per edited field with a single
 * shared editFail, and upload results that carry the new head image bean.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.PersonInfoBean;

public interface PersonInfoView extends BaseView{

    void showPersonInfo(PersonInfoBean bean);

    void editAvatarSuccess();

    void editSexSuccess();

    void editNickNameSuccess();

    void editAgeSuccess();

    void editFail(String message);

    void uploadSuccess(PersonHeadImage bean);

    void uploadFail(String message);
}
