/*
 * Holds one drug box profile: name, sex, pregnancy, birth time, age, type, source, UI flags and
 * timestamps. A box is created in one of three ways: createDefault builds the local starting box,
 * parseList builds boxes from a server-style JSON object, and the Parcel constructor rebuilds a
 * box that writeToParcel wrote. These paths fill different fields: parsed boxes leave displayName
 * null, and parcelled boxes lose source and the flags.
 */
package cn.sylatec.android.aspirin.entity.familyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.android.aspirin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrugBox implements Parcelable {
    public int drugBoxId;
    public String name;
    public String displayName;
    public int sex;
    public int pregnancy;
    public long bornTime;
    public int age;
    public int type;

    public int source;
    public boolean selected = false;
    public boolean deleted = false;

    public String createTime;
    public String modifyTime;

    public DrugBox () {}

    /**
     * drugBoxId stays 0 and displayName copies name. Both timestamps are epoch milliseconds
     * written as decimal strings, while parsed boxes keep whatever strings the JSON holds. The
     * default box has source 1, but parseList sets source 3.
     */
    public static DrugBox createDefault() {
        DrugBox box = new DrugBox();
        box.name = "我";
        box.displayName = box.name;
        box.bornTime = 0L;
        box.age = 0;
        box.sex = 1;
        box.type = 1;
        box.pregnancy = 2;
        box.source = 1;
        box.selected = false;
        box.deleted = false;
        box.createTime = String.valueOf(System.currentTimeMillis());
        box.modifyTime = String.valueOf(System.currentTimeMillis());
        return box;
    }

    /**
     * Reads the array under "data" and builds one box per element, in array order. Each parsed box
     * gets source 3 whatever the JSON says. selected and deleted keep false, and displayName is
     * not set.
     */
    public static List<DrugBox> parseList(JSONObject obj) {
        final List<DrugBox> drugBoxes = new ArrayList<DrugBox>();
        final JSONArray jsonDrugBoxes = JsonUtils.getJsonArray(obj, "data");
        for (int i = 0; i < jsonDrugBoxes.length(); i++) {
            final JSONObject jsonDrugBox = JsonUtils.getJsonObject(jsonDrugBoxes, i);
            final DrugBox root = new DrugBox();
            root.drugBoxId = JsonUtils.getInt(jsonDrugBox, "drugBoxId");
            root.name = JsonUtils.getString(jsonDrugBox, "name");
            root.sex = JsonUtils.getInt(jsonDrugBox, "sex");
            root.pregnancy = JsonUtils.getInt(jsonDrugBox, "pregnancy");
            root.bornTime = JsonUtils.getLong(jsonDrugBox, "bornTime");
            root.age = JsonUtils.getInt(jsonDrugBox, "age");
            root.type = JsonUtils.getInt(jsonDrugBox, "type");
            root.source = 3;
            root.createTime = JsonUtils.getString(jsonDrugBox, "createTime");
            root.modifyTime = JsonUtils.getString(jsonDrugBox, "modifyTime");
            drugBoxes.add(root);
        }
        return drugBoxes;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any field added or
     * reordered must change both methods together. source, selected and deleted are not in the
     * parcel, so a rebuilt box has source 0 and both flags false.
     */
    DrugBox(Parcel parcel) {
        this.drugBoxId = parcel.readInt();
        this.name = parcel.readString();
        this.displayName = parcel.readString();
        this.sex = parcel.readInt();
        this.pregnancy = parcel.readInt();
        this.bornTime = parcel.readLong();
        this.age = parcel.readInt();
        this.type = parcel.readInt();
        this.createTime = parcel.readString();
        this.modifyTime = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.drugBoxId);
        dest.writeString(this.name);
        dest.writeString(this.displayName);
        dest.writeInt(this.sex);
        dest.writeInt(this.pregnancy);
        dest.writeLong(this.bornTime);
        dest.writeInt(this.age);
        dest.writeInt(this.type);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
    }

    /**
     * Parcelable requires this public static CREATOR field. It holds a DrugBoxCreator instance.
     */
    public static final Parcelable.Creator<DrugBox> CREATOR = new DrugBoxCreator();
}
