/*
 * Extends BaseItemEntity with an id, a title, a type, a subscribe flag, a count and a list of
 * SearchArticleTagBean.ItemsEntity entries, all reached through plain getters and setters.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.ArrayList;
import java.util.List;

public class RecommendTagItemBean extends BaseItemEntity {
    private int id;
    private String TagTitle;
    private boolean isSubscribe;
    private String TagType;
    private int TagSubNumber;
    /**
     * Starts as an empty ArrayList, so getArticleList returns a non-null list until setArticleList
     * is given null. The getter returns the stored list itself, so changes made through it change
     * this bean.
     */
    private List<SearchArticleTagBean.ItemsEntity> ArticleList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTagTitle() {
        return TagTitle;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setTagType(String TagType) {
        this.TagType = TagType;
    }


    public String getTagType() {
        return TagType;
    }

    public int getTagSubNumber() {
        return TagSubNumber;
    }

    public List<SearchArticleTagBean.ItemsEntity> getArticleList() {
        return ArticleList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTagTitle(String TagTitle) {
        this.TagTitle = TagTitle;
    }

    /**
     * Not adjusted when setSubscribe changes the flag; the count changes only through this setter.
     */
    public void setTagSubNumber(int TagSubNumber) {
        this.TagSubNumber = TagSubNumber;
    }

    public void setArticleList(List<SearchArticleTagBean.ItemsEntity> ArticleList) {
        this.ArticleList = ArticleList;
    }

}
