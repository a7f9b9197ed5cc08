/*
 * Holds a drug search result in which most fields exist twice, once in snake_case and once in
 * camelCase, so either spelling can be filled. Each getter returns the snake_case value when it is
 * set and falls back to the camelCase one otherwise. All twenty fields, including both spellings
 * of each pair, are written to and read from a Parcel in the same fixed order.
 */
package cn.sylatec.aspirin.bean.drugs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SearchDrugBean implements Parcelable {

  public int id;
  public String company;
  public int yb;
  public int type;
  public int cf;
  public String index;
  private String common_name;
  private String commonName;
  private String show_name;
  private String showName;
  private String cn_name;
  private String cnName;
  private String vs_name;
  private String vsName;
  private int drug_id;
  private int drugId;
  private String create_date;
  private String createDate;
  private String eng_name;
  private String engName;

  /**
   * TextUtils.isEmpty treats null and "" alike. So an empty common_name falls through to
   * commonName, which may itself be null.
   */
  public String getCommonName() {
    return !TextUtils.isEmpty(common_name) ? common_name : commonName;
  }

  public String getShowName() {
    return !TextUtils.isEmpty(show_name) ? show_name : showName;
  }

  public String getCnName() {
    return !TextUtils.isEmpty(cn_name) ? cn_name : cnName;
  }

  public String getVsName() {
    return !TextUtils.isEmpty(vs_name) ? vs_name : vsName;
  }

  /**
   * A positive drug_id wins, and zero or a negative value falls back to drugId. For example,
   * drug_id 0 with drugId 42 gives 42, while drug_id 7 gives 7 whatever drugId holds.
   */
  public int getDrugId() {
    return drug_id > 0 ? drug_id : drugId;
  }

  public String getCreateData() {
    return !TextUtils.isEmpty(create_date) ? create_date : createDate;
  }

  public String getEngName() {
    return !TextUtils.isEmpty(eng_name) ? eng_name : engName;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.company);
    dest.writeInt(this.yb);
    dest.writeInt(this.type);
    dest.writeInt(this.cf);
    dest.writeString(this.common_name);
    dest.writeString(this.commonName);
    dest.writeString(this.show_name);
    dest.writeString(this.showName);
    dest.writeString(this.cn_name);
    dest.writeString(this.cnName);
    dest.writeString(this.vs_name);
    dest.writeString(this.vsName);
    dest.writeInt(this.drug_id);
    dest.writeInt(this.drugId);
    dest.writeString(this.create_date);
    dest.writeString(this.createDate);
    dest.writeString(this.eng_name);
    dest.writeString(this.engName);
    // index is declared early but written last, after the paired fields, and the constructor also
    // reads it last to match.
    dest.writeString(this.index);
  }

  public SearchDrugBean() {
  }

  /**
   * Reads each value at the position where writeToParcel wrote it, so a new field must go into the
   * same slot on both sides.
   */
  protected SearchDrugBean(Parcel in) {
    this.id = in.readInt();
    this.company = in.readString();
    this.yb = in.readInt();
    this.type = in.readInt();
    this.cf = in.readInt();
    this.common_name = in.readString();
    this.commonName = in.readString();
    this.show_name = in.readString();
    this.showName = in.readString();
    this.cn_name = in.readString();
    this.cnName = in.readString();
    this.vs_name = in.readString();
    this.vsName = in.readString();
    this.drug_id = in.readInt();
    this.drugId = in.readInt();
    this.create_date = in.readString();
    this.createDate = in.readString();
    this.eng_name = in.readString();
    this.engName = in.readString();
    this.index = in.readString();
  }

  public static final Parcelable.Creator<SearchDrugBean> CREATOR =
      new Parcelable.Creator<SearchDrugBean>() {
        @Override public SearchDrugBean createFromParcel(Parcel source) {
          return new SearchDrugBean(source);
        }

        @Override public SearchDrugBean[] newArray(int size) {
          return new SearchDrugBean[size];
        }
      };
}
