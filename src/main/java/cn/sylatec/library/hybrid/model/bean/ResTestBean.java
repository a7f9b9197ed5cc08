/*
 * Reply holding a status code and the list of test packages. Each entry carries an id and a
 * description and can be passed inside a Parcel.
 */
package cn.sylatec.library.hybrid.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of the test package list (old hybrid API).
 */
public class ResTestBean {

    /**
     * Both fields are only read through the getters below, and result stays null when the reply
     * has none.
     */
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Parcelable {
        private String id;
        private String desc;

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public ResultBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them, id then desc. Changing one
         * order without the other would swap the two values.
         */
        protected ResultBean(Parcel in) {
            id = in.readString();
            desc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(desc);
        }

        @Override
        public int describeContents() {
            // Entries hold no file descriptors, so no content flags are reported.
            return 0;
        }

        /**
         * Android finds this field by name to rebuild entries and arrays from a Parcel, so it has
         * to stay public static final.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
