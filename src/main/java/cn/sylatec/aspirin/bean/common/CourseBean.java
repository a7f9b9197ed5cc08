/*
 * Holds one course as a set of public fields and lets it travel between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel, and the protected Parcel
 * constructor reads them back in exactly the same order; no field tags are written, so position
 * alone ties each value to its field. Nested data travels through the CREATOR of each nested type,
 * so CourseDesc sections and their CourseDescContent items are flattened inside the same parcel.
 * Parcel code calls CREATOR to rebuild instances and arrays.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

import java.util.List;

public class CourseBean implements Parcelable {

    /**
     * Written first and read first; kept as a string, unlike the integer id.
     */
    public String index;
    /**
     * 课程id
     */
    public int id;
    /**
     * 课程名字
     */
    public String name;
    /**
     * 封面图片链接
     */
    public String image;
    /**
     * 小图
     */
    public String small_image;
    /**
     * 现价
     */
    public int price;
    /**
     * 原价
     */
    public int origin_price;
    /**
     * 返现金额
     */
    public int cashback_price;
    /**
     * 返现金额占比
     */
    public int cashback_percent;
    /**
     * 是否返现
     */
    public int cashback;
    /**
     * 老师id
     */
    public int doctor_user_id;
    /**
     * 老师描述
     */
    public String doctor_desc;
    /**
     * 总时间 单位秒
     */
    public int total_duration;
    /**
     * 总时间 0小时0分
     */
    public String total_duration_str;
    /**
     * 状态 1 未上架 2 上架 3 下架
     */
    public int status;
    /**
     * 购买人数
     */
    public int buy_count;
    /**
     * 提问人数
     */
    public int ask_count;
    /**
     * 卡券id
     */
    public String card_id;
    /**
     * 新课状态
     */
    public int new_status;
    /**
     * 剩余名额
     */
    public int card_left;
    /**
     * 是否热门 0 非热门 1 热门
     */
    public int hot_status;
    /**
     * 是否置顶 0 非置顶 1 置顶
     */
    public int top_status;

    /**
     * 所属分类
     */
    public List<CourseCategoryBean> iterm_types;
    /**
     * 总评论数
     */
    public int total_comment;
    /**
     * 平均rank
     */
    public float average_rank;
    /**
     * 教师信息
     */
    public DoctorFullBean doctor;
    /**
     * 课程简介
     */
    public List<CourseDesc> course_desc_list;
    /**
     * 课程特色
     */
    public List<String> info;


    /**
     * Carried as a typed list through BannerBean.CREATOR, after info and before
     * bargain_end_timestamp.
     */
    public List<BannerBean> feed_infos;

    /**
     * A long, so it goes out with writeLong as the last value in the parcel and must be read last
     * too.
     */
    public long bargain_end_timestamp;

    /**
     * Leaves every field at its Java default (null, 0 or 0f) so callers can fill the public fields
     * directly.
     */
    public CourseBean() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in declaration order. Adding, removing or moving a write here without the
     * same change in the Parcel constructor shifts every later read; for example, dropping the
     * name write would make name read the image value, and each following read would drift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.small_image);
        dest.writeInt(this.price);
        dest.writeInt(this.origin_price);
        dest.writeInt(this.cashback_price);
        dest.writeInt(this.cashback_percent);
        dest.writeInt(this.cashback);
        dest.writeInt(this.doctor_user_id);
        dest.writeString(this.doctor_desc);
        dest.writeInt(this.total_duration);
        dest.writeString(this.total_duration_str);
        dest.writeInt(this.status);
        dest.writeInt(this.buy_count);
        dest.writeInt(this.ask_count);
        dest.writeString(this.card_id);
        dest.writeInt(this.new_status);
        dest.writeInt(this.card_left);
        dest.writeInt(this.hot_status);
        dest.writeInt(this.top_status);
        // Typed lists hold each element without a class name, so the reader must name
        // CourseCategoryBean.CREATOR; a null list is read back as null.
        dest.writeTypedList(this.iterm_types);
        dest.writeInt(this.total_comment);
        dest.writeFloat(this.average_rank);
        // Unlike the lists, the doctor is written with its class name, which is why the reader
        // supplies a class loader; flags are passed on to the nested write.
        dest.writeParcelable(this.doctor, flags);
        dest.writeTypedList(this.course_desc_list);
        dest.writeStringList(this.info);
        dest.writeTypedList(this.feed_infos);
        dest.writeLong(this.bargain_end_timestamp);
    }

    /**
     * Mirrors writeToParcel. Each read must match the type and position of its write, or later
     * fields receive the wrong values.
     */
    protected CourseBean(Parcel in) {
        this.index = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.image = in.readString();
        this.small_image = in.readString();
        this.price = in.readInt();
        this.origin_price = in.readInt();
        this.cashback_price = in.readInt();
        this.cashback_percent = in.readInt();
        this.cashback = in.readInt();
        this.doctor_user_id = in.readInt();
        this.doctor_desc = in.readString();
        this.total_duration = in.readInt();
        this.total_duration_str = in.readString();
        this.status = in.readInt();
        this.buy_count = in.readInt();
        this.ask_count = in.readInt();
        this.card_id = in.readString();
        this.new_status = in.readInt();
        this.card_left = in.readInt();
        this.hot_status = in.readInt();
        this.top_status = in.readInt();
        this.iterm_types = in.createTypedArrayList(CourseCategoryBean.CREATOR);
        this.total_comment = in.readInt();
        this.average_rank = in.readFloat();
        // The class loader of DoctorFullBean lets the Parcel find the concrete class named in the
        // stream.
        this.doctor = in.readParcelable(DoctorFullBean.class.getClassLoader());
        this.course_desc_list = in.createTypedArrayList(CourseDesc.CREATOR);
        this.info = in.createStringArrayList();
        this.feed_infos = in.createTypedArrayList(BannerBean.CREATOR);
        this.bargain_end_timestamp = in.readLong();
    }

    /**
     * Parcel uses this to rebuild a CourseBean from a stream and to allocate typed arrays;
     * newArray returns arrays whose slots are all null.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
}
