/*
 * Pairs an int type with a list of ArticleIndexItemBean entries.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class ArticleIndexBean {
    private int type;
    private List<ArticleIndexItemBean> articleIndexItemBeens;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ArticleIndexItemBean> getArticleIndexItemBeans() {
        return articleIndexItemBeens;
    }

    /**
     * The setter is spelled Beens and the getter Beans, but both use the same field.
     */
    public void setArticleIndexItemBeens(List<ArticleIndexItemBean> articleIndexItemBeens) {
        this.articleIndexItemBeens = articleIndexItemBeens;
    }
}
