/*
 * Bundles the data of one drug consultation request so it can travel between Android components as
 * a Parcelable. writeToParcel writes ints, a long, strings and a nested FamilyMemberListBean, and
 * the Parcel constructor reads them back in the same sequence. Changing the order or a type in
 * only one of the two methods would misalign every later field.
 */
package cn.sylatec.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;

/**
 * 药品问诊相关数据，通过Parcelable传递
 *
 */

public class DrugQuestionBundle implements Parcelable {
    public int questionId;
    //订单id
    public long unified_order_id;
    public int price;
    //问诊人健康档案
    public FamilyMemberListBean healthRecord;

    //问诊描述信息
    public String content;
    public String imageIds;
    public String sectionGroupName;
    public int sectionGroupId;
    public String diseaseName;
    public String purchase_drug_json;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionId);
        dest.writeLong(this.unified_order_id);
        dest.writeInt(this.price);
        // The nested record is itself a Parcelable; a null healthRecord is written as a null
        // marker and comes back as null.
        dest.writeParcelable(this.healthRecord, flags);
        dest.writeString(this.content);
        dest.writeString(this.imageIds);
        dest.writeString(this.sectionGroupName);
        dest.writeInt(this.sectionGroupId);
        dest.writeString(this.diseaseName);
        dest.writeString(this.purchase_drug_json);
    }

    public DrugQuestionBundle() {
    }

    protected DrugQuestionBundle(Parcel in) {
        this.questionId = in.readInt();
        // This must stay readLong to match writeLong; reading an int here would shift all
        // following fields.
        this.unified_order_id = in.readLong();
        this.price = in.readInt();
        // The class loader of FamilyMemberListBean lets the platform find that class when it
        // unparcels the nested record.
        this.healthRecord = in.readParcelable(FamilyMemberListBean.class.getClassLoader());
        this.content = in.readString();
        this.imageIds = in.readString();
        this.sectionGroupName = in.readString();
        this.sectionGroupId = in.readInt();
        this.diseaseName = in.readString();
        this.purchase_drug_json = in.readString();
    }

    public static final Parcelable.Creator<DrugQuestionBundle> CREATOR = new Parcelable.Creator<DrugQuestionBundle>() {
        @Override
        public DrugQuestionBundle createFromParcel(Parcel source) {
            return new DrugQuestionBundle(source);
        }

        @Override
        public DrugQuestionBundle[] newArray(int size) {
            return new DrugQuestionBundle[size];
        }
    };
}
