/*
 * Holds one tag sub-detail record (row id, tag id, type code and type name, tag name, uri and
 * status) behind plain getter and setter pairs that store and return values unchanged, with no
 * validation or conversion.
 */
package cn.sylatec.android.aspirin.bean;

public class TagSubDetailBean {
    private int id;
    private int tag_id;
    private int tag_type;
    private String tag_type_name;
    private String tag_name;
    private String tag_uri;
    private int status;

    /**
     * Leaves every int at 0 and every String at null until the matching setter is called.
     */
    public TagSubDetailBean() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    public void setTag_type_name(String tag_type_name) {
        this.tag_type_name = tag_type_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTag_uri(String tag_uri) {
        this.tag_uri = tag_uri;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getTag_id() {
        return tag_id;
    }

    public int getTag_type() {
        return tag_type;
    }

    public String getTag_type_name() {
        return tag_type_name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_uri() {
        return tag_uri;
    }

    public int getStatus() {
        return status;
    }
}
