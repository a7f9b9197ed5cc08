/*
 * Represents one section of a disease page: a numeric id that getAction maps to an Action
 * constant, text fields, and a list of DetailDesc paragraphs. As a Parcelable, it writes the list
 * with writeList and reads it back with DetailDesc's class loader so the elements come back as
 * DetailDesc.
 */
package cn.sylatec.aspirin.feature.bean.disease;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * id 对应 {@link Action}：
 * 0:describe
 * 1:symptom
 * 2:pathogeny
 * 3:diagnose
 * 4:therapy
 * 5:daily
 * 6:prevent
 * 7:hospital
 * 8:drug
 * 9:doctor
 */

public class DiseaseActionBean implements Parcelable {

  public int id;
  public int type;
  public int index;
  public String title;
  public String detail;
  public ArrayList<DetailDesc> detail_list;

  protected DiseaseActionBean(Parcel in) {
    id = in.readInt();
    type = in.readInt();
    index = in.readInt();
    title = in.readString();
    detail = in.readString();
    // The DetailDesc class loader lets readArrayList recreate each parcelled element; a list
    // written as null comes back as null.
    detail_list = in.readArrayList(DetailDesc.class.getClassLoader());
  }

  /**
   * Scans all ten constants in turn; e.g. id 4 returns _THERAPY, while any id outside 0 to 9
   * returns null, which callers must handle.
   */
  public Action getAction() {
    for (Action action : Action.values()) {
      if (action.mValue == id) {
        return action;
      }
    }
    return null;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order must match the Parcel constructor: id, type, index, title, detail, detail_list.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(type);
    dest.writeInt(index);
    dest.writeString(title);
    dest.writeString(detail);
    dest.writeList(detail_list);
  }

  public static final Creator<DiseaseActionBean> CREATOR = new Creator<DiseaseActionBean>() {
    @Override public DiseaseActionBean createFromParcel(Parcel in) {
      return new DiseaseActionBean(in);
    }

    @Override public DiseaseActionBean[] newArray(int size) {
      return new DiseaseActionBean[size];
    }
  };

  public enum Action {
    _DESCRIBE(0), _SYMPTOM(1), _PATHOGENY(2), _DIAGNOSE(3), _THERAPY(4), _DAILY(5), _PREVENT(6),
    _HOSPITAL(7), _DRUG(8), _DOCTOR(9);
    private int mValue;

    private Action(int mValue) {
      this.mValue = mValue;
    }
  }
}
