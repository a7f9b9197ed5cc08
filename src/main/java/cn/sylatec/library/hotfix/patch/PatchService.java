/*
 * Retrofit interface for the two patch-info endpoints; each sends app code, app version and a test
 * flag as query parameters and returns an Observable of the parsed reply.
 */
package cn.sylatec.library.hotfix.patch;

import cn.sylatec.library.hotfix.bean.PatchInfoBean;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PatchService {

    /**
     * 获取问APP的补丁信息
     */
    @GET("view/i/hotfix/verify")
    Observable<PatchInfoBean> verifyHotfix(@Query("appCode") String appCode, @Query("appVersion") int appVersion, @Query("isTest") boolean isTest);

    /**
     * 获取非问APP的补丁信息
     */
    @GET("dxy/android/get/hotfix/mobile")
    Observable<PatchInfoBean> fetchHotfix(@Query("appCode") String appCode, @Query("appVersion") int appVersion, @Query("isTest") boolean isTest);

}
