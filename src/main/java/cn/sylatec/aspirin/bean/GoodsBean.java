/*
 * Holds the full description of one drug product, from listing data such as name, unit price and
 * purchase limit to label text such as usage, indications and storage, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle all 34
 * fields one by one in the same sequence. The Parcel stores no names, so a field that is added,
 * removed or moved in only one of the two methods corrupts every field after it.
 */
package cn.sylatec.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 药品信息类
 */

public class GoodsBean implements Parcelable {
    /**
     * id, outer_drug_id, drug_id and drug_ask_id are separate ints, each parceled on its own; none
     * is derived from another.
     */
    public int id;
    //当前产品数量 或者可以加入购物车数量
    public int count;
    public String name;
    public String brand_name;
    public String approval_number;
    //缩略图
    public String thumbnail_url;
    public int outer_drug_id;
    //单价
    public int unit_price;
    //最多能买几盒
    public int product_inventory;
    public String packing_product;
    public String manufacturer;
    public String take_drug_str;
    public String remark;
    //建议
    public String advice;
    public String frequency;
    //用法
    public String usage;
    //剂量
    public String dose;
    public String dose_unit;
    public int drug_id;
    public int supplier_id;
    public String supplies_drug_no;
    //详情产品头图
    public String product_img_url;
    public int drug_ask_id;
    //是否处方药
    public boolean prescription;
    //性状
    public String characters;
    //功能主治
    public String indication;
    //不良反应
    public String adverse_reaction;
    //禁忌
    public String contraindication;
    //注意事项
    public String notice;
    //药物相互作用
    public String interaction;
    //贮藏
    public String storage;
    //药理毒理
    public String pharmacology_and_toxicology;
    //主要原料辅料
    public String productmainmaterial;
    //商品规格
    public String packing;

    /**
     * This empty constructor builds an instance field by field; all fields start at 0, false or
     * null.
     */
    public GoodsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written with writeInt or writeString, except the one boolean, which uses
     * writeByte; null strings are allowed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.count);
        dest.writeString(this.name);
        dest.writeString(this.brand_name);
        dest.writeString(this.approval_number);
        dest.writeString(this.thumbnail_url);
        dest.writeInt(this.outer_drug_id);
        dest.writeInt(this.unit_price);
        dest.writeInt(this.product_inventory);
        dest.writeString(this.packing_product);
        dest.writeString(this.manufacturer);
        dest.writeString(this.take_drug_str);
        dest.writeString(this.remark);
        dest.writeString(this.advice);
        dest.writeString(this.frequency);
        dest.writeString(this.usage);
        dest.writeString(this.dose);
        dest.writeString(this.dose_unit);
        dest.writeInt(this.drug_id);
        dest.writeInt(this.supplier_id);
        dest.writeString(this.supplies_drug_no);
        dest.writeString(this.product_img_url);
        dest.writeInt(this.drug_ask_id);
        // prescription is stored as byte 1 for true and 0 for false.
        dest.writeByte(this.prescription ? (byte) 1 : (byte) 0);
        // The remaining ten fields are label text strings, written in the block order that the
        // reader expects.
        dest.writeString(this.characters);
        dest.writeString(this.indication);
        dest.writeString(this.adverse_reaction);
        dest.writeString(this.contraindication);
        dest.writeString(this.notice);
        dest.writeString(this.interaction);
        dest.writeString(this.storage);
        dest.writeString(this.pharmacology_and_toxicology);
        dest.writeString(this.productmainmaterial);
        dest.writeString(this.packing);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; CREATOR calls it.
     */
    protected GoodsBean(Parcel in) {
        this.id = in.readInt();
        this.count = in.readInt();
        this.name = in.readString();
        this.brand_name = in.readString();
        this.approval_number = in.readString();
        this.thumbnail_url = in.readString();
        this.outer_drug_id = in.readInt();
        this.unit_price = in.readInt();
        this.product_inventory = in.readInt();
        this.packing_product = in.readString();
        this.manufacturer = in.readString();
        this.take_drug_str = in.readString();
        this.remark = in.readString();
        this.advice = in.readString();
        this.frequency = in.readString();
        this.usage = in.readString();
        this.dose = in.readString();
        this.dose_unit = in.readString();
        this.drug_id = in.readInt();
        this.supplier_id = in.readInt();
        this.supplies_drug_no = in.readString();
        this.product_img_url = in.readString();
        this.drug_ask_id = in.readInt();
        // Any nonzero byte reads as true, so a stored value other than 1 still means prescription.
        this.prescription = in.readByte()!=0;
        this.characters = in.readString();
        this.indication = in.readString();
        this.adverse_reaction = in.readString();
        this.contraindication = in.readString();
        this.notice = in.readString();
        this.interaction = in.readString();
        this.storage = in.readString();
        this.pharmacology_and_toxicology = in.readString();
        this.productmainmaterial = in.readString();
        this.packing = in.readString();
    }

    /**
     * The platform uses this to rebuild GoodsBean objects, and arrays of them, from a Parcel.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };
}
