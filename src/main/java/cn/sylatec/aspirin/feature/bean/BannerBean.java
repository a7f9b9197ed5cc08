/*
 * Describes one banner, with its display size, link, timing, version bounds and status fields, and
 * can travel in a Parcel. The image address sits in two private fields and is reached through
 * getImageUrl. writeToParcel and the Parcel constructor must keep the same field order. Both put
 * position before width and height, unlike the declaration order, so a new field must go at the
 * same spot in both.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BannerBean implements Parcelable {
    public int id;

    public String name;

    private String pic_url;

    private String img_url;

    public String href_url;

    public int width;

    public int height;

    public int position;

    public String active_time;

    public int status;

    public boolean deleted;

    public String create_time;

    public String modify_time;

    public int creator;

    public int modifier;

    public int type;

    public String min_version;

    public String max_version;

    public int target_source; // 0 默认 ，1 营销活动券 2 药品专区 4 特惠推广（客户端不用）


    /**
     * Prefers pic_url and falls back to img_url when pic_url is null or empty. For example,
     * pic_url "" and img_url "b.png" gives "b.png". The fallback is returned unchecked, so it may
     * itself be null.
     */
    public String getImageUrl() {
        return TextUtils.isEmpty(pic_url) ? img_url : pic_url;
    }

    public BannerBean() {
    }

    protected BannerBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pic_url = in.readString();
        this.img_url = in.readString();
        this.href_url = in.readString();
        this.position = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.active_time = in.readString();
        this.status = in.readInt();
        // deleted is read back from a single byte, where any non-zero value means true.
        this.deleted = in.readByte() != 0;
        this.create_time = in.readString();
        this.modify_time = in.readString();
        this.creator = in.readInt();
        this.modifier = in.readInt();
        this.type = in.readInt();
        this.min_version = in.readString();
        this.max_version = in.readString();
        this.target_source = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic_url);
        dest.writeString(this.img_url);
        dest.writeString(this.href_url);
        dest.writeInt(this.position);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.active_time);
        dest.writeInt(this.status);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.create_time);
        dest.writeString(this.modify_time);
        dest.writeInt(this.creator);
        dest.writeInt(this.modifier);
        dest.writeInt(this.type);
        dest.writeString(this.min_version);
        dest.writeString(this.max_version);
        dest.writeInt(this.target_source);
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };
}
