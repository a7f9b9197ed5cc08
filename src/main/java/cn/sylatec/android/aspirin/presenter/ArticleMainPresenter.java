/*
 * Loads the article channel list through mApi and gives the view a list that starts with three
 * locally built channels, followed by every channel from the server. The view is bound in the
 * constructor. getArticleChannelList reads it once before the request starts. A non-empty reply
 * goes to getChannelListSuccess, a null or empty one goes to getChannelListError, and a failed
 * request only shows its message as a toast.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.ChannelBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleMainView;

import java.util.ArrayList;
import java.util.List;

public class ArticleMainPresenter extends LegacyBasePresenter<ArticleMainView> {

    public ArticleMainPresenter(Context context, ArticleMainView articleMainView, Object tag) {
        super(context, tag);
        setViewer(articleMainView);
    }

    /**
     * 获取频道列表
     */
    public void getArticleChannelList() {
        // The viewer is captured before the request, and the callbacks use this reference instead
        // of calling getViewer again.
        final ArticleMainView articleMainView = getViewer();
        mApi.getChannelListRequest(new ResponseListener<List<ChannelBean>>() {
            @Override
            public void success(List<ChannelBean> response) {
                // The fixed channels are added only when the server returned at least one channel;
                // a null or empty reply shows the error state instead.
                if (response != null && response.size() > 0) {
                    List<ChannelBean> channelBeanList = new ArrayList<>();
                    // Each pass builds a ChannelBean with only its name set, in the order 推荐, 专题,
                    // 真相, so these take indexes 0 to 2.
                    for (int i = 0; i < 3; i++) {
                        ChannelBean channelBean = new ChannelBean();
                        if (i == 0) {
                            channelBean.setName("推荐");
                        }
                        if (i == 1) {
                            channelBean.setName("专题");
                        }
                        if (i == 2) {
                            channelBean.setName("真相");
                        }
                        channelBeanList.add(channelBean);
                    }
                    // Server channels come after the fixed ones. A reply of 5 channels gives a
                    // list of 8, with the server's first channel at index 3.
                    channelBeanList.addAll(response);

                    articleMainView.getChannelListSuccess(channelBeanList);

                } else {
                    articleMainView.getChannelListError();
                }
            }

            @Override
            public void fail(String message) {
                articleMainView.showToastMessage(message);
            }
        });
    }
}
