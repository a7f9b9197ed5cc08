package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a tool sheet: type says how it is shown (a content line or a tappable item),
 * content is the text, params what a tap acts on (a phone number, a url).
 */
public class ToolBean implements Parcelable {
    public String type;
    public String content;
    public String params;

    public ToolBean() {
    }

    public ToolBean(String type, String content, String params) {
        this.type = type;
        this.content = content;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.params);
    }

    protected ToolBean(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.params = in.readString();
    }

    public static final Parcelable.Creator<ToolBean> CREATOR = new Parcelable.Creator<ToolBean>() {
        @Override
        public ToolBean createFromParcel(Parcel source) {
            return new ToolBean(source);
        }

        @Override
        public ToolBean[] newArray(int size) {
            return new ToolBean[size];
        }
    };
}
