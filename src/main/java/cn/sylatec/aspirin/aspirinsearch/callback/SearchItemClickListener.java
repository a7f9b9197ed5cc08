package cn.sylatec.aspirin.aspirinsearch.callback;

import cn.sylatec.aspirin.bean.search.SearchFullBean;

/**
 * 搜索条目点击事件处理
 */
public interface SearchItemClickListener {
    /**
     * @param type type
     * @param id id
     * @param position position
     * @param index index
     */
    public void onSearchItemClick(SearchFullBean.SearchType type,String id,int position,String index);
}
