/*
 * Keeps the view's favorite mark in step with the server for the view's objId and type. start
 * checks whether the item is already favorited, and addFavorite and removeFavorite send requests.
 * Each response passes through ArrayResultHelper.dispatchResult, which routes it to onSuccess,
 * onError or onEmpty. Success updates the view state and shows a toast. Add or remove failures
 * show one shared failure toast, while failures of the initial check are silently ignored. objId
 * and type are read from the view on every call, so they must be set before start or any action.
 */
package cn.sylatec.aspirin.feature.common.favorites

import android.content.Context
import cn.sylatec.aspirin.bean.common.CommonItemArray
import cn.sylatec.aspirin.feature.R
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesAddModel
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesDeletedModel
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesExistModel
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper
import cn.sylatec.aspirin.net.api.ServiceApi
import cn.sylatec.sso.v2.util.SsoHelper
import rx.Subscriber

class FavoritesPresenterImpl(context: Context,
                             viewer: FavoritesContract.FavoritesView)
    : cn.sylatec.aspirin.feature.common.favorites.contract.presenter.BasePresenterImpl<FavoritesContract.FavoritesView>(context, viewer),
        FavoritesContract.FavoritesPresenter {

    override fun start() {
        checkFavorited()
    }

    /**
     * Logged-out users get no request here, so the view keeps whatever state it started with.
     */
    private fun checkFavorited() {
        if (SsoHelper.isLoggedIn(context)) {
            val api = ServiceApi.getInstance()
            api.checkFavorites(view.objId, view.type, object : Subscriber<CommonItemArray<FavoritesExistModel>>() {

                override fun onCompleted() {}

                // Network errors of the check are dropped, and the view shows no error.
                override fun onError(e: Throwable) {}

                override fun onNext(rsp: CommonItemArray<FavoritesExistModel>) {
                    ArrayResultHelper.dispatchResult(rsp, object : ArrayResultHelper.MessageCallback<CommonItemArray<FavoritesExistModel>> {

                        override fun onSuccess(data: CommonItemArray<FavoritesExistModel>) {
                            // Uses only the first item's exist flag; because of the !! a null
                            // firstItem throws here instead of reaching the view.
                            view.setFavoritesState(data.firstItem!!.exist)
                        }

                        override fun onError(error: String) {}

                        override fun onEmpty() {}

                    })
                }

            })
        }
    }

    /**
     * Unlike the check, this sends the request without testing the login state first.
     */
    override fun addFavorite() {
        val api = ServiceApi.getInstance()
        api.addFavorites(view.objId, view.type, object : Subscriber<CommonItemArray<FavoritesAddModel>>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) = showCollectFailToast()

            override fun onNext(rsp: CommonItemArray<FavoritesAddModel>) {
                ArrayResultHelper.dispatchResult(rsp, object : ArrayResultHelper.MessageCallback<CommonItemArray<FavoritesAddModel>> {

                    override fun onSuccess(data: CommonItemArray<FavoritesAddModel>) {
                        // Only a positive id counts as added. An id of 0 or below shows neither
                        // the success nor the failure toast.
                        if (data.firstItem!!.id > 0) {
                            view.showToastMessage(context.getString(R.string.tip_message_collect_success))
                            view.setFavoritesState(true)
                        }
                    }

                    override fun onError(error: String) = showCollectFailToast()

                    override fun onEmpty() = showCollectFailToast()

                })
            }

        })
    }

    /**
     * Shared by add and remove, so a failed removal shows the same collect-failure text.
     */
    private fun showCollectFailToast() = view.showToastMessage(context.getString(R.string.tip_message_collect_fail))

    override fun removeFavorite() {
        val api = ServiceApi.getInstance()
        api.deleteFavorites(view.objId, view.type, object : Subscriber<CommonItemArray<FavoritesDeletedModel>>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) = showCollectFailToast()

            override fun onNext(rsp: CommonItemArray<FavoritesDeletedModel>) {
                ArrayResultHelper.dispatchResult(rsp, object : ArrayResultHelper.MessageCallback<CommonItemArray<FavoritesDeletedModel>> {

                    override fun onSuccess(data: CommonItemArray<FavoritesDeletedModel>) {
                        // A false deleted flag changes nothing and shows no toast.
                        if (data.firstItem!!.deleted) {
                            view.showToastMessage(context.getString(R.string.tip_message_uncollect_succes))
                            view.setFavoritesState(false)
                        }
                    }

                    override fun onError(error: String) = showCollectFailToast()

                    override fun onEmpty() = showCollectFailToast()

                })
            }

        })
    }

}
