/*
 * Mutable holder for five String fields: post_current, post_province, post_code, post_city and
 * post_country. Each has a getter and a setter that store and return the value as given, and unset
 * fields are null. It carries the same fields as HospitalListBean.DataEntity.SelfEntity but has no
 * Parcel support of its own.
 */
package cn.sylatec.android.aspirin.bean;

public class HospitalSelfBean {
    private String post_current;
    private String post_province;
    private String post_code;
    private String post_city;
    private String post_country;

    public void setPost_current(String post_current) {
        this.post_current = post_current;
    }

    public void setPost_province(String post_province) {
        this.post_province = post_province;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public void setPost_city(String post_city) {
        this.post_city = post_city;
    }

    public void setPost_country(String post_country) {
        this.post_country = post_country;
    }

    public String getPost_current() {
        return post_current;
    }

    public String getPost_province() {
        return post_province;
    }

    public String getPost_code() {
        return post_code;
    }

    public String getPost_city() {
        return post_city;
    }

    public String getPost_country() {
        return post_country;
    }
}
