/*
 * Describes one drug product as sold or prescribed: ids, images, packaging and maker, dosing and
 * usage text, stock, unit price and a count. Prescriptions, question drug lists and orders hold it
 * in lists.
 */
package cn.sylatec.aspirin.store.bean;

public class GoodsBean {

    public int count;
    public int id;
    public String thumbnail_url;
    public String remark;
    public String brand_name;
    public String usage;
    public String frequency;
    public String product_img_url;
    public String approval_number;
    public int supplier_id;
    public String advice;
    public String dose_unit;
    public String dose;
    public int drug_id;
    public int drug_ask_id;
    public int outer_drug_id;
    public int product_inventory;
    public int unit_price;
    public String supplies_drug_no;
    public String name;
    public String packing_product;
    public String manufacturer;
    public String take_drug_str;
}
