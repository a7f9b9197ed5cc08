package cn.sylatec.aspirin.feature.common.favorites.contract.presenter;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesView;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

/**
 * Base of the favorites presenters: attaches the ask API to this presenter's loader and registers
 * itself with the view, so constructing it is enough to link the view and the presenter.
 */
public class BasePresenterImpl<V extends FavoritesView> extends RequestPresenter<V> {

    @SuppressWarnings("unchecked")
    public BasePresenterImpl(Context context, V view) {
        super(context, view, ServiceApi.getInstance());
        view.setPresenter(this);
    }
}
