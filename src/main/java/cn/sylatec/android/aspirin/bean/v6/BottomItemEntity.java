/*
 * Two independent flags, both false until set; nothing keeps them exclusive.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class BottomItemEntity {

    public boolean isLoadMore = false;
    public boolean isLoadComplete = false;

}
