/*
 * Picks which result tab to open for a keyword. loadTabs asks the server for the keyword's tabs
 * and then calls onKeywordSelected on the KeywordView with the keyword and a tab index. The index
 * comes only from the content type of the first item. An empty response, an error, or a type
 * without a mapping all fall back to tab 0, so every outcome of the request ends in a selection.
 */
package cn.sylatec.aspirin.aspirinsearch.presenter;

import android.content.Context;

import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.aspirinsearch.ui.view.KeywordView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchTabBean;

import rx.Subscriber;

public class SearchTabPresenter extends SearchBasePresenter<KeywordView> {

    public SearchTabPresenter(Context context, KeywordView view) {
        super(context, view);
    }

    /**
     * keyword is final because both the error path and the handler pass it back to the view.
     */
    public void loadTabs(final String keyword) {
        SearchRepository.getInstance().loadTabs(keyword, new Subscriber<CommonItemArray<SearchTabBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup still selects the keyword, on the default tab 0.
                view.onKeywordSelected(keyword, 0);
            }

            @Override
            public void onNext(CommonItemArray<SearchTabBean> tagBeanCommonItemArray) {
                handleTabs(tagBeanCommonItemArray);
            }

            public void handleTabs(CommonItemArray<SearchTabBean> tagBeanCommonItemArray) {
                if (tagBeanCommonItemArray != null && tagBeanCommonItemArray.hasData()) {
                    // Stays 0 for any type other than 3, 4 and 5.
                    int tab = 0;
                    // Later items do not affect the choice. Example: a first item of type 4 opens
                    // tab 2, type 5 opens tab 1, type 3 opens tab 3, and type 1 leaves tab at 0.
                    int type = tagBeanCommonItemArray.getFirstItem().type;
                    // maps the content type of the first result to the tab to open
                    switch (type) {
                        case 3:
                            tab = 3;
                            break;
                        case 4:
                            tab = 2;
                            break;
                        case 5:
                            tab = 1;
                            break;
                    }
                    view.onKeywordSelected(keyword, tab);
                } else {
                    view.onKeywordSelected(keyword, 0);
                }
            }
        });
    }
}
