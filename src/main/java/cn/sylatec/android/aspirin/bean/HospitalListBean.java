/*
 * Wraps one page of a paged list so it can be passed between Android components as a Parcelable.
 * HospitalListBean holds a single DataEntity. That DataEntity carries paging counters, two nested
 * location objects (NextEntity and SelfEntity) and a list of ItemsEntity rows. Each class writes
 * its fields to a Parcel in a fixed order and reads them back in the same order in its Parcel
 * constructor, and its static CREATOR lets Android rebuild instances. Single nested objects go
 * through writeParcelable/readParcelable and the row list through
 * writeTypedList/createTypedArrayList, so any added or moved field must change both sides at
 * matching positions.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HospitalListBean implements Parcelable {
    /**
     * The outer class's only state. It may be null; writeParcelable writes a null marker for it,
     * and readParcelable returns null again.
     */
    private DataEntity data;

    /**
     * Holds the paging counters and the rows. None of the counters are checked against each other
     * or against items.size(), so total_items, total_pages and current_item_count hold exactly
     * what was set.
     */
    public static class DataEntity implements Parcelable {
        private int start_index;
        private int page_index;
        private int total_items;
        private NextEntity next;
        private int total_pages;
        private SelfEntity self;
        private int current_item_count;
        private int items_per_page;
        /**
         * The row list is kept by reference: setItems stores the caller's list and getItems
         * returns that same list, not a copy.
         */
        private List<ItemsEntity> items;

        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public void setNext(NextEntity next) {
            this.next = next;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public void setSelf(SelfEntity self) {
            this.self = self;
        }

        public void setCurrent_item_count(int current_item_count) {
            this.current_item_count = current_item_count;
        }

        public void setItems_per_page(int items_per_page) {
            this.items_per_page = items_per_page;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public int getStart_index() {
            return start_index;
        }

        public int getPage_index() {
            return page_index;
        }

        public int getTotal_items() {
            return total_items;
        }

        public NextEntity getNext() {
            return next;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public SelfEntity getSelf() {
            return self;
        }

        public int getCurrent_item_count() {
            return current_item_count;
        }

        public int getItems_per_page() {
            return items_per_page;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * Same three fields as HospitalNextBean, but Parcelable, so it can be written inside a
         * DataEntity when the whole page is parceled.
         */
        public static class NextEntity  implements Parcelable {
            private String post_code;
            private int location_level;
            private String location_level_name;

            public void setPost_code(String post_code) {
                this.post_code = post_code;
            }

            public void setLocation_level(int location_level) {
                this.location_level = location_level;
            }

            public void setLocation_level_name(String location_level_name) {
                this.location_level_name = location_level_name;
            }

            public String getPost_code() {
                return post_code;
            }

            public int getLocation_level() {
                return location_level;
            }

            public String getLocation_level_name() {
                return location_level_name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The Parcel stores no field names, only a sequence of values: String, int,
                // String. The Parcel constructor must read them in exactly this order.
                dest.writeString(this.post_code);
                dest.writeInt(this.location_level);
                dest.writeString(this.location_level_name);
            }

            public NextEntity() {
            }

            /**
             * Reads back in write order. For example, a NextEntity with post_code "a",
             * location_level 2 and name "b" is written as string, int, string and rebuilt into the
             * same fields. Swapping two reads would put values into the wrong fields or misread
             * their types.
             */
            protected NextEntity(Parcel in) {
                this.post_code = in.readString();
                this.location_level = in.readInt();
                this.location_level_name = in.readString();
            }

            /**
             * Android's Parcelable contract looks up this public static field by the name CREATOR
             * to build single instances and typed arrays. Renaming it or making it non-public
             * breaks unparceling.
             */
            public static final Creator<NextEntity> CREATOR = new Creator<NextEntity>() {
                @Override
                public NextEntity createFromParcel(Parcel source) {
                    return new NextEntity(source);
                }

                @Override
                public NextEntity[] newArray(int size) {
                    return new NextEntity[size];
                }
            };
        }

        /**
         * Same five String fields as HospitalSelfBean, made Parcelable so it can be nested in
         * DataEntity.
         */
        public static class SelfEntity implements Parcelable {
            private String post_current;
            private String post_province;
            private String post_code;
            private String post_city;
            private String post_country;

            public void setPost_current(String post_current) {
                this.post_current = post_current;
            }

            public void setPost_province(String post_province) {
                this.post_province = post_province;
            }

            public void setPost_code(String post_code) {
                this.post_code = post_code;
            }

            public void setPost_city(String post_city) {
                this.post_city = post_city;
            }

            public void setPost_country(String post_country) {
                this.post_country = post_country;
            }

            public String getPost_current() {
                return post_current;
            }

            public String getPost_province() {
                return post_province;
            }

            public String getPost_code() {
                return post_code;
            }

            public String getPost_city() {
                return post_city;
            }

            public String getPost_country() {
                return post_country;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes five strings in declaration order: post_current, post_province,
                // post_code, post_city, post_country. Because all five are Strings, a mismatched
                // read order would not fail; it would silently swap values between fields.
                dest.writeString(this.post_current);
                dest.writeString(this.post_province);
                dest.writeString(this.post_code);
                dest.writeString(this.post_city);
                dest.writeString(this.post_country);
            }

            public SelfEntity() {
            }

            protected SelfEntity(Parcel in) {
                this.post_current = in.readString();
                this.post_province = in.readString();
                this.post_code = in.readString();
                this.post_city = in.readString();
                this.post_country = in.readString();
            }

            /**
             * Also the factory readParcelable uses for the self field of DataEntity.
             */
            public static final Creator<SelfEntity> CREATOR = new Creator<SelfEntity>() {
                @Override
                public SelfEntity createFromParcel(Parcel source) {
                    return new SelfEntity(source);
                }

                @Override
                public SelfEntity[] newArray(int size) {
                    return new SelfEntity[size];
                }
            };
        }

        /**
         * One row of the list. id is a String while section_id and hospital_id are ints, so the
         * identifiers go through different Parcel calls and must not be confused when reordering.
         */
        public  static class ItemsEntity implements Parcelable {
            private String id;
            private String hospital_name;
            private int section_id;
            private int hospital_id;
            private String section;

            public void setId(String id) {
                this.id = id;
            }

            public void setHospital_name(String hospital_name) {
                this.hospital_name = hospital_name;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public void setHospital_id(int hospital_id) {
                this.hospital_id = hospital_id;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public String getId() {
                return id;
            }

            public String getHospital_name() {
                return hospital_name;
            }

            public int getSection_id() {
                return section_id;
            }

            public int getHospital_id() {
                return hospital_id;
            }

            public String getSection() {
                return section;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is String, String, int, int, String. Reading an int where a String was
                // written would shift every later read in the Parcel.
                dest.writeString(this.id);
                dest.writeString(this.hospital_name);
                dest.writeInt(this.section_id);
                dest.writeInt(this.hospital_id);
                dest.writeString(this.section);
            }

            public ItemsEntity() {
            }

            protected ItemsEntity(Parcel in) {
                this.id = in.readString();
                this.hospital_name = in.readString();
                this.section_id = in.readInt();
                this.hospital_id = in.readInt();
                this.section = in.readString();
            }

            /**
             * createTypedArrayList in DataEntity calls this CREATOR once per row.
             */
            public static final Creator<ItemsEntity> CREATOR = new Creator<ItemsEntity>() {
                @Override
                public ItemsEntity createFromParcel(Parcel source) {
                    return new ItemsEntity(source);
                }

                @Override
                public ItemsEntity[] newArray(int size) {
                    return new ItemsEntity[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.start_index);
            dest.writeInt(this.page_index);
            dest.writeInt(this.total_items);
            dest.writeParcelable(this.next, 0);
            dest.writeInt(this.total_pages);
            dest.writeParcelable(this.self, 0);
            dest.writeInt(this.current_item_count);
            dest.writeInt(this.items_per_page);
            // writeTypedList writes the element count and then each row without class names, so
            // the reading side must name ItemsEntity.CREATOR explicitly. A null list is written as
            // -1 and read back as null.
            dest.writeTypedList(items);
        }

        public DataEntity() {
        }

        /**
         * Reads exactly the sequence that writeToParcel produces: three ints, a NextEntity, an
         * int, a SelfEntity, two ints, then the row list.
         */
        protected DataEntity(Parcel in) {
            this.start_index = in.readInt();
            this.page_index = in.readInt();
            this.total_items = in.readInt();
            // The class loader is passed so the class name recorded by writeParcelable can be
            // resolved to NextEntity when the Parcel is read.
            this.next = in.readParcelable(NextEntity.class.getClassLoader());
            this.total_pages = in.readInt();
            this.self = in.readParcelable(SelfEntity.class.getClassLoader());
            this.current_item_count = in.readInt();
            this.items_per_page = in.readInt();
            // Builds a new ArrayList from ItemsEntity.CREATOR, so the rebuilt page owns its rows
            // separately from the list that was written.
            this.items = in.createTypedArrayList(ItemsEntity.CREATOR);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, 0);
    }

    public HospitalListBean() {
    }

    /**
     * Mirrors writeToParcel with a single readParcelable, using DataEntity's class loader to
     * resolve the recorded class name.
     */
    protected HospitalListBean(Parcel in) {
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    /**
     * Lets Parcel and Bundle APIs rebuild a HospitalListBean, and arrays of them, from parceled
     * data.
     */
    public static final Creator<HospitalListBean> CREATOR = new Creator<HospitalListBean>() {
        @Override
        public HospitalListBean createFromParcel(Parcel source) {
            return new HospitalListBean(source);
        }

        @Override
        public HospitalListBean[] newArray(int size) {
            return new HospitalListBean[size];
        }
    };
}
