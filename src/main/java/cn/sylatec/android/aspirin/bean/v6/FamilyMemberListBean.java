/*
 * Holds the data part of a family member answer whose single records can be written to a Parcel,
 * reached through getData() and then getItems(). Only ItemsBean implements Parcelable; the outer
 * types do not. ItemsBean writes its nine fields in one fixed order of types, and its Parcel
 * constructor reads them back in that same order. The platform reaches that constructor through
 * the static field CREATOR, which it looks up by that exact name.
 */
package cn.sylatec.android.aspirin.bean.v6;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class FamilyMemberListBean extends CommonBean {
    /**
     * Null until set. This wrapper does not implement Parcelable, so only single items can go into
     * a Parcel.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored and returned by reference and null unless set. Callers must check for null before
         * iterating.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Has the same nine fields as FamilyMemberBean.ItemsBean. A new field needs a write in
         * writeToParcel and a read at the same position in the Parcel constructor, or it is lost
         * when the item goes through a Parcel.
         */
        public static class ItemsBean implements Parcelable {
            private int id;
            private String name;
            private int sex;
            private String birthday;
            private float height;
            private float weight;
            private String disease_info;
            private long updated;
            private boolean delected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public float getHeight() {
                return height;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public float getWeight() {
                return weight;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public String getDisease_info() {
                return disease_info;
            }

            public void setDisease_info(String disease_info) {
                this.disease_info = disease_info;
            }

            public long getUpdated() {
                return updated;
            }

            public void setUpdated(long updated) {
                this.updated = updated;
            }

            public boolean isDelected() {
                return delected;
            }

            public void setDelected(boolean delected) {
                this.delected = delected;
            }


            /**
             * Keeps an empty constructor beside the Parcel one, so an item can still be built
             * blank and filled through its setters.
             */
            public ItemsBean() {
            }

            /** Reads the fields in the order writeToParcel writes them. */
            protected ItemsBean(Parcel in) {
                // A Parcel carries no field names, only values in order. Reading a string where
                // writeToParcel put an int, or swapping two reads, shifts every later value into
                // the wrong field.
                id = in.readInt();
                name = in.readString();
                sex = in.readInt();
                birthday = in.readString();
                height = in.readFloat();
                weight = in.readFloat();
                disease_info = in.readString();
                updated = in.readLong();
                // The boolean travels as one byte: true is written as 1 and read back as 1 != 0,
                // which is true. Any non-zero byte reads as true.
                delected = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Strings such as name may be null. Parcel.writeString accepts null and readString
                // returns it as null, so no null check is needed here.
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeInt(sex);
                dest.writeString(birthday);
                dest.writeFloat(height);
                dest.writeFloat(weight);
                dest.writeString(disease_info);
                dest.writeLong(updated);
                // Written last, so it is read last. A field added after it must also be read after
                // the byte read in the constructor.
                dest.writeByte((byte) (delected ? 1 : 0));
            }

            @Override
            public int describeContents() {
                // Returns 0, which tells the platform the item holds no file descriptors.
                return 0;
            }

            /**
             * The platform finds this by the exact name CREATOR when it rebuilds an item.
             * createFromParcel calls the Parcel constructor, and newArray gives a typed array of
             * the requested size.
             */
            public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                @Override
                public ItemsBean createFromParcel(Parcel source) {
                    return new ItemsBean(source);
                }

                @Override
                public ItemsBean[] newArray(int size) {
                    return new ItemsBean[size];
                }
            };
        }

    }
}
