/*
 * A Parcelable holder for a value of any type.
 */
package cn.sylatec.aspirin.lecture.audioplay.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class TypedParcelable<T> implements Parcelable {
    public T value;

    public TypedParcelable() {
    }

    /**
     * Reads nothing from the parcel, so an instance rebuilt through CREATOR has a null value.
     */
    protected TypedParcelable(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no fields, matching the parcel constructor, which reads none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The Parcelable contract requires this creator to rebuild instances and arrays from a parcel.
     */
    public static final Creator<TypedParcelable> CREATOR = new Creator<TypedParcelable>() {
        @Override
        public TypedParcelable createFromParcel(Parcel in) {
            return new TypedParcelable(in);
        }

        @Override
        public TypedParcelable[] newArray(int size) {
            return new TypedParcelable[size];
        }
    };
}
