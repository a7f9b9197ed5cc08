/*
 * Holds one hospital's id, name, online booking links and telephone booking entries.
 */
package cn.sylatec.aspirin.clovedoctor.bean;

import java.util.ArrayList;

public class HospitalBookingBean {

    public String id;
    public String name;
    public ArrayList<OnlineBookingBean> online_booking;
    public ArrayList<String> tele_booking;
}
