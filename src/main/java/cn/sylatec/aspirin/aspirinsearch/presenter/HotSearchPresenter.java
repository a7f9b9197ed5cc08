/*
 * Loads the hot search words on each loadHotWords call and passes the result to the HotWordsView.
 * On failure, it puts the view into its loading state instead of showing words.
 */
package cn.sylatec.aspirin.aspirinsearch.presenter;

import android.content.Context;

import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.aspirinsearch.ui.view.HotWordsView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchHotBean;

import rx.Subscriber;

public class HotSearchPresenter extends SearchBasePresenter<HotWordsView> {

    public HotSearchPresenter(Context context, HotWordsView view) {
        super(context, view);
    }

    /**
     * The result is not checked for emptiness, so whatever the server returns, including an empty
     * array, goes to showHotWords.
     */
    public void loadHotWords() {
        SearchRepository.getInstance().loadHotWords(new Subscriber<CommonItemArray<SearchHotBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the view in its loading state, and no retry is started
                // here.
                view.showLoading();
            }

            @Override
            public void onNext(CommonItemArray<SearchHotBean> commonItemArray) {
                handleHotWords(commonItemArray);
            }

            public void handleHotWords(CommonItemArray<SearchHotBean> commonItemArray) {
                view.showHotWords(commonItemArray);
            }
        });
    }
}
