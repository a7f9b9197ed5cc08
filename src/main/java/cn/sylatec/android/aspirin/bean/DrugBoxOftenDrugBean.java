/*
 * Holds a group title and its drug entries; each entry has a string drug id, cnName, commonName,
 * remark and type.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * One group of recommend_often_drug.json: a title with its drugs.
 */
public class DrugBoxOftenDrugBean {
    private String title;
    /**
     * The list is null until set and is returned by reference.
     */
    private List<ItemsEntity> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public static class ItemsEntity {
        /**
         * drugId is a String here, so comparing it with the int ids of DrugInfo needs a
         * conversion.
         */
        private String drugId;
        /**
         * cnName and commonName are separate strings, and neither getter falls back to the other.
         */
        private String cnName;
        private String commonName;
        private String remark;
        private String type;

        public String getDrugId() {
            return drugId;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * type has a getter but no setter, so within this class nothing assigns it and it stays
         * null after construction.
         */
        public String getType() {
            return type;
        }
    }
}
