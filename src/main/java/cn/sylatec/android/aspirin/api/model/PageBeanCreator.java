package cn.sylatec.android.aspirin.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of PageBean; reads total, then page, as writeToParcel writes them.
 */
class PageBeanCreator implements Parcelable.Creator<PageBean> {
    @Override
    public PageBean createFromParcel(Parcel in) {
        PageBean page = new PageBean();
        page.total = in.readInt();
        page.page = in.readInt();
        return page;
    }

    @Override
    public PageBean[] newArray(int size) {
        return new PageBean[size];
    }
}
