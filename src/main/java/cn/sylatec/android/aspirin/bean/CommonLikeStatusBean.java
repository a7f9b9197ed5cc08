/*
 * Holds a like record: its own id, obj_id, type and like_count, all ints that read 0 until set.
 * Nothing here increments like_count; each setter overwrites its field with the value given.
 */
package cn.sylatec.android.aspirin.bean;

public class CommonLikeStatusBean {

    private int id;
    private int obj_id;
    private int type;
    private int like_count;

    public void setId(int id) {
        this.id = id;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getId() {
        return id;
    }

    public int getObj_id() {
        return obj_id;
    }

    public int getType() {
        return type;
    }

    public int getLike_count() {
        return like_count;
    }
}
