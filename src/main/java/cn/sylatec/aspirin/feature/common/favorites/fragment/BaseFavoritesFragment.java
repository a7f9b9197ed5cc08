/*
 * A base fragment that holds an optional presenter of type T and ties its stop call to the
 * destruction of the fragment's view. Nothing here calls startPresenter, so subclasses decide when
 * the presenter starts. Both helpers do nothing while no presenter is set.
 */
package cn.sylatec.aspirin.feature.common.favorites.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesPresenter;
import cn.sylatec.aspirin.feature.ui.dialog.StateFragment;

public class BaseFavoritesFragment<T extends FavoritesPresenter> extends StateFragment {

    protected T presenter;

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The stop runs after the parent's teardown. A later onViewCreated does not restart the
        // presenter by itself; a subclass must call startPresenter again.
        stopPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void stopPresenter() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    protected void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
