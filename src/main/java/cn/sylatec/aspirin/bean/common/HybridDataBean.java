/*
 * A generic holder whose only field, data, takes the type given by the DATA parameter.
 */
package cn.sylatec.aspirin.bean.common;

public class HybridDataBean<DATA> {
    public DATA data;
}
