/*
 * Plain holder of one volunteer record with price, status and stock counts; no behavior.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

public class VolunteerCareListBean {
    public int id;
    public int user_id;
    public String simuid;
    public int activity_id;
    public int pay_price;
    public int status;
    public int total_stock;
    public int available_stock;
}
