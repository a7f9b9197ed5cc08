/*
 * Holds only the type of a search tab.
 */
package cn.sylatec.aspirin.bean.common;

public class SearchTabBean {
    public int type;
}
