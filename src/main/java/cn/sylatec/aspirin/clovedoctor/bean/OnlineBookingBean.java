/*
 * Holds one online booking entry as a link target and its display title.
 */
package cn.sylatec.aspirin.clovedoctor.bean;

public class OnlineBookingBean {
    public String href;
    public String title;
}
