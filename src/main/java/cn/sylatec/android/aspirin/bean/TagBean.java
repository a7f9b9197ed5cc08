/*
 * Holds one tag entry with a record id, a tag id, a tag type, a name and a sort value, as a plain
 * mutable bean.
 */
package cn.sylatec.android.aspirin.bean;

public class TagBean {
    private int id;
    private int tagId;
    private int tagType;
    private String tagName;
    /**
     * Stored as given; nothing here compares or orders instances by it.
     */
    private int sort;

    public void setId(int id) {
        this.id = id;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public int getTagId() {
        return tagId;
    }

    public int getTagType() {
        return tagType;
    }

    public String getTagName() {
        return tagName;
    }

    public int getSort() {
        return sort;
    }
}
