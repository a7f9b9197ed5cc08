/*
 * Holds a drug-box entry's infoId, name, remark and type, plus a list of items that each carry
 * only a type.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class DrugBoxEditBean {
    /**
     * infoId and type are kept as strings, so any numeric use needs parsing.
     */
    private String infoId;
    private String name;
    private String remark;
    private String type;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<ItemsEntity> items;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * Each item holds only a type string, which is null until set.
     */
    public static class ItemsEntity {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
