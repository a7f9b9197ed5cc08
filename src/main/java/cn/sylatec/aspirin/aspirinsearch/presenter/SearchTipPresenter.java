/*
 * Loads completion tips for the text typed so far and passes them to the SearchTipView, together
 * with the keyword they were requested for.
 */
package cn.sylatec.aspirin.aspirinsearch.presenter;

import android.content.Context;

import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.aspirinsearch.ui.view.SearchTipView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchTipBean;

import rx.Subscriber;

public class SearchTipPresenter extends SearchBasePresenter<SearchTipView> {

    public SearchTipPresenter(Context context, SearchTipView view) {
        super(context, view);
    }

    /**
     * Each call starts its own request and does not cancel an earlier one, which is why every
     * result is passed along with the keyword it was requested for.
     */
    public void loadTips(final String keyword) {
        SearchRepository.getInstance().loadTips(keyword, new Subscriber<CommonItemArray<SearchTipBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the view gets null tips for the keyword, the same outcome as a null
                // response.
                view.showTips(keyword, null);
            }

            @Override
            public void onNext(CommonItemArray<SearchTipBean> commonItemArray) {
                handleTips(commonItemArray);
            }

            public void handleTips(CommonItemArray<SearchTipBean> commonItemArray) {
                // An empty but non-null array is passed through as it is; only a null response
                // becomes null tips.
                if (commonItemArray != null) {
                    view.showTips(keyword, commonItemArray);
                } else {
                    view.showTips(keyword, null);
                }
            }
        });
    }
}
