/*
 * Two public mutable flags, isLoadMore and isLoadComplete, both starting false.
 */
package cn.sylatec.android.aspirin.bean;

public class BaseItemEntity {
    public boolean isLoadMore = false;
    public boolean isLoadComplete = false;
}
