/*
 * A search tab, identified by an integer type.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * 搜索Tab Bean
 */
public class SearchTabBean {
    public int type;
}
