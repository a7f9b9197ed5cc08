/*
 * Holds a tag's id, name, type and free content, plus a subscriber count and a subscription flag.
 * Plain mutable bean with no logic.
 */
package cn.sylatec.android.aspirin.bean;

public class SimpleTagBean {

    private String content;

    private int tag_id;
    private String tag_name;
    private int tag_type;


    /**
     * The capitalised name is the field itself; setTagSubNumber assigns it without this, which
     * works because the parameter differs in case.
     */
    private int TagSubNumber;

    /**
     * Its getter is isSubscribe and its setter setSubscribe, not setIsSubscribe.
     */
    private boolean isSubscribe;


    public int getTagSubNumber() {
        return TagSubNumber;
    }

    public void setTagSubNumber(int tagSubNumber) {
        TagSubNumber = tagSubNumber;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public int getTag_type() {
        return tag_type;
    }
}
