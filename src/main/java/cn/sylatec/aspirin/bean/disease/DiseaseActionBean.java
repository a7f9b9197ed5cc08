package cn.sylatec.aspirin.bean.disease;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * "id":1,"type":1,"index":1,"title":"内容","detail":"描述",
 * "detail_list":[{"desc": "这是内容", "title": "症状","order": 0}]
 */
public class DiseaseActionBean implements Parcelable {

    public static final Parcelable.Creator<DiseaseActionBean> CREATOR = new Parcelable
            .Creator<DiseaseActionBean>() {
        @Override
        public DiseaseActionBean createFromParcel(Parcel source) {
            return new DiseaseActionBean(source);
        }

        @Override
        public DiseaseActionBean[] newArray(int size) {
            return new DiseaseActionBean[size];
        }
    };
    public int id;
    public int type;
    public int index;
    public String title;
    public String detail;
    public ArrayList<DetailDesc> detail_list;

    protected DiseaseActionBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.index = in.readInt();
        this.title = in.readString();
        this.detail = in.readString();
        this.detail_list = in.readArrayList(DetailDesc.class.getClassLoader());
    }

    /**
     * Returns the action whose value equals this bean's id, or null if none matches.
     */
    public Action getAction() {
        for (Action action : Action.values()) {
            if (action.mValue == id) {
                return action;
            }
        }
        return null;
    }

    /**
     * Each constant's value equals its ordinal, 0 to 9. getAction compares these values against
     * id, not type, so an id outside 0 to 9 gives null.
     */
    public enum Action {
        _DESCRIBE(0),
        _SYMPTOM(1),
        _PATHOGENY(2),
        _DIAGNOSE(3),
        _THERAPY(4),
        _DAILY(5),
        _PREVENT(6),
        _HOSPITAL(7),
        _DRUG(8),
        _DOCTOR(9);

        private int mValue;

        Action(int pValue) {
            mValue = pValue;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, type, index, title, detail, detail_list. This must match the read order in the Parcel
     * constructor exactly, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeList(this.detail_list);
    }
}
