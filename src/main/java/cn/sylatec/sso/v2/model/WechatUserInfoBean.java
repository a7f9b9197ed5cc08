/*
 * Holds a WeChat user-info reply and makes it Parcelable so it can travel in Intents or Bundles;
 * its fields are written and read back in one fixed order.
 */
package cn.sylatec.sso.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeChat sns/userinfo reply.
 */
public class WechatUserInfoBean implements Parcelable {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;

    public WechatUserInfoBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (openid, nickname, sex, then the five
     * remaining strings); reordering either side shifts every later field.
     */
    protected WechatUserInfoBean(Parcel in) {
        openid = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        province = in.readString();
        city = in.readString();
        country = in.readString();
        headimgurl = in.readString();
        unionid = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(headimgurl);
        dest.writeString(unionid);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays when
     * unparcelling.
     */
    public static final Creator<WechatUserInfoBean> CREATOR = new Creator<WechatUserInfoBean>() {
        @Override
        public WechatUserInfoBean createFromParcel(Parcel in) {
            return new WechatUserInfoBean(in);
        }

        @Override
        public WechatUserInfoBean[] newArray(int size) {
            return new WechatUserInfoBean[size];
        }
    };
}
