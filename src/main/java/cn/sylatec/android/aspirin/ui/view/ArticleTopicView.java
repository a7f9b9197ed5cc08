/*
 * Callbacks for a topic screen: the topic list, the tag subscription detail, and the results of
 * adding or removing a subscription, plus showSubOver, which takes no arguments.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.ArticleTopicBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;

public interface ArticleTopicView extends BaseView{

    void showList(ArticleTopicBean articleTopicBean);

    void showTagDetail(TagSubDetailBean bean);

    void showAddSubResult(Integer id);

    void showDelSubResult(TagSubDelBean delBean);

    void showSubOver();
}
