/*
 * Callbacks that deliver the channel list, or an error with no details when it fails.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.ChannelBean;

import java.util.List;

public interface ArticleMainView extends BaseView {

    void getChannelListSuccess(List<ChannelBean> bean);

    void getChannelListError();
}
