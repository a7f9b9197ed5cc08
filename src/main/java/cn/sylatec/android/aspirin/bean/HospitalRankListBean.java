/*
 * Holds one page of a hospital ranking list. The wrapper's data gives a DataBean with the item
 * list and the paging numbers. Each ItemsBean names one hospital by numeric id, name and grade.
 * All members are plain stored fields with matching accessors, so an unset list reads as null and
 * an unset number as 0.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class HospitalRankListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging numbers are kept as received; nothing ties total_pages to total_items or to the
     * length of items.
     */
    public static class DataBean {
        private List<ItemsBean> items;
        private int page_index;
        private int total_items;
        private int total_pages;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public static class ItemsBean {
            /**
             * hospital_id is an int, so an absent id and a real id of 0 both read as 0.
             */
            private int hospital_id;
            private String hospital_name;
            private String hospital_grade;

            public int getHospital_id() {
                return hospital_id;
            }

            public void setHospital_id(int hospital_id) {
                this.hospital_id = hospital_id;
            }

            public String getHospital_name() {
                return hospital_name;
            }

            public void setHospital_name(String hospital_name) {
                this.hospital_name = hospital_name;
            }

            public String getHospital_grade() {
                return hospital_grade;
            }

            public void setHospital_grade(String hospital_grade) {
                this.hospital_grade = hospital_grade;
            }

        }

    }
}
