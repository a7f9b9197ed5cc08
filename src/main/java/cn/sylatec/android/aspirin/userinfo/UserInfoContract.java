/*
 * Groups the view contract, which both user-info fragments implement, and the presenter contract,
 * which UserInfoCollectionPresenter implements.
 */
package cn.sylatec.android.aspirin.userinfo;

import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.UserInfoCollectionBean;
import cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesPresenter;
import cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesView;
import cn.sylatec.aspirin.feature.ui.base.FavoritesBinding;

import java.util.Map;

import retrofit2.http.QueryMap;

public class UserInfoContract {

    interface UserInfoView extends FavoritesView<UserInfoPresenter> {

        void onSubmitSuccess(TinyBean bean);

        void showInterests(UserInfoCollectionBean userInfoCollectionData);
    }

    @FavoritesBinding(favoritesClass = UserInfoCollectionPresenter.class)
    interface UserInfoPresenter extends FavoritesPresenter {
        /**
         * params maps field names such as sex and children_type to their values as strings.
         */
        void submitUserInfo(@QueryMap Map<String, String> params);

    }
}
