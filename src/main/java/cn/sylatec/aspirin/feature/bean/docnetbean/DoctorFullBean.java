/*
 * Carries a doctor's full record (profile, hospital and section, counts, prices, tags and
 * properties) and makes it Parcelable. The parcel constructor and writeToParcel form one pair:
 * each field is read in exactly the order it is written, so a field added or moved in one must be
 * added or moved in the other at the same spot. Nested beans and lists travel through their own
 * CREATORs, so their layouts become part of this one. getDoctorRating is a static helper that
 * turns a star sum and a count into an average rounded to one decimal.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.DoctorStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DoctorFullBean implements Parcelable {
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
    // 团队用
    public String card_url; //签名图
    public String scene_url; //扫一扫
    public String permanent_scene_url; //永久扫一扫
    /**
     * Sent through the parcel as its ordinal, so the order of DoctorStatus constants must be the
     * same on both sides.
     */
    public DoctorStatus status;
    public String profile_url;
    public int location;
    public String location_name;
    public boolean follow;
    public boolean same_city;
    public boolean d2d_expert;
    public int consult_price_cent;
    public int floor_price;
    public int top_price;
    public int start_work_year;
    public boolean can_give_emergency_treatment;
    public HospitalInfoBean hospital_info;
    public List<TagNodeBean> tag_nodes;
    public List<Integer> recom_price;
    public List<NameTagBean> marking_tags;
    public List<NameTagBean> list_dis_tags;
    public List<DoctorProperty> properties;
    public String avg_reply_time_str;
    public boolean new_doctor;
    public boolean is_new_doctor;
    public int weight;

    // 志愿者计划
    public int volunteer_reward_base;
    public int volunteer_stock;

    public DoctorFullBean() {
    }

    protected DoctorFullBean(Parcel in) {
        id = in.readInt();
        simuid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        user_id = in.readInt();
        reward_base = in.readInt();
        self_desc = in.readString();
        job_title_id = in.readInt();
        job_title_name = in.readString();
        // Each boolean comes back from a single byte, where any nonzero value means true.
        vip = in.readByte() != 0;
        hospital_id = in.readInt();
        hospital_name = in.readString();
        section_id = in.readInt();
        section_name = in.readString();
        // A nested bean is read with its own class loader; a section_group written as null by
        // writeParcelable comes back as null.
        section_group = in.readParcelable(DoctorGroupBean.class.getClassLoader());
        team_id = in.readInt();
        reply_user_count = in.readInt();
        star_user_count = in.readInt();
        reply_count = in.readInt();
        star_sum = in.readInt();
        follower_count = in.readInt();
        card_url = in.readString();
        scene_url = in.readString();
        permanent_scene_url = in.readString();
        // The stored int indexes DoctorStatus.values(); since writeToParcel stores 0 for a null
        // status, a null status comes back as the first constant, not as null.
        status = DoctorStatus.values()[in.readInt()];
        profile_url = in.readString();
        location = in.readInt();
        location_name = in.readString();
        follow = in.readByte() != 0;
        same_city = in.readByte() != 0;
        d2d_expert = in.readByte() != 0;
        consult_price_cent = in.readInt();
        floor_price = in.readInt();
        top_price = in.readInt();
        start_work_year = in.readInt();
        can_give_emergency_treatment = in.readByte() != 0;
        hospital_info = in.readParcelable(HospitalInfoBean.class.getClassLoader());
        // createTypedArrayList returns null for a list that was written as null, so tag_nodes and
        // the other typed lists keep their null state.
        tag_nodes = in.createTypedArrayList(TagNodeBean.CREATOR);
        // A fresh list is created first because readList only fills an existing list, so
        // recom_price is non-null after unparceling.
        recom_price = new ArrayList<>();
        in.readList(recom_price, Integer.class.getClassLoader());
        marking_tags = in.createTypedArrayList(NameTagBean.CREATOR);
        list_dis_tags = in.createTypedArrayList(NameTagBean.CREATOR);
        properties = in.createTypedArrayList(DoctorProperty.CREATOR);
        avg_reply_time_str = in.readString();
        new_doctor = in.readByte() != 0;
        is_new_doctor = in.readByte() != 0;
        weight = in.readInt();

        // The volunteer fields are the last values read and must stay last to match writeToParcel.
        volunteer_reward_base = in.readInt();
        volunteer_stock = in.readInt();
    }

    public static final Creator<DoctorFullBean> CREATOR = new Creator<DoctorFullBean>() {
        @Override
        public DoctorFullBean createFromParcel(Parcel in) {
            return new DoctorFullBean(in);
        }

        @Override
        public DoctorFullBean[] newArray(int size) {
            return new DoctorFullBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the same order the parcel constructor reads them; flags are passed on
        // to the nested Parcelable writes.
        dest.writeInt(id);
        dest.writeString(simuid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(user_id);
        dest.writeInt(reward_base);
        dest.writeString(self_desc);
        dest.writeInt(job_title_id);
        dest.writeString(job_title_name);
        // Booleans go out as one byte, 1 or 0.
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeInt(hospital_id);
        dest.writeString(hospital_name);
        dest.writeInt(section_id);
        dest.writeString(section_name);
        dest.writeParcelable(section_group, flags);
        dest.writeInt(team_id);
        dest.writeInt(reply_user_count);
        dest.writeInt(star_user_count);
        dest.writeInt(reply_count);
        dest.writeInt(star_sum);
        dest.writeInt(follower_count);
        dest.writeString(card_url);
        dest.writeString(scene_url);
        dest.writeString(permanent_scene_url);
        dest.writeInt(status == null ? 0 : status.ordinal());
        dest.writeString(profile_url);
        dest.writeInt(location);
        dest.writeString(location_name);
        dest.writeByte((byte) (follow ? 1 : 0));
        dest.writeByte((byte) (same_city ? 1 : 0));
        dest.writeByte((byte) (d2d_expert ? 1 : 0));
        dest.writeInt(consult_price_cent);
        dest.writeInt(floor_price);
        dest.writeInt(top_price);
        dest.writeInt(start_work_year);
        dest.writeByte((byte) (can_give_emergency_treatment ? 1 : 0));
        dest.writeParcelable(hospital_info, flags);
        dest.writeTypedList(tag_nodes);
        // recom_price goes through the generic writeList, unlike the typed lists, which matches
        // the readList call in the constructor.
        dest.writeList(recom_price);
        dest.writeTypedList(marking_tags);
        dest.writeTypedList(list_dis_tags);
        dest.writeTypedList(properties);
        dest.writeString(avg_reply_time_str);
        dest.writeByte((byte) (new_doctor ? 1 : 0));
        dest.writeByte((byte) (is_new_doctor ? 1 : 0));
        dest.writeInt(weight);

        dest.writeInt(volunteer_reward_base);
        dest.writeInt(volunteer_stock);
    }


    /**
     * Returns starSum divided by question, rounded half up to one decimal; when either is zero or
     * negative it returns 0, which also avoids dividing by zero. For example, 47 and 10 give 4.7,
     * 14 and 3 give 4.666… which rounds to 4.7, and 9 and 4 give exactly 2.25 which rounds to 2.3.
     */
    public static double getDoctorRating(int starSum, int question) {
        if (question > 0 && starSum > 0) {
            // The cast makes the division floating point; without it integer division would drop
            // the fraction, turning 14/3 into 4.
            BigDecimal b = new BigDecimal((double)starSum / question);
            // Keeps one decimal place, rounding a 5 in the second place upward, then converts back
            // to double.
            return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return 0;
        }
    }
}
