/*
 * Holds a drug box listing: a success flag, a count, the user's province, a list of DataEntity
 * drugs and a list of RecommendedDataEntity drugs. DataEntity adds company, the cf and yb ints and
 * a nested UserMedicareEntity to the drugId, showName, type and remark it shares with the
 * recommended entries. All members only store and return values, so lists are held by reference
 * and read null until set.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

public class DrugBoxFamilyBean {
    private boolean success;
    /**
     * Stored on its own, not taken from data.size(); a count of 12 beside a data list of 10
     * entries is kept exactly as set, so code that shows a total must choose which source it
     * relies on.
     */
    private int count;
    /**
     * userProvince and UserMedicareEntity.province are separate Strings; nothing here checks that
     * they match.
     */
    private String userProvince;
    private List<DataEntity> data;
    private List<RecommendedDataEntity> recommendedData;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setRecommendedData(List<RecommendedDataEntity> recommendedData) {
        this.recommendedData = recommendedData;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCount() {
        return count;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public List<RecommendedDataEntity> getRecommendedData() {
        return recommendedData;
    }

    /**
     * Shares drugId, showName, type and remark with DataEntity but has no company, cf, yb or
     * userMedicare, so converting between the two loses those fields or leaves them empty.
     */
    public static class RecommendedDataEntity {

        private int drugId;
        private String showName;
        private int type;
        private String remark;

        public void setDrugId(int drugId) {
            this.drugId = drugId;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDrugId() {
            return drugId;
        }

        public String getShowName() {
            return showName;
        }

        public int getType() {
            return type;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class DataEntity {

        private int drugId;
        private String showName;
        private int type;
        private String company;
        private int cf;
        private int yb;
        /**
         * Null until setUserMedicare runs, so check it before calling getPayment or any other
         * getter on it.
         */
        private UserMedicareEntity userMedicare;
        private String remark;

        public void setDrugId(int drugId) {
            this.drugId = drugId;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCf(int cf) {
            this.cf = cf;
        }

        public void setYb(int yb) {
            this.yb = yb;
        }

        public void setUserMedicare(UserMedicareEntity userMedicare) {
            this.userMedicare = userMedicare;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDrugId() {
            return drugId;
        }

        public String getShowName() {
            return showName;
        }

        public int getType() {
            return type;
        }

        public String getCompany() {
            return company;
        }

        public int getCf() {
            return cf;
        }

        public int getYb() {
            return yb;
        }

        public UserMedicareEntity getUserMedicare() {
            return userMedicare;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Nested under each DataEntity, so two entries can hold different values for the same
         * commonName; its type is a separate int from the enclosing drug's type.
         */
        public static class UserMedicareEntity {

            private String commonName;
            private String dosageForms;
            private int type;
            /**
             * payment and scope are plain Strings with no parsing or range check here.
             */
            private String payment;
            private String scope;
            private String province;

            public void setCommonName(String commonName) {
                this.commonName = commonName;
            }

            public void setDosageForms(String dosageForms) {
                this.dosageForms = dosageForms;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCommonName() {
                return commonName;
            }

            public String getDosageForms() {
                return dosageForms;
            }

            public int getType() {
                return type;
            }

            public String getPayment() {
                return payment;
            }

            public String getScope() {
                return scope;
            }

            public String getProvince() {
                return province;
            }
        }
    }
}
