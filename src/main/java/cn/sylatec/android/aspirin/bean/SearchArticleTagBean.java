package cn.sylatec.android.aspirin.bean;

/**
 * Articles found under a subscribed tag; RecommendTagItemBean keeps a list of its items.
 */
public class SearchArticleTagBean {

    /**
     * One article of the tag.
     */
    public static class ItemsEntity {
    }
}
