package cn.sylatec.aspirin.common.api;

import cn.sylatec.aspirin.bean.drugs.CommonDataArray;
import cn.sylatec.aspirin.bean.drugs.CommonDataObj;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.drugs.WarningInfoSupportBean;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 药品搜索接口Drug
 */

public interface DrugApi {

    /**
     * 药品列表
     *
     * @param page    当前页
     * @param keyword 关键字
     */
    @FormUrlEncoded
    @POST("api/v2/search")
    Observable<CommonDataArray<SearchDrugBean>> searchDrugs(@Field("page") int page,
                                                     @Field("keywords") String keyword,
                                                     @Field("category") int category,
                                                     @Field("type") int type);

    /**
     * 获取信息内容
     */
    @GET("api/info")
    Observable<CommonDataObj> getDrugInfo(@Query("infoId") String infoId);

    /**
     * 药品详情
     *
     * @param docId 药品详情id
     */
    @FormUrlEncoded
    @POST("api/v2/detail")
    Observable<CommonDataArray<DrugDetailBean>> getDrugDetailList(@Field("id") String docId,
                                                           @Field("category") int category);

    /**
     * 获取药品信息
     *
     * @param docId 药品详情id
     */
    @FormUrlEncoded
    @POST("api/v2/detail")
    Observable<CommonDataObj<DrugBean>> getDrugDetail(@Field("id") String docId,
                                               @Field("category") int category,
                                               @Field("hasMedicare") int hasMedicare);

    /**
     * 根据用药提醒infoIds获取到用药提醒内容
     *
     * @param infoIds infoIds
     */
    @FormUrlEncoded
    @POST("api/batch-get-infos")
    Observable<WarningInfoSupportBean> getWarningInfos(@Field("ids") String infoIds);
}
