/*
 * Declares the user account HTTP endpoints that Retrofit turns into calls returning DsmObservable
 * streams: a paged favorite feed list, an update of avatar and nickname sent as query parameters,
 * and a lookup of the ask feature's control info.
 */
package cn.sylatec.android.aspirin.api;

import cn.sylatec.android.aspirin.dsm.base.http.observable.DsmObservable;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.FeatureControlInfoBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.FeedListBean;

import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Query;

public interface UserService {

    @GET("/app/i/user/fav/list")
    DsmObservable<CommonItemArray<FeedListBean>> getFavoriteList(@Query("page_index") int page_index, @Query("items_per_page") int items_per_page);

    /**
     * Both parameters are boxed, so a caller can pass null and Retrofit leaves that query
     * parameter out.
     */
    @PATCH("app/i/user/account/info/patch")
    DsmObservable<TinyBean> patchAccountInfo(@Query("avatar_id") Integer avatarId, @Query("nick_name") String nickName);

    /**
     * 查询用户提问允许范围
     */
    @GET("/app/i/ask/account/control")
    DsmObservable<FeatureControlInfoBean> getAskAccountControl();
}
