/*
 * Connects the push-notification settings screen to the API. setPushSwitch sends one switch change
 * and reports the switch's resulting state back to the view. queryPushSwitch builds a
 * key-to-PushSettingBean map for the screen. Both read the first element of data.items in the
 * response. For the query, that element's "show" object gives the display text for each key, and
 * its other entries give the on/off states. A failed toggle reports the opposite of the requested
 * state. A failed query reports four default keys, all checked, with local tip strings.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.PushSettingBean;
import cn.sylatec.android.aspirin.common.utils.ErrorUtil;
import cn.sylatec.android.aspirin.common.utils.JsonUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.PushMessageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageSettingPresenter extends LegacyBasePresenter<PushMessageView> {

    public PushMessageSettingPresenter(Context mContext, PushMessageView view, Object tag) {
        super(mContext, tag);
        setViewer(view);
    }

    /**
     * Sends the requested state for one switch key. The view always gets back a (key, state) pair:
     * either the state the server reports, or the opposite of checkStatus, so the UI can roll the
     * toggle back.
     */
    public void setPushSwitch(final String key, final boolean checkStatus) {
        mApi.setPushSwitch(new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                // processResponse returns null for a null or error response or an empty items
                // array. For example, if a request with checkStatus=true returns null here, the
                // view receives false.
                Boolean result = processResponse(response, key);
                if (result != null) {
                    getViewer().setPushSwitchResult(key, result);
                } else {
                    getViewer().setPushSwitchResult(key, !checkStatus);
                }
            }

            @Override
            public void fail(String message) {
                getViewer().setPushSwitchResult(key, !checkStatus);
            }
        }, key, checkStatus);
    }

    public void queryPushSwitch() {
        mApi.queryPushSwitch(new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject) {
                // The map starts empty and is sent to the view on every success path. An error
                // response or an empty items array therefore yields an empty map, not the defaults
                // built in fail().
                Map<String, PushSettingBean> pushSettingBeanMap = new HashMap<>();
                if (jsonObject != null && !ErrorUtil.hasError(jsonObject)) {
                    //获取到返回后，解析顺序
                    JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(jsonObject,
                            "data"), "items");
                    if (jsonArray.length() > 0) {
                        JSONObject result = JsonUtil.getJsonObject(jsonArray, 0);
                        if (result != null) {
                            // 此为提示语句
                            JSONObject showObject = JsonUtil.getJsonObject(result, "show");
                            // First pass: each key under "show" becomes a bean holding its display
                            // text. The checked state is filled in by the second pass.
                            Iterator<String> keyIterator = showObject.keys();
                            while (keyIterator.hasNext()) {
                                String key = keyIterator.next();
                                PushSettingBean pushSettingBean = new PushSettingBean();
                                pushSettingBean.setKey(key);
                                try {
                                    // If the value cannot be read as a string, the bean keeps no
                                    // text but is still added to the map.
                                    pushSettingBean.setValue(showObject.getString(key));
                                } catch (JSONException e) {
                                }
                                pushSettingBeanMap.put(key, pushSettingBean);
                            }
                            // Second pass: every key of the first item other than "show" is a
                            // switch state. Keys missing from "show" get a default bean with a
                            // local tip string. For example, {"show":{}, "open_liked":false}
                            // yields one bean with the liked tip text and checked false.
                            Iterator<String> resultKeyIterator = result.keys();
                            while (resultKeyIterator.hasNext()) {
                                String key = resultKeyIterator.next();
                                if (!key.equals("show")) {
                                    PushSettingBean pushSettingBean = pushSettingBeanMap.get(key);
                                    if (pushSettingBean == null) {
                                        pushSettingBean = getDefaultBean(key);
                                    }
                                    pushSettingBean.setKey(key);
                                    pushSettingBean.setChecked(JsonUtil.getJsonBooleanValue(result, key, true));
                                    pushSettingBeanMap.put(key, pushSettingBean);
                                }
                            }
                        }
                    }
                }
                getViewer().getPushMessageStatusResult(pushSettingBeanMap);
            }

            @Override
            public void fail(String message) {
                Map<String, PushSettingBean> pushSettingBeanMap = new HashMap<>();
                // On failure the screen still gets one bean for each of these four switches, each
                // checked and with its local tip text, so every row can be drawn.
                String[] keys = new String[]{"open_commented", "open_liked", "open_disturb",
                        "open_tag_new_article"};
                for (String key : keys) {
                    PushSettingBean pushSettingBean = getDefaultBean(key);
                    pushSettingBeanMap.put(key, pushSettingBean);
                }
                getViewer().getPushMessageStatusResult(pushSettingBeanMap);
            }
        });
    }

    /**
     * 获取默认提示语句的PushSetting实例
     *
     * @param key 要设置的key
     * @return 需要设置的 PushSetting实例{@link PushSettingBean}
     */
    private PushSettingBean getDefaultBean(String key) {
        // A key outside the four known cases gets no text, but is still returned with its key set
        // and checked true.
        PushSettingBean pushSettingBean = new PushSettingBean();
        switch (key) {
            case "open_commented":
                pushSettingBean.setValue(mContext.getString(R.string.push_tip_commented));
                break;
            case "open_liked":
                pushSettingBean.setValue(mContext.getString(R.string.push_tip_liked));
                break;
            case "open_disturb":
                pushSettingBean.setValue(mContext.getString(R.string.push_tip_distrub));
                break;
            case "open_tag_new_article":
                pushSettingBean.setValue(mContext.getString(R.string.push_tip_tag_new_article));
                break;
        }
        pushSettingBean.setKey(key);
        pushSettingBean.setChecked(true);
        return pushSettingBean;
    }

    /**
     * Reads the state for key from the first element of data.items. Returns null when the response
     * is null, is flagged by ErrorUtil.hasError, or has no items; setPushSwitch treats null as a
     * failed change.
     */
    private Boolean processResponse(JSONObject jsonObject, String key) {
        Boolean b = null;
        if (jsonObject != null && !ErrorUtil.hasError(jsonObject)) {
            JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(jsonObject,
                    "data"), "items");
            if (jsonArray.length() > 0) {
                b = JsonUtil.getJsonBooleanValue(JsonUtil.getJsonObject(jsonArray, 0), key, true);
            }
        }
        return b;
    }
}
