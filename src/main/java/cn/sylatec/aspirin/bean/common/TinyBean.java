/*
 * Holds a small record with flags, timestamps, content and a string value, and prints all of them
 * in toString.
 */
package cn.sylatec.aspirin.bean.common;

public class TinyBean {
    public int id;
    public boolean added;
    public boolean deleted;
    public long updated;
    public boolean success;
    public String content;
    public long timestamp;
    /**
     * 0代表未选中 1代表选中
     */
    public String value;

    /**
     * Prints updated before deleted, unlike the field order, and wraps strings in single quotes,
     * so a null content shows as content='null'.
     */
    @Override
    public String toString() {
        return "TinyBean{" +
                "id=" + id +
                ", added=" + added +
                ", updated=" + updated +
                ", deleted=" + deleted +
                ", content='" + content + '\'' +
                ", value='" + value + '\'' +
                ", success=" + success +
                ", timestamp=" + timestamp +
                '}';
    }
}
