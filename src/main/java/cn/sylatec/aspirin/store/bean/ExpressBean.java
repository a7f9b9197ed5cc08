/*
 * Holds one shipment tracking entry: a phone, a time and a description.
 */
package cn.sylatec.aspirin.store.bean;

public class ExpressBean {
    public String phone;
    public String time;
    public String description;
}
