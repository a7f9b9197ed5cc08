/*
 * Callbacks for one screen: a loaded profile, a toast, and a saved signal for age, nickname, sex
 * and avatar, with error text for all but age; the avatar reports upload and save separately.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.personinfo.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.personinfo.PersonInfo;

/** The older person-info screen as its presenters report to it. */
public interface InfoView {
    void onInfoLoaded(PersonInfo personInfo);

    void showToast(String value);

    void onAgeSaved();

    void onNickSaved();

    void onNickError(String value);

    void onSexSaved();

    void onSexError(String value);

    void onAvatarUploaded(PersonHeadImage headImage);

    void onAvatarSaved();

    void onAvatarError(String value);
}
