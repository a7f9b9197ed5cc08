/*
 * Holds a user profile: a numeric id, a nickname, an avatar_url and sex as an int, each with plain
 * accessors.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class PersonInfoBean {
    private int id;
    private String nick_name;
    private String avatar_url;
    /**
     * Stored as an int code. This class gives no meaning to its values, and an unset sex reads as
     * 0.
     */
    private int sex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
