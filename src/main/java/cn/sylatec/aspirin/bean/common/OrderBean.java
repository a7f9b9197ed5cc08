/*
 * Holds an order: its id, price, payment status, expiry timestamp, a CouponListBizBean as
 * card_code, a detail name and a consumption record.
 */
package cn.sylatec.aspirin.bean.common;

import cn.sylatec.aspirin.bean.DoctorCardUserConsumRecordOut;

public class OrderBean {
    public long id;
    public int price;
    /**
     * 0未支付 1已支付
     */
    public int status;
    public long expired_timestamp;
    public CouponListBizBean card_code;
    public DetailBean detail;
    public DoctorCardUserConsumRecordOut vip_card_user_consum_record_out;


    /**
     * Static nested, so a DetailBean needs no enclosing OrderBean.
     */
    public static class DetailBean {
        public String name;
    }
}
