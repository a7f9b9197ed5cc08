/*
 * Holds one int id, which reads 0 when unset.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class CreateCommonBean {
    public int id;// 123,
}
