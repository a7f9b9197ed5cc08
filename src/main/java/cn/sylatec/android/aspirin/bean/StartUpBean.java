/*
 * Turns a startup response into a success flag and a raw data string, and can read such a string
 * as a JSON array to take the first picture entry.
 */
package cn.sylatec.android.aspirin.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartUpBean {
    public boolean success;
    public String data;

    /**
     * Missing keys leave the defaults, null data and false success; a present key of the wrong
     * type throws JSONException and the whole result becomes null.
     */
    static public StartUpBean parseJson(JSONObject jsonObject) {
        StartUpBean bean = new StartUpBean();
        try {
            if (jsonObject.has("data")) {
                bean.data = jsonObject.getString("data");
            }
            if (jsonObject.has("success")) {
                bean.success = jsonObject.getBoolean("success");
            }
        } catch (JSONException e) {
            bean = null;
        }
        return bean;
    }

    /**
     * Returns a bean only when s is non-empty JSON whose array has a first object; for
     * [{"picUrl":"a"}] it yields picUrl "a" and picPath null, while "", "[]" or malformed text
     * give null.
     */
    static public PictureUrlBean getPicUrl(String s) {
        try {
            PictureUrlBean bean = new PictureUrlBean();
            if (!TextUtils.isEmpty(s)) {
                JSONArray array = new JSONArray(s);
                if (array.length() > 0) {
                    JSONObject jsonObject = array.getJSONObject(0);
                    if (jsonObject.has("picPath")) {
                        bean.picPath = jsonObject.getString("picPath");
                    }
                    if (jsonObject.has("picUrl")) {
                        bean.picUrl = jsonObject.getString("picUrl");
                    }
                    return bean;
                }
            }
        } catch (JSONException e) {
            // malformed JSON yields no picture
        }
        return null;
    }

    static public class PictureUrlBean {
        public String picPath;
        public String picUrl;
    }
}
