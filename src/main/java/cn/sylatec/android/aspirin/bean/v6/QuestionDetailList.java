/*
 * Holds one page of question records. data carries the page counters and the item list, and each
 * ItemsBean nests a DoctorBean. ItemsBean and DoctorBean both implement Parcelable, so one
 * question together with its doctor can go into a Parcel. ItemsBean.writeToParcel writes its own
 * fields in a fixed order and hands the doctor to DoctorBean.writeToParcel partway through. Both
 * Parcel constructors read everything back in the same sequence. The DataBean wrapper and its
 * counters are not Parcelable.
 */
package cn.sylatec.android.aspirin.bean.v6;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class QuestionDetailList extends CommonBean {
    /**
     * Null until set, so code that reaches through getData() to the items or counters needs a null
     * check.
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
         * Holds only the records of one page. Its size is never compared with items_per_page here,
         * so a short last page or a mismatched count passes unchecked.
         */
        private List<ItemsBean> items;
        /**
         * The four counters are stored exactly as set, and none is derived from another here. For
         * example, nothing works out total_pages from total_items and items_per_page, so paging
         * code relies on the values it was given.
         */
        private int items_per_page;
        /**
         * Kept as given. This class does not fix whether counting starts at 0 or 1, so code asking
         * for the next page must follow whatever base the values use.
         */
        private int page_index;
        private int total_items;
        private int total_pages;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public int getItems_per_page() {
            return items_per_page;
        }

        public void setItems_per_page(int items_per_page) {
            this.items_per_page = items_per_page;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        /**
         * A field left out of writeToParcel is lost when an item goes through a Parcel. Each new
         * field needs a write there and a read at the same position in the Parcel constructor.
         */
        public static class ItemsBean implements Parcelable {
            private int id;
            private String content;
            /**
             * limit_free and limit_end_timestamp sit side by side but are never checked against
             * each other here. The flag defaults to false and the timestamp to 0.
             */
            private boolean limit_free;
            private long limit_end_timestamp;
            /**
             * May be null. writeParcelable writes a null marker and readParcelable returns null
             * for it, so a missing doctor is still null after a Parcel round trip.
             */
            private DoctorBean doctor;
            /**
             * This flat doctor id is kept apart from doctor, and nothing here keeps it equal to
             * doctor's user_id or id.
             */
            private int doctor_user_id;
            private String avatar;
            private String nickname;
            /**
             * A plain int with no unit fixed here. It defaults to 0 when never set, which cannot
             * be told apart from a sent 0.
             */
            private int price;
            private int viewer_count;
            private String section_name;
            private int status;
            private int order_status;
            private int unified_order_id;
            private String order_id;
            private int star;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isLimit_free() {
                return limit_free;
            }

            public void setLimit_free(boolean limit_free) {
                this.limit_free = limit_free;
            }

            public long getLimit_end_timestamp() {
                return limit_end_timestamp;
            }

            public void setLimit_end_timestamp(long limit_end_timestamp) {
                this.limit_end_timestamp = limit_end_timestamp;
            }

            public DoctorBean getDoctor() {
                return doctor;
            }

            public void setDoctor(DoctorBean doctor) {
                this.doctor = doctor;
            }

            public int getDoctor_user_id() {
                return doctor_user_id;
            }

            public void setDoctor_user_id(int doctor_user_id) {
                this.doctor_user_id = doctor_user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getViewer_count() {
                return viewer_count;
            }

            public void setViewer_count(int viewer_count) {
                this.viewer_count = viewer_count;
            }

            public String getSection_name() {
                return section_name;
            }

            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getUnified_order_id() {
                return unified_order_id;
            }

            public void setUnified_order_id(int unified_order_id) {
                this.unified_order_id = unified_order_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            /**
             * Has twelve fields, two more than the doctor type in QuestionCommonBean: id and
             * star_user_count. Its bytes are written inline inside ItemsBean's Parcel data, so a
             * change to its order also shifts every ItemsBean field that follows the doctor.
             */
            public static class DoctorBean implements Parcelable {
                /**
                 * Carries two ids, id and user_id, as separate ints. ItemsBean.doctor_user_id is
                 * compared with neither of them here.
                 */
                private int id;
                private int user_id;
                private String avatar;
                private String nickname;
                private boolean vip;
                private String hospital_name;
                private String job_title_name;
                private String section_name;
                private int reply_count;
                /**
                 * star_sum and star_user_count are both kept as raw ints, and nothing here divides
                 * one by the other. In int arithmetic, 45 / 10 gives 4, not 4.5, and a zero
                 * star_user_count as the divisor would throw ArithmeticException.
                 */
                private int star_sum;
                private int star_user_count;
                private String simuid;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public boolean isVip() {
                    return vip;
                }

                public void setVip(boolean vip) {
                    this.vip = vip;
                }

                public String getHospital_name() {
                    return hospital_name;
                }

                public void setHospital_name(String hospital_name) {
                    this.hospital_name = hospital_name;
                }

                public String getJob_title_name() {
                    return job_title_name;
                }

                public void setJob_title_name(String job_title_name) {
                    this.job_title_name = job_title_name;
                }

                public String getSection_name() {
                    return section_name;
                }

                public void setSection_name(String section_name) {
                    this.section_name = section_name;
                }

                public int getReply_count() {
                    return reply_count;
                }

                public void setReply_count(int reply_count) {
                    this.reply_count = reply_count;
                }

                public int getStar_sum() {
                    return star_sum;
                }

                public void setStar_sum(int star_sum) {
                    this.star_sum = star_sum;
                }

                public int getStar_user_count() {
                    return star_user_count;
                }

                public void setStar_user_count(int star_user_count) {
                    this.star_user_count = star_user_count;
                }

                public String getSimuid() {
                    return simuid;
                }

                public void setSimuid(String simuid) {
                    this.simuid = simuid;
                }


                /**
                 * Keeps an empty constructor beside the Parcel one, so a doctor can still be built
                 * blank and filled through its setters.
                 */
                public DoctorBean() {
                }

                /** Reads the fields in the order writeToParcel writes them. */
                protected DoctorBean(Parcel in) {
                    // Reads types in the sequence writeToParcel writes them: int, int, string,
                    // string, byte, three strings, three ints, then a string. Changing one side
                    // without the other shifts every later field.
                    id = in.readInt();
                    user_id = in.readInt();
                    avatar = in.readString();
                    nickname = in.readString();
                    // vip travels as one byte: true is written as 1, and the read turns any
                    // non-zero byte back into true.
                    vip = in.readByte() != 0;
                    hospital_name = in.readString();
                    job_title_name = in.readString();
                    section_name = in.readString();
                    reply_count = in.readInt();
                    star_sum = in.readInt();
                    star_user_count = in.readInt();
                    simuid = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeInt(user_id);
                    dest.writeString(avatar);
                    dest.writeString(nickname);
                    dest.writeByte((byte) (vip ? 1 : 0));
                    dest.writeString(hospital_name);
                    dest.writeString(job_title_name);
                    dest.writeString(section_name);
                    dest.writeInt(reply_count);
                    dest.writeInt(star_sum);
                    dest.writeInt(star_user_count);
                    dest.writeString(simuid);
                }

                @Override
                public int describeContents() {
                    // Returns 0, which tells the platform the doctor holds no file descriptors.
                    return 0;
                }

                /**
                 * ItemsBean's call to readParcelable finds this field by the name CREATOR to
                 * rebuild the nested doctor. createFromParcel calls the Parcel constructor, and
                 * newArray gives a typed array of the requested size.
                 */
                public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
                    @Override
                    public DoctorBean createFromParcel(Parcel source) {
                        return new DoctorBean(source);
                    }

                    @Override
                    public DoctorBean[] newArray(int size) {
                        return new DoctorBean[size];
                    }
                };
            }


            /**
             * Keeps an empty constructor beside the Parcel one, so an item can still be built
             * blank and filled through its setters.
             */
            public ItemsBean() {
            }

            /** Reads the fields in the order writeToParcel writes them. */
            protected ItemsBean(Parcel in) {
                // Reads sixteen values in writeToParcel's sequence: int, string, byte, long, the
                // nested doctor, int, two strings, two ints, string, three ints, string, int. A
                // mismatch on either side shifts every later field.
                id = in.readInt();
                content = in.readString();
                limit_free = in.readByte() != 0;
                limit_end_timestamp = in.readLong();
                // Passing DoctorBean's class loader lets the platform resolve the class name
                // written ahead of the doctor's fields. Those bytes sit between
                // limit_end_timestamp and doctor_user_id, so DoctorBean's read and write orders
                // must also stay matched.
                doctor = in.readParcelable(DoctorBean.class.getClassLoader());
                doctor_user_id = in.readInt();
                avatar = in.readString();
                nickname = in.readString();
                price = in.readInt();
                viewer_count = in.readInt();
                section_name = in.readString();
                status = in.readInt();
                order_status = in.readInt();
                unified_order_id = in.readInt();
                order_id = in.readString();
                star = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(content);
                // limit_free is written as one byte, 1 for true and 0 for false. The constructor
                // reads it back with != 0.
                dest.writeByte((byte) (limit_free ? 1 : 0));
                dest.writeLong(limit_end_timestamp);
                // Writes the doctor's class name followed by DoctorBean's own fields, or a null
                // marker when doctor is null. The flags value is passed on unchanged.
                dest.writeParcelable(doctor, flags);
                dest.writeInt(doctor_user_id);
                dest.writeString(avatar);
                dest.writeString(nickname);
                dest.writeInt(price);
                dest.writeInt(viewer_count);
                dest.writeString(section_name);
                dest.writeInt(status);
                dest.writeInt(order_status);
                dest.writeInt(unified_order_id);
                dest.writeString(order_id);
                // star is written last. A new field goes after it here and after the star read in
                // the constructor, unless both sides put it at the same earlier position.
                dest.writeInt(star);
            }

            @Override
            public int describeContents() {
                // Returns 0, which tells the platform the item holds no file descriptors; the
                // nested DoctorBean also returns 0.
                return 0;
            }

            /**
             * The platform finds this by the exact name CREATOR when it rebuilds an item.
             * createFromParcel calls the Parcel constructor, which in turn rebuilds the nested
             * doctor.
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
