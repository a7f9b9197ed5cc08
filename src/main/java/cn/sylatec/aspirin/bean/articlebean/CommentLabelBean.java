/*
 * Pairs a label name with an int icon, both set by its only constructor.
 */
package cn.sylatec.aspirin.bean.articlebean;

/**
 * 标签
 *
 */

public class CommentLabelBean {
    public String name;
    public int icon;

    public CommentLabelBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
