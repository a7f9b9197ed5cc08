/*
 * Stores local user settings directly in a JSONObject, with one key per setting, so the bean can
 * be saved and restored as a JSON string. Each getter catches the JSONException raised for a
 * missing or unconvertible key and returns a fixed default, and each setter swallows exceptions
 * from put. The constructors either parse a JSON string, copy selected keys from another object,
 * or start empty.
 */
package cn.sylatec.aspirin.bean.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 本地用户因为登录引导设置等信息保存在本地
 */

public class LocalUserInfoBean extends JSONObject {

    public static final String ID = "id";
    public static final String NICK_NAME = "nick_name";
    public static final String CHILDREN_TYPE = "children_type";
    public static final String SEX = "sex";
    public static final String BIRTHDAY = "birthday";

    public LocalUserInfoBean(String jsonStr) throws JSONException {
        super(jsonStr);
    }

    /**
     * Copies only nick_name, sex, birthday and id. children_type is not copied, so getChildrenType
     * on the copy returns -1.
     */
    public LocalUserInfoBean(JSONObject obj) throws JSONException {
        super(obj, new String[]{NICK_NAME, SEX, BIRTHDAY, ID});
    }

    public LocalUserInfoBean() {
    }

    public String getNickName() {
        String info = "";
        try {
            // getString also converts a non-string value, so a stored 5 comes back as "5".
            info = getString(NICK_NAME);
        } catch (JSONException e) {
            //ignored
        }
        return info;
    }

    public void setNickName(String nickName) {
        try {
            // A null nickName removes the key, after which getNickName returns an empty string.
            put(NICK_NAME, nickName);
        } catch (JSONException e) {
            //ignored
        }
    }

    public void setChildrenType(int type) {
        try {
            put(CHILDREN_TYPE, type);
        } catch (JSONException e) {
            //ignored
        }
    }

    public int getChildrenType() {
        // -1 is returned when the key is missing or its value is not a number.
        int childrenType = -1;
        try {
            // getInt accepts numbers and numeric strings, so "2" gives 2.
            childrenType = getInt(CHILDREN_TYPE);
        } catch (JSONException e) {
            //ignored
        }
        return childrenType;
    }

    public void setSex(int sex) {
        try {
            put(SEX, sex);
        } catch (JSONException e) {
            //ignored
        }
    }

    public int getSex() {
        int sex = -1;
        try {
            sex = getInt(SEX);
        } catch (JSONException e) {
            //ignored
        }
        return sex;
    }

    public void setBirthday(long birthday) {
        try {
            put(BIRTHDAY, birthday);
        } catch (JSONException e) {
            //ignored
        }
    }

    public long getBirthday() {
        // Falls back to the current time in milliseconds, so two calls on a bean without a
        // birthday return different values.
        long birthday = System.currentTimeMillis();
        try {
            birthday = getLong(BIRTHDAY);
        } catch (JSONException e) {
            //ignored
        }
        return birthday;
    }

    public int getId() {
        // Returns 0 when unset, unlike sex and children_type, which fall back to -1.
        int id = 0;
        try {
            id = getInt(ID);
        } catch (JSONException e) {
            //ignored
        }
        return id;
    }

    public void setId(int id) {
        try {
            put(ID, id);
        } catch (JSONException e) {
            //ignored
        }
    }
}
