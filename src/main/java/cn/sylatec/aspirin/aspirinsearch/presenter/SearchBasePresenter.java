/*
 * Base for the search presenters: it connects a view that can show toasts to the shared
 * SearchRepository singleton through RequestPresenter.
 */
package cn.sylatec.aspirin.aspirinsearch.presenter;

import android.content.Context;

import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

public class SearchBasePresenter<V extends ToastView> extends RequestPresenter<V> {

    public SearchBasePresenter(Context context, V view) {
        super(context, view, SearchRepository.getInstance());
    }
}
