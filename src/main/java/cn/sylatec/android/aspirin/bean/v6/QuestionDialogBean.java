/*
 * Holds a response whose data carries a list of items, each reduced to an int id. Of the types
 * declared here, only ItemsBean implements Parcelable. Single items or item lists can therefore go
 * through an Android Parcel, while the outer object and DataBean cannot.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class QuestionDialogBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean implements android.os.Parcelable {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public ItemsBean() {
            }

            /**
             * Reads back exactly what writeToParcel wrote, so any field added later must be
             * written and read in the same order in both places.
             */
            protected ItemsBean(android.os.Parcel in) {
                id = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeInt(id);
            }

            /**
             * Creator resolves to Parcelable.Creator through the implemented interface. Android
             * looks up this CREATOR field by name when it rebuilds an ItemsBean or an ItemsBean
             * array from a Parcel.
             */
            public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                @Override
                public ItemsBean createFromParcel(android.os.Parcel in) {
                    return new ItemsBean(in);
                }

                @Override
                public ItemsBean[] newArray(int size) {
                    return new ItemsBean[size];
                }
            };

        }

    }
}
