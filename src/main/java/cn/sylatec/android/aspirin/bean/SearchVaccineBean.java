/*
 * Holds one vaccine search hit: a string id, a name and alias, an int fee type and a text
 * description of injection times. Plain mutable bean with no parcel support or logic.
 */
package cn.sylatec.android.aspirin.bean;

public class SearchVaccineBean {

    private String id;
    private String name_alias;
    private String name;
    /**
     * An int code kept exactly as set; nothing here maps it to meanings.
     */
    private int fee_type;
    private String injection_times_desc;

    public void setId(String id) {
        this.id = id;
    }

    public void setName_alias(String name_alias) {
        this.name_alias = name_alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public void setInjection_times_desc(String injection_times_desc) {
        this.injection_times_desc = injection_times_desc;
    }

    public String getId() {
        return id;
    }

    public String getName_alias() {
        return name_alias;
    }

    public String getName() {
        return name;
    }

    public int getFee_type() {
        return fee_type;
    }

    public String getInjection_times_desc() {
        return injection_times_desc;
    }
}
