/*
 * Holds an id, a deleted flag and a long updated value, as in the sample.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class TinyBean {
    //    {"id":118,"deleted":true,"updated":0}
    public int id;
    public boolean deleted;
    public long updated;
}
