/*
 * Rebuilds a Category from a Parcel into a new instance and sizes Category arrays for the
 * Parcelable framework.
 */
package cn.sylatec.android.aspirin.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcel creator of Category; reads the values in the order writeToParcel writes them, position
 * twice.
 */
class CategoryCreator implements Parcelable.Creator<Category> {
    @Override
    public Category createFromParcel(Parcel in) {
        Category category = new Category();
        category.categoryId = in.readInt();
        category.name = in.readString();
        category.otherName = in.readString();
        category.position = in.readString();
        // This second read overwrites the first, so position keeps the later string; both reads
        // are still needed to stay aligned with the writer.
        category.position = in.readString();
        // A fresh list is needed because readList appends into the list it is given.
        category.recommendDrugs = new ArrayList();
        in.readList(category.recommendDrugs, String.class.getClassLoader());
        return category;
    }

    @Override
    public Category[] newArray(int size) {
        return new Category[size];
    }
}
