/*
 * Rebuilds DrugBox objects from a Parcel through the DrugBox(Parcel) constructor and makes typed
 * arrays for parceled DrugBox collections.
 */
package cn.sylatec.android.aspirin.entity.familyhealth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of DrugBox.
 */
class DrugBoxCreator implements Parcelable.Creator<DrugBox> {
    @Override
    public DrugBox createFromParcel(Parcel in) {
        return new DrugBox(in);
    }

    @Override
    public DrugBox[] newArray(int size) {
        return new DrugBox[size];
    }
}
