/*
 * Describes one doctor profile (identity, hospital, section, counters, prices, tags and flags) and
 * carries it across Android components as a Parcelable. writeToParcel writes every field in one
 * fixed order, and the Parcel constructor reads them back in that same order. Nested beans and
 * lists go through their own CREATOR or class loader. Two helpers test the status enum, and a
 * static helper turns a sum and a count into a one-decimal average. Fields are not validated;
 * status and recom_price are the places where a parcel round trip can change a value.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.DoctorStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DoctorFullBean implements Parcelable {

    @Deprecated
    public int id;
    public String simuid;
    public String nickname;
    public String avatar;
    public int user_id;
    public int reward_base;
    public String self_desc;
    public int job_title_id;
    public String job_title_name;
    public boolean vip;
    public int hospital_id;
    public String hospital_name;
    public int section_id;
    public String section_name;
    public DoctorGroupBean section_group;
    public int team_id;
    public int reply_user_count;
    public int star_user_count;
    public int reply_count;
    public int star_sum;
    public int follower_count;
    public String card_url;
    public String scene_url;
    public String permanent_scene_url;
    public String profile_url;
    public int location;
    public String location_name;
    public boolean same_city;
    public String intro_thumbnail_url;
    public String intro_video_url;
    public boolean follow;
    public boolean d2d_expert;
    public int consult_price_cent;
    public int top_price;
    public int floor_price;
    public DoctorStatus status;
    public HospitalInfoBean hospital_info;
    public List<TagNodeBean> tag_nodes;

    public boolean can_give_emergency_treatment;
    public List<NameTagBean> marking_tags;
    public List<NameTagBean> list_dis_tags;
    public String avg_reply_time_str;
    public List<DoctorProperty> properties;
    // 新医生的标识
    public boolean new_doctor;
    // 是否新入驻
    public boolean is_new_doctor;
    public boolean commonly_doctor;
    // 医生职业生涯起始时间年份
    public int start_work_year;
    /**
     * Declared near the end but written and read first; only the sequence in writeToParcel and the
     * constructor defines the parcel layout.
     */
    public String index;
    /**
     * Parcelled with writeList and readList rather than as a typed list. Because the constructor
     * always creates a fresh list before reading, a null recom_price comes back as an empty
     * ArrayList.
     */
    public List<Integer> recom_price;

    public String vipcard;

    public int weight;

    /**
     * 加入医生的公益票数和新用户首单价
     */
    public int volunteer_total_stock;

    public int volunteer_reward_base;

    public int volunteer_stock;

    public int new_user_price;

    /**
     * Compares by reference against the REST constant, so a null status gives false.
     */
    public boolean stateIsRest() {
        return status == DoctorStatus.REST;
    }

    public boolean stateIsBlocked() {
        return status == DoctorStatus.BLOCKED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeInt(this.id);
        dest.writeString(this.simuid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.user_id);
        dest.writeInt(this.reward_base);
        dest.writeString(this.self_desc);
        dest.writeInt(this.job_title_id);
        dest.writeString(this.job_title_name);
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hospital_id);
        dest.writeString(this.hospital_name);
        dest.writeInt(this.section_id);
        dest.writeString(this.section_name);
        // A null section_group is allowed here; readParcelable returns null for it on the other
        // side.
        dest.writeParcelable(this.section_group, flags);
        dest.writeInt(this.team_id);
        dest.writeInt(this.reply_user_count);
        dest.writeInt(this.star_user_count);
        dest.writeInt(this.reply_count);
        dest.writeInt(this.star_sum);
        dest.writeInt(this.follower_count);
        dest.writeString(this.card_url);
        dest.writeString(this.scene_url);
        dest.writeString(this.permanent_scene_url);
        // The enum goes out as its ordinal. A null status is written as 0, so after a round trip
        // it becomes the first DoctorStatus constant rather than null.
        dest.writeInt(this.status == null ? 0 : this.status.ordinal());
        dest.writeString(this.profile_url);
        dest.writeInt(this.location);
        dest.writeString(this.location_name);
        dest.writeString(this.intro_thumbnail_url);
        dest.writeString(this.intro_video_url);
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.same_city ? (byte) 1 : (byte) 0);
        dest.writeByte(this.d2d_expert ? (byte) 1 : (byte) 0);
        dest.writeInt(this.consult_price_cent);
        // floor_price is written before top_price, the reverse of their declaration order, and the
        // constructor reads them in this same order.
        dest.writeInt(this.floor_price);
        dest.writeInt(this.top_price);
        dest.writeInt(this.start_work_year);
        dest.writeByte(this.can_give_emergency_treatment ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.hospital_info, flags);
        // Typed lists store no class name per element, so the reader must pass the matching
        // CREATOR. A null list is written as length -1 and read back as null.
        dest.writeTypedList(this.tag_nodes);
        dest.writeList(this.recom_price);
        dest.writeTypedList(this.marking_tags);
        dest.writeTypedList(this.list_dis_tags);
        dest.writeTypedList(this.properties);
        dest.writeString(this.avg_reply_time_str);
        dest.writeByte(this.new_doctor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_new_doctor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.commonly_doctor ? (byte) 1 : (byte) 0);
        dest.writeString(this.vipcard);
        dest.writeInt(this.weight);
        dest.writeInt(this.volunteer_total_stock);
        dest.writeInt(this.volunteer_reward_base);
        dest.writeInt(this.volunteer_stock);
        dest.writeInt(this.new_user_price);
    }

    public DoctorFullBean() {
    }

    /**
     * Must read every field in exactly the sequence writeToParcel writes it. A single missing or
     * extra read shifts every later value onto the wrong bytes.
     */
    protected DoctorFullBean(Parcel in) {
        this.index = in.readString();
        this.id = in.readInt();
        this.simuid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.user_id = in.readInt();
        this.reward_base = in.readInt();
        this.self_desc = in.readString();
        this.job_title_id = in.readInt();
        this.job_title_name = in.readString();
        this.vip = in.readByte() != 0;
        this.hospital_id = in.readInt();
        this.hospital_name = in.readString();
        this.section_id = in.readInt();
        this.section_name = in.readString();
        this.section_group = in.readParcelable(DoctorGroupBean.class.getClassLoader());
        this.team_id = in.readInt();
        this.reply_user_count = in.readInt();
        this.star_user_count = in.readInt();
        this.reply_count = in.readInt();
        this.star_sum = in.readInt();
        this.follower_count = in.readInt();
        this.card_url = in.readString();
        this.scene_url = in.readString();
        this.permanent_scene_url = in.readString();
        int tmpStatus = in.readInt();
        // Indexes DoctorStatus.values() by the stored ordinal. Reordering or removing enum
        // constants therefore changes which status a parcel decodes to, and an ordinal outside the
        // array throws.
        this.status = DoctorStatus.values()[tmpStatus];
        this.profile_url = in.readString();
        this.location = in.readInt();
        this.location_name = in.readString();
        this.intro_thumbnail_url = in.readString();
        this.intro_video_url = in.readString();
        this.follow = in.readByte() != 0;
        this.same_city = in.readByte() != 0;
        this.d2d_expert = in.readByte() != 0;
        this.consult_price_cent = in.readInt();
        this.floor_price = in.readInt();
        this.top_price = in.readInt();
        this.start_work_year = in.readInt();
        this.can_give_emergency_treatment = in.readByte() != 0;
        this.hospital_info = in.readParcelable(HospitalInfoBean.class.getClassLoader());
        this.tag_nodes = in.createTypedArrayList(TagNodeBean.CREATOR);
        // Created here because readList only fills a list it is given and never allocates one.
        this.recom_price = new ArrayList<>();
        in.readList(this.recom_price, Integer.class.getClassLoader());
        this.marking_tags = in.createTypedArrayList(NameTagBean.CREATOR);
        this.list_dis_tags = in.createTypedArrayList(NameTagBean.CREATOR);
        this.properties = in.createTypedArrayList(DoctorProperty.CREATOR);
        this.avg_reply_time_str = in.readString();
        this.new_doctor = in.readByte() != 0;
        this.is_new_doctor = in.readByte() != 0;
        this.commonly_doctor = in.readByte() != 0;
        this.vipcard = in.readString();
        this.weight = in.readInt();
        this.volunteer_total_stock = in.readInt();
        this.volunteer_reward_base = in.readInt();
        this.volunteer_stock = in.readInt();
        this.new_user_price = in.readInt();
    }

    public static final Parcelable.Creator<DoctorFullBean> CREATOR = new Parcelable.Creator<DoctorFullBean>() {
        @Override
        public DoctorFullBean createFromParcel(Parcel source) {
            return new DoctorFullBean(source);
        }

        @Override
        public DoctorFullBean[] newArray(int size) {
            return new DoctorFullBean[size];
        }
    };

    /**
     * Returns rating/total rounded half-up to one decimal: 47 and 10 give 4.7, and 14 and 3 give
     * 4.666… and so 4.7. A zero or negative rating or total returns 0, which also avoids dividing
     * by zero. The BigDecimal is built from the double quotient, so rounding acts on its exact
     * binary value; 3 and 20 produce a double just under 0.15, which rounds to 0.1.
     */
    public static double getDoctorRating(int rating, int total) {
        if (total > 0 && rating > 0) {
            BigDecimal bigDecimal = new BigDecimal((double) rating / total).setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.doubleValue();
        }
        return 0;
    }
}
