/*
 * Maps a paged doctor-list response: besides the inherited error, data holds the items of one page
 * together with the page size, the page index, the total item count and the total page count. Each
 * item pairs a user record with an embedded DoctorBean, which in turn embeds a hospital block and
 * two tag lists. Only ItemsBean and the beans nested under it implement Parcelable, so a single
 * item can go through an Android Parcel but the page wrapper cannot. Each Parcelable here writes
 * and reads its fields in one fixed order, and the two sequences must stay identical.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class DoctorListBean extends CommonBean {
    /**
     * data is filled independently of error and may be null, so callers test isError and then null
     * before reading the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;
        /**
         * The four paging counters are stored as received and none is derived from the others, so
         * nothing here keeps total_pages consistent with total_items and items_per_page, or fixes
         * whether page_index starts at 0 or 1.
         */
        private int items_per_page;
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
         * Implementing Parcelable lets one doctor entry be stored in a Parcel, as Bundle and
         * Intent extras use; the item writes its own fields and then the whole DoctorBean, which
         * writes its hospital and tag beans in turn.
         */
        public static class ItemsBean implements android.os.Parcelable {
            /**
             * The item keeps its own id, user_id, avatar and nickname apart from the same-named
             * fields of doctor; nothing keeps the two sets equal.
             */
            private int id;
            private int user_id;
            private String avatar;
            private String big_avatar;
            private String nickname;
            /**
             * current_user is stored as received; it is not worked out from user_id here.
             */
            private boolean current_user;
            private DoctorBean doctor;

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

            public String getBig_avatar() {
                return big_avatar;
            }

            public void setBig_avatar(String big_avatar) {
                this.big_avatar = big_avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public boolean isCurrent_user() {
                return current_user;
            }

            public void setCurrent_user(boolean current_user) {
                this.current_user = current_user;
            }

            public DoctorBean getDoctor() {
                return doctor;
            }

            public void setDoctor(DoctorBean doctor) {
                this.doctor = doctor;
            }

            /**
             * The public no-argument constructor lets an item be created empty and filled through
             * setters, while the protected Parcel constructor is what CREATOR calls.
             */
            public ItemsBean() {
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them: two ints, three
             * strings, one byte, then the doctor. Parcel data carries no field names, so
             * reordering or adding a field on one side only shifts every later read; swapping the
             * reads of id and user_id, for example, would silently exchange the two values.
             */
            protected ItemsBean(android.os.Parcel in) {
                id = in.readInt();
                user_id = in.readInt();
                avatar = in.readString();
                big_avatar = in.readString();
                nickname = in.readString();
                // The boolean comes back from one byte: writeToParcel stores 1 for true and 0 for
                // false, and any nonzero byte reads as true.
                current_user = in.readByte() != 0;
                // The DoctorBean class loader lets readParcelable find the class named in the data
                // and call its CREATOR; a null doctor written by writeParcelable comes back as
                // null.
                doctor = in.readParcelable(DoctorBean.class.getClassLoader());
            }

            /**
             * Returns 0 because the item holds no file descriptors, the only content flag
             * Parcelable defines.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * flags is passed on to the nested doctor so it learns whether the write is for a
             * return value; the field order here is the contract the Parcel constructor reads.
             */
            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(user_id);
                dest.writeString(avatar);
                dest.writeString(big_avatar);
                dest.writeString(nickname);
                // current_user is packed into a single byte, 1 for true and 0 for false, matching
                // the != 0 test on read.
                dest.writeByte((byte) (current_user ? 1 : 0));
                // writeParcelable records the doctor's class name before its fields, so the
                // reading side needs a class loader that can see DoctorBean; a null doctor is
                // written as a null marker.
                dest.writeParcelable(doctor, flags);
            }

            /**
             * CREATOR must be a public static field of exactly this name, because the Parcel
             * machinery looks it up by reflection to rebuild items and arrays; Creator resolves
             * here as the member interface inherited from Parcelable.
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

            /**
             * Holds the doctor profile attached to an item: identity, display text, counters,
             * tags, a hospital block and several ids. It is Parcelable so it can travel inside
             * ItemsBean, and its Parcel constructor and writeToParcel must list all twenty-eight
             * fields in the same order.
             */
            public static class DoctorBean implements android.os.Parcelable {
                private int id;
                private int user_id;
                private String avatar;
                private String nickname;
                private boolean vip;
                /**
                 * hospital_name is a separate field from hospital_info.name and from hospital_id;
                 * nothing here keeps them in step.
                 */
                private String hospital_name;
                private String job_title_name;
                private String section_name;
                /**
                 * reward_base and the reply counters are stored as received ints; no total or
                 * ratio is computed from them in this class.
                 */
                private int reward_base;
                private int reply_count;
                private int reply_user_count;
                /**
                 * star_sum and star_user_count are kept raw and no average is derived here; a
                 * caller dividing one by the other must handle a star_user_count of 0.
                 */
                private int star_sum;
                private int star_user_count;
                private String self_desc;
                private int status;
                private String simuid;
                /**
                 * start_work_year is a raw int; no years of experience are derived from it here.
                 */
                private int start_work_year;
                private int follower_count;
                private boolean same_city;
                /**
                 * The three lists may be null, and the Parcel code preserves that: writeStringList
                 * and writeTypedList write a null marker that createStringArrayList and
                 * createTypedArrayList turn back into null.
                 */
                private List<String> tags;
                private List<ListDisTagsBean> list_dis_tags;
                private List<MarkingTagsBean> marking_tags;
                /**
                 * hospital_info is a nested Parcelable written with writeParcelable, so, like
                 * doctor in ItemsBean, it may be null and comes back as null.
                 */
                private HospitalInfoBean hospital_info;
                private int hospital_id;
                private int job_title_id;
                private String profile_url;
                private int section_id;
                private int team_id;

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

                public int getReward_base() {
                    return reward_base;
                }

                public void setReward_base(int reward_base) {
                    this.reward_base = reward_base;
                }

                public int getReply_count() {
                    return reply_count;
                }

                public void setReply_count(int reply_count) {
                    this.reply_count = reply_count;
                }

                public int getReply_user_count() {
                    return reply_user_count;
                }

                public void setReply_user_count(int reply_user_count) {
                    this.reply_user_count = reply_user_count;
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

                public String getSelf_desc() {
                    return self_desc;
                }

                public void setSelf_desc(String self_desc) {
                    this.self_desc = self_desc;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getSimuid() {
                    return simuid;
                }

                public void setSimuid(String simuid) {
                    this.simuid = simuid;
                }

                public int getStart_work_year() {
                    return start_work_year;
                }

                public void setStart_work_year(int start_work_year) {
                    this.start_work_year = start_work_year;
                }

                public int getFollower_count() {
                    return follower_count;
                }

                public void setFollower_count(int follower_count) {
                    this.follower_count = follower_count;
                }

                public boolean isSame_city() {
                    return same_city;
                }

                public void setSame_city(boolean same_city) {
                    this.same_city = same_city;
                }

                public List<String> getTags() {
                    return tags;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }

                public List<ListDisTagsBean> getList_dis_tags() {
                    return list_dis_tags;
                }

                public void setList_dis_tags(List<ListDisTagsBean> list_dis_tags) {
                    this.list_dis_tags = list_dis_tags;
                }

                public List<MarkingTagsBean> getMarking_tags() {
                    return marking_tags;
                }

                public void setMarking_tags(List<MarkingTagsBean> marking_tags) {
                    this.marking_tags = marking_tags;
                }

                public HospitalInfoBean getHospital_info() {
                    return hospital_info;
                }

                public void setHospital_info(HospitalInfoBean hospital_info) {
                    this.hospital_info = hospital_info;
                }

                public int getHospital_id() {
                    return hospital_id;
                }

                public void setHospital_id(int hospital_id) {
                    this.hospital_id = hospital_id;
                }

                public int getJob_title_id() {
                    return job_title_id;
                }

                public void setJob_title_id(int job_title_id) {
                    this.job_title_id = job_title_id;
                }

                public String getProfile_url() {
                    return profile_url;
                }

                public void setProfile_url(String profile_url) {
                    this.profile_url = profile_url;
                }

                public int getSection_id() {
                    return section_id;
                }

                public void setSection_id(int section_id) {
                    this.section_id = section_id;
                }

                public int getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(int team_id) {
                    this.team_id = team_id;
                }

                /**
                 * Public no-argument constructor for building an empty profile that is filled
                 * through setters; the protected Parcel constructor is reached through CREATOR.
                 */
                public DoctorBean() {
                }

                /**
                 * Reads back all twenty-eight fields in the order of writeToParcel. The mix of
                 * ints, strings, bytes, lists and a nested Parcelable makes a mismatch hard to
                 * spot: one int read where a string was written can misalign every value after it.
                 */
                protected DoctorBean(android.os.Parcel in) {
                    id = in.readInt();
                    user_id = in.readInt();
                    avatar = in.readString();
                    nickname = in.readString();
                    // vip and same_city are each one byte, nonzero meaning true, matching the 1 or
                    // 0 written in writeToParcel.
                    vip = in.readByte() != 0;
                    hospital_name = in.readString();
                    job_title_name = in.readString();
                    section_name = in.readString();
                    reward_base = in.readInt();
                    reply_count = in.readInt();
                    reply_user_count = in.readInt();
                    star_sum = in.readInt();
                    star_user_count = in.readInt();
                    self_desc = in.readString();
                    status = in.readInt();
                    simuid = in.readString();
                    start_work_year = in.readInt();
                    follower_count = in.readInt();
                    same_city = in.readByte() != 0;
                    tags = in.createStringArrayList();
                    // Typed lists are rebuilt through each element type's CREATOR, so
                    // ListDisTagsBean and MarkingTagsBean must keep their CREATOR fields; unlike
                    // readParcelable, these lists carry no class names.
                    list_dis_tags = in.createTypedArrayList(ListDisTagsBean.CREATOR);
                    marking_tags = in.createTypedArrayList(MarkingTagsBean.CREATOR);
                    // The HospitalInfoBean class loader lets readParcelable resolve the class name
                    // written by writeParcelable.
                    hospital_info = in.readParcelable(HospitalInfoBean.class.getClassLoader());
                    hospital_id = in.readInt();
                    job_title_id = in.readInt();
                    profile_url = in.readString();
                    section_id = in.readInt();
                    team_id = in.readInt();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the fields in the exact sequence the Parcel constructor reads; a new
                 * field must be added at the same position in both methods.
                 */
                @Override
                public void writeToParcel(android.os.Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeInt(user_id);
                    dest.writeString(avatar);
                    dest.writeString(nickname);
                    dest.writeByte((byte) (vip ? 1 : 0));
                    dest.writeString(hospital_name);
                    dest.writeString(job_title_name);
                    dest.writeString(section_name);
                    dest.writeInt(reward_base);
                    dest.writeInt(reply_count);
                    dest.writeInt(reply_user_count);
                    dest.writeInt(star_sum);
                    dest.writeInt(star_user_count);
                    dest.writeString(self_desc);
                    dest.writeInt(status);
                    dest.writeString(simuid);
                    dest.writeInt(start_work_year);
                    dest.writeInt(follower_count);
                    dest.writeByte((byte) (same_city ? 1 : 0));
                    // tags is written as a plain string list and the two tag lists as typed lists,
                    // so each tag element writes only its own fields through its writeToParcel.
                    dest.writeStringList(tags);
                    dest.writeTypedList(list_dis_tags);
                    dest.writeTypedList(marking_tags);
                    // The hospital block is written with its class name and the caller's flags.
                    dest.writeParcelable(hospital_info, flags);
                    dest.writeInt(hospital_id);
                    dest.writeInt(job_title_id);
                    dest.writeString(profile_url);
                    dest.writeInt(section_id);
                    dest.writeInt(team_id);
                }

                /**
                 * Same contract as the CREATOR of ItemsBean: public, static and named CREATOR, so
                 * readParcelable in ItemsBean can find it by reflection.
                 */
                public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
                    @Override
                    public DoctorBean createFromParcel(android.os.Parcel in) {
                        return new DoctorBean(in);
                    }

                    @Override
                    public DoctorBean[] newArray(int size) {
                        return new DoctorBean[size];
                    }
                };

                /**
                 * Holds the hospital name, the address and a coordinate pair as public fields with
                 * no accessors, unlike the beans above. loc_gcj02_lat and loc_gcj02_lng are
                 * strings, so a caller that needs numbers must parse them and handle null or
                 * malformed text.
                 */
                public static class HospitalInfoBean implements android.os.Parcelable {
                    public String name;
                    public String address;
                    public String loc_gcj02_lat;
                    public String loc_gcj02_lng;

                    public HospitalInfoBean() {
                    }

                    /**
                     * Reads the four strings in the order writeToParcel writes them; each may be
                     * null, since writeString and readString carry null through.
                     */
                    protected HospitalInfoBean(android.os.Parcel in) {
                        name = in.readString();
                        address = in.readString();
                        loc_gcj02_lat = in.readString();
                        loc_gcj02_lng = in.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(android.os.Parcel dest, int flags) {
                        dest.writeString(name);
                        dest.writeString(address);
                        dest.writeString(loc_gcj02_lat);
                        dest.writeString(loc_gcj02_lng);
                    }

                    public static final Creator<HospitalInfoBean> CREATOR = new Creator<HospitalInfoBean>() {
                        @Override
                        public HospitalInfoBean createFromParcel(android.os.Parcel in) {
                            return new HospitalInfoBean(in);
                        }

                        @Override
                        public HospitalInfoBean[] newArray(int size) {
                            return new HospitalInfoBean[size];
                        }
                    };

                }

                /**
                 * One display tag holding only a name as a public field; it is rebuilt through
                 * CREATOR when DoctorBean calls createTypedArrayList.
                 */
                public static class ListDisTagsBean implements android.os.Parcelable {
                    public String name;

                    public ListDisTagsBean() {
                    }

                    protected ListDisTagsBean(android.os.Parcel in) {
                        name = in.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(android.os.Parcel dest, int flags) {
                        dest.writeString(name);
                    }

                    /**
                     * createTypedArrayList in DoctorBean calls createFromParcel once for each
                     * element of list_dis_tags.
                     */
                    public static final Creator<ListDisTagsBean> CREATOR = new Creator<ListDisTagsBean>() {
                        @Override
                        public ListDisTagsBean createFromParcel(android.os.Parcel in) {
                            return new ListDisTagsBean(in);
                        }

                        @Override
                        public ListDisTagsBean[] newArray(int size) {
                            return new ListDisTagsBean[size];
                        }
                    };

                }

                /**
                 * Same shape as ListDisTagsBean but a separate type, so the two tag lists can
                 * change independently; each must keep its Parcel read and write in step.
                 */
                public static class MarkingTagsBean implements android.os.Parcelable {
                    public String name;

                    public MarkingTagsBean() {
                    }

                    protected MarkingTagsBean(android.os.Parcel in) {
                        name = in.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(android.os.Parcel dest, int flags) {
                        dest.writeString(name);
                    }

                    /**
                     * Given to createTypedArrayList for marking_tags, so removing or renaming it
                     * breaks rebuilding a DoctorBean from a Parcel.
                     */
                    public static final Creator<MarkingTagsBean> CREATOR = new Creator<MarkingTagsBean>() {
                        @Override
                        public MarkingTagsBean createFromParcel(android.os.Parcel in) {
                            return new MarkingTagsBean(in);
                        }

                        @Override
                        public MarkingTagsBean[] newArray(int size) {
                            return new MarkingTagsBean[size];
                        }
                    };

                }

            }

        }

    }
}
