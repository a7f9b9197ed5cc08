/*
 * Parcel creator for QuestionClassifyItem: createFromParcel hands the parcel to the
 * QuestionClassifyItem(Parcel) constructor, and newArray returns an empty typed array of the given
 * size.
 */
package cn.sylatec.android.aspirin.entity.helpquestion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of QuestionClassifyItem.
 */
class QuestionClassifyItemCreator implements Parcelable.Creator<QuestionClassifyItem> {
    @Override
    public QuestionClassifyItem createFromParcel(Parcel in) {
        return new QuestionClassifyItem(in);
    }

    @Override
    public QuestionClassifyItem[] newArray(int size) {
        return new QuestionClassifyItem[size];
    }
}
