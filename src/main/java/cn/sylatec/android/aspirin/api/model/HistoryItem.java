/*
 * Serializable search-history entry holding an int category and the text of the search.
 */
package cn.sylatec.android.aspirin.api.model;

import java.io.Serializable;

/** 搜索历史记录 */
public class HistoryItem implements Serializable {

    private static final long serialVersionUID = -5955467293189105152L;

    /** 类别 */
    public int category;
    /** 内容 */
    public String name;
}
