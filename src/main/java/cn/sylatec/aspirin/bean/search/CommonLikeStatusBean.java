/*
 * Holds the like status of one object: its type code, the object id and the current like count.
 */
package cn.sylatec.aspirin.bean.search;

/**
 * 喜欢的状态
 */
public class CommonLikeStatusBean {

    /**
     * id : 50589
     * type : 20
     * obj_id : 801
     * like_count : 1
     */

    public int id;
    public int type;
    public int obj_id;
    public int like_count;

}
