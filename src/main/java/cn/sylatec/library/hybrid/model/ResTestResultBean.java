/*
 * Carries five string fields that can be passed between Android components by flattening them into
 * a Parcel and rebuilding them from one.
 */
package cn.sylatec.library.hybrid.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResTestResultBean implements Parcelable {

    public String _id;
    public String cid;
    public String id;
    public String desc;
    public String rid;

    /**
     * Rebuilds each instance through the Parcel constructor below.
     */
    public static final Creator<ResTestResultBean> CREATOR = new Creator<ResTestResultBean>() {
        @Override
        public ResTestResultBean createFromParcel(Parcel in) {
            return new ResTestResultBean(in);
        }

        @Override
        public ResTestResultBean[] newArray(int size) {
            return new ResTestResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order _id, cid, id, desc, rid, and the Parcel constructor reads
        // them back in that exact order, so adding or moving a field means changing both places
        // together.
        dest.writeString(this._id);
        dest.writeString(this.cid);
        dest.writeString(this.id);
        dest.writeString(this.desc);
        dest.writeString(this.rid);
    }

    public ResTestResultBean() {
    }

    protected ResTestResultBean(Parcel in) {
        this._id = in.readString();
        this.cid = in.readString();
        this.id = in.readString();
        this.desc = in.readString();
        this.rid = in.readString();
    }
}
