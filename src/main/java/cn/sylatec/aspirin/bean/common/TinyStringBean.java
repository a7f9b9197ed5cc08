/*
 * Pairs a string id with an added flag.
 */
package cn.sylatec.aspirin.bean.common;

public class TinyStringBean {

    public String id;

    public boolean added;
}
