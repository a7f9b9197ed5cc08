/*
 * Holds a shipment's carrier, tracking number, product image, address and tracking entries.
 */
package cn.sylatec.aspirin.store.bean;

import java.util.List;

public class LogisticsBean {
    public String shipping_code;
    public String shipping_name;
    public String shipping_no;
    public String product_image;
    public AddressBean postal;
    public List<ExpressBean> map_list;
}
