/*
 * Declares Retrofit endpoints for doctor-related calls, each returning a DsmObservable of the
 * parsed response body. The paths begin with "/", so Retrofit resolves them from the root of the
 * base URL's host, and each @Query parameter is appended as a named query-string value.
 */
package cn.sylatec.aspirin.feature.doctor;

import cn.sylatec.android.aspirin.dsm.base.http.observable.DsmObservable;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesDeletedModel;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getVipCard sends a single doctor id under the plural parameter name "doctor_user_ids".
 */
public interface DoctorApi {

  /**
   * 获取解暂停设置（医生）
   */
  @GET("/app/i/user/ask/account/doctor/paused/setting/msg")
  DsmObservable<TinyBean> getPausedSetting(@Query("doctor_user_id") int doctorId);

  /**
   * 删除收藏
   */
  @DELETE("/app/i/user/fav")
  DsmObservable<FavoritesDeletedModel> deleteFavorite(@Query("obj_id") int objId,
      @Query("type") int type);

  /**
   * 获取医生会员卡信息
   */
  @GET("/app/i/ask/vipcard")
  DsmObservable<cn.sylatec.aspirin.bean.DoctorCardDetailBean> getVipCard(
      @Query("doctor_user_ids") int doctorId,
      @Query("status") int status,
      @Query("need_detail") boolean needDetail
  );
}
