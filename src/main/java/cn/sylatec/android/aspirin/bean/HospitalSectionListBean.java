/*
 * Holds one page of the sections of a hospital. data gives a DataBean with the item list and the
 * paging numbers, and each ItemsBean has a section id, a name and a doctor count. Every accessor
 * only stores or returns its field and nothing is validated, so a missing list reads as null and
 * missing numbers as 0.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class HospitalSectionListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Same paging shape as the other list beans: page_index, total_items and total_pages are
     * stored side by side with no consistency check.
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
            private int section_id;
            private String name;
            /**
             * An int count that is 0 when unset, so a section without the value looks like one
             * with no doctors.
             */
            private int doctor_number;

            public int getSection_id() {
                return section_id;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDoctor_number() {
                return doctor_number;
            }

            public void setDoctor_number(int doctor_number) {
                this.doctor_number = doctor_number;
            }

        }

    }
}
