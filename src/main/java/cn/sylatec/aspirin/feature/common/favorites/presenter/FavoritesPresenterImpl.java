/*
 * A presenter built on RequestPresenter with the shared ServiceApi instance, which registers
 * itself with its view during construction.
 */
package cn.sylatec.aspirin.feature.common.favorites.presenter;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesView;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

public class FavoritesPresenterImpl<T extends FavoritesView> extends RequestPresenter<T> {

    public FavoritesPresenterImpl(Context context, T metaView) {
        super(context, metaView, ServiceApi.getInstance());
        // metaView must not be null. Because of this call, the view is wired back to its presenter
        // without a separate setPresenter call.
        metaView.setPresenter(this);
    }
}
