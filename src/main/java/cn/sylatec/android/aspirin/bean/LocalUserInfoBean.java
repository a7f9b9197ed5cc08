/*
 * Keeps a few user fields as keys inside a JSONObject subclass, so one object can be turned into
 * JSON text and also read through typed getters. Each setter puts one key and each getter reads it
 * back. If the key is missing or cannot be coerced, a getter falls back to a default: an empty
 * string for the nick name, -1 for sex, 0 for id, and the current time for birthday.
 */
package cn.sylatec.android.aspirin.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalUserInfoBean extends JSONObject {

    private static final String NICK_NAME = "nick_name";
    private static final String SEX = "sex";
    private static final String BIRTHDAY = "birthday";
    private static final String ID = "id";

    public LocalUserInfoBean() {
    }

    public LocalUserInfoBean(String jsonString) throws JSONException{
        super(jsonString);
    }

    public LocalUserInfoBean(JSONObject jsonObject) throws JSONException{
        // Copies only the four known keys from the given object; names absent there are skipped.
        // The new object may therefore lack some keys, and their getters then return defaults.
        super(jsonObject, new String[]{NICK_NAME, SEX, BIRTHDAY, ID});
    }

    public String getNickName(){
        String nickName = "";
        try {
            // getString also returns non-string values, such as a number, converted to text.
            nickName = this.getString(NICK_NAME);
        } catch (JSONException e) {
        }
        return nickName;
    }

    public void setNickName(String nickName){
        try {
            this.put(NICK_NAME, nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSex(int sex){
        try {
            this.put(SEX, sex);
        } catch (JSONException e) {
        }
    }

    public int getSex(){
        int sex = -1;
        try {
            sex = this.getInt(SEX);
        } catch (JSONException e) {
        }
        return sex;
    }

    public void setBirthday(long birthday){
        try {
            this.put(BIRTHDAY, birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getBirthday(){
        long birthday;
        try {
            birthday = this.getLong(BIRTHDAY);
        } catch (JSONException e) {
            // A missing birthday reads as the moment of the call, so two calls can return
            // different values until a birthday is stored.
            birthday = System.currentTimeMillis();
        }
        return birthday;
    }

    public int getId(){
        int id = 0;
        try {
            id = getInt(ID);
        } catch (JSONException e) {
        }
        return id;
    }

    public void setId(int id){
        try {
            put(ID, id);
        } catch (JSONException e) {
        }
    }
}
