/*
 * A search suggestion with its text, hit count and keyword source.
 */
package cn.sylatec.aspirin.feature.bean;

public class SearchTipBean {
    public String content;
    public int hits;
    public int keyword_from;
}
