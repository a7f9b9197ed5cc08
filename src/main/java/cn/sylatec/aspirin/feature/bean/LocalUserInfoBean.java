/*
 * Stores the local user profile as a JSONObject keyed by the constants below. Each setter puts a
 * value under its key and swallows the JSONException. Each getter reads its key and falls back to
 * a default when the key is absent or cannot be converted: -1 for sex and children type, 0 for id,
 * the current time for birthday. Since the class is itself a JSONObject, toString() gives its JSON
 * text and the String constructor parses that text back.
 */
package cn.sylatec.aspirin.feature.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存用户信息
 */
public class LocalUserInfoBean extends JSONObject {

  public static final String NICK_NAME = "nick_name";//本地用户昵称
  public static final String BIRTHDAY = "birthday";//本地用户生日
  public static final String CHILDREN_TYPE = "children_type";//本地用户儿童类型
  public static final String SEX = "sex";//本地用户性别
  public static final String ID = "id";//本地用户ID

  public LocalUserInfoBean() {
  }

  public LocalUserInfoBean(String json) throws JSONException {
    super(json);
  }

  public LocalUserInfoBean(JSONObject jsonObject) throws JSONException {
    // Copies only the nick name, sex, birthday and id keys that are present in the source;
    // children_type is not carried over.
    super(jsonObject, new String[] { NICK_NAME, SEX, BIRTHDAY, ID });
  }

  /**
   * 获取本地用户昵称
   */
  public String getNickName() {
    String nickName = "";
    try {
      // Falls back to the initial value when the key is absent.
      nickName = getString(NICK_NAME);
    } catch (JSONException ignored) {
    }
    return nickName;
  }

  /**
   * 设置本地用户昵称
   */
  public void setNickName(String nickName) {
    try {
      // In org.json, putting a null value removes the key, so a later getNickName falls back to
      // its default.
      put(NICK_NAME, nickName);
    } catch (JSONException ignored) {
    }
  }

  /**
   * 设置儿童状态类型
   */
  public void setChildrenType(int childrenType) {
    try {
      put(CHILDREN_TYPE, childrenType);
    } catch (JSONException ignored) {
    }
  }

  /**
   * 获取儿童状态
   */
  public int getChildrenType() {
    int childrenType = -1;
    try {
      // getInt also converts numeric strings and doubles; any other value, or a missing key,
      // leaves -1.
      childrenType = getInt(CHILDREN_TYPE);
    } catch (JSONException ignored) {

    }
    return childrenType;
  }

  /**
   * 设置本地性别
   */
  public void setSex(int sex) {
    try {
      put(SEX, sex);
    } catch (JSONException ignored) {
    }
  }

  /**
   * 获取本地性别
   */
  public int getSex() {
    int sex = -1;
    try {
      // Missing or non-numeric values leave the -1 default.
      sex = getInt(SEX);
    } catch (JSONException ignored) {
    }
    return sex;
  }

  /**
   * 设置本地生日
   */
  public void setBirthday(long birthday) {
    try {
      put(BIRTHDAY, birthday);
    } catch (JSONException ignored) {
    }
  }

  public long getBirthday() {
    long birthday;
    try {
      birthday = getLong(BIRTHDAY);
    } catch (JSONException ignored) {
      // With no stored birthday, each call returns the current epoch milliseconds, so two calls
      // can differ.
      birthday = System.currentTimeMillis();
    }
    return birthday;
  }

  public int getId() {
    int id = 0;
    try {
      // A missing or non-numeric id leaves 0.
      id = getInt(ID);
    } catch (JSONException ignored) {

    }
    return id;
  }

  public void setId(int id) {
    try {
      put(ID, id);
    } catch (JSONException ignored) {
    }
  }
}
