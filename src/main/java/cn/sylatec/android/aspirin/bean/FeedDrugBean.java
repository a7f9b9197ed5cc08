/*
 * Plain holder of an id, drug_name and company_name, without logic.
 */
package cn.sylatec.android.aspirin.bean;

public class FeedDrugBean {
    public int id;
    public String drug_name;
    public String company_name;
}
