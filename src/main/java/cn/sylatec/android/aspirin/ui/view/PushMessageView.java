/*
 * Callbacks for push settings: a map of settings by string key, and the result of switching one
 * key.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.PushSettingBean;

import java.util.Map;

public interface PushMessageView extends BaseView {

    void getPushMessageStatusResult(Map<String, PushSettingBean> result);

    void setPushSwitchResult(String pushKey, Boolean aBoolean);
}
