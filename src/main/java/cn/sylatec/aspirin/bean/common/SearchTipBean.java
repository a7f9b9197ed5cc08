/*
 * Holds a search suggestion with its hit count and its keyword source as an int.
 */
package cn.sylatec.aspirin.bean.common;

public class SearchTipBean {
    public String content;
    public int hits;
    public int keyword_from;
}
