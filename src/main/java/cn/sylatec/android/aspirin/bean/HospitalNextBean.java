/*
 * Mutable holder for a post_code string, a location_level int and its location_level_name string.
 * The accessors store and return values unchanged, so the level and its name agree only if callers
 * set both. The fields match NextEntity's, without Parcel support.
 */
package cn.sylatec.android.aspirin.bean;

public class HospitalNextBean {
    private String post_code;
    private int location_level;
    private String location_level_name;

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public void setLocation_level(int location_level) {
        this.location_level = location_level;
    }

    public void setLocation_level_name(String location_level_name) {
        this.location_level_name = location_level_name;
    }

    public String getPost_code() {
        return post_code;
    }

    public int getLocation_level() {
        return location_level;
    }

    public String getLocation_level_name() {
        return location_level_name;
    }
}
