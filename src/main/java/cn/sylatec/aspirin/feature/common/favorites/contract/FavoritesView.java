/*
 * Declares the view side of a favorites screen: loading and empty-state callbacks, plus
 * setPresenter, which receives a presenter of type T. It also inherits ToastView.
 */
package cn.sylatec.aspirin.feature.common.favorites.contract;

import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface FavoritesView<T> extends ToastView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void setPresenter(T presenter);

}
