/*
 * Pairs a label name with an int icon, both set in the constructor.
 */
package cn.sylatec.aspirin.article.bean;

/**
 * 文章中评论区标签
 */

public class CommentLabelBean {
    public String name;
    public int icon;


    public CommentLabelBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
