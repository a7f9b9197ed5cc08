/*
 * Carries the section name attached to a hospital search message.
 */
package cn.sylatec.aspirin.bean.search;

public class HospitalSearchMessageBean {
    /**
     * section : 呼吸内科
     */
    public String section;
}
