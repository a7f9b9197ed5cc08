/*
 * Holds a like count for an object identified by type and obj_id.
 */
package cn.sylatec.aspirin.feature.bean.search;

public class CommonLikeStatusBean {
    public int id;
    public int type;
    public int obj_id;
    public int like_count;
}
