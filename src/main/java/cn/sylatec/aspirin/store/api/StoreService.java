/*
 * Declares the Retrofit HTTP API behind the store screens: postal addresses, consultation
 * questions and their orders, drug search and categories, drug orders with preview, receipt,
 * cancel and logistics, and prescriptions. Retrofit builds the implementation and turns each
 * method's annotations into a request. @Query values go into the URL, while @FormUrlEncoded
 * methods send their @Field values as a form body. Every path starts with a slash, so Retrofit
 * resolves it against the host of the base URL and drops any path the base URL carries. Every call
 * wraps its result in CommonItemArray, and callers read items through that one type.
 */
package cn.sylatec.aspirin.store.api;

import cn.sylatec.android.aspirin.dsm.base.http.observable.DsmObservable;
import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.questionnetbean.BizQuestionDetailBean;
import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.bean.store.DrugCategoryBean;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.bean.store.LogisticsBean;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.bean.store.QuestionDrugBean;

import rx.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StoreService {

    @GET("/app/i/user/ask/postal/address/list")
    DsmObservable<CommonItemArray<AddressBean>> getAddressList();

    @GET("/app/i/ask/biz/question/drug")
    DsmObservable<CommonItemArray<QuestionDrugBean>> getQuestionDrugs(@Query("question_id") int questionId);

    /**
     * Retrofit leaves any null argument out of the form body, so a null healthRecordId or
     * centerFileId makes that field absent rather than empty. purchase_drug_json must already be
     * serialized JSON text, since nothing here builds it.
     */
    @FormUrlEncoded
    @POST("/app/i/user/ask/question")
    DsmObservable<CommonItemArray<TinyBean>> createQuestion(
            @Field("type") int questionType,
            @Field("section_group_id") int sectionGroupId,
            @Field("content") String content,
            @Field("price") int price,
            @Field("center_file_id") String centerFileId,
            @Field("health_record_id") Integer healthRecordId,
            @Field("disease_name") String diseaseName,
            @Field("purchase_drug_json") String purchaseDrugJson
    );

    /**
     * isNew goes through Retrofit's default string conversion, so the form carries the text true
     * or false.
     */
    @FormUrlEncoded
    @POST("/app/i/ask/order/create")
    DsmObservable<CommonItemArray<OrderBean>> createOrder(
            @Field("obj_id") int questionId,
            @Field("obj_type") int questionType,
            @Field("is_new") boolean isNew
    );

    /**
     * prescriptionId is boxed so it can be null, in which case Retrofit omits prescription_id from
     * the form. drugs_json must already be a JSON string.
     */
    @FormUrlEncoded
    @POST("/app/i/user/ask/drug/order")
    DsmObservable<CommonItemArray<GoodsOrderBean>> createDrugOrder(
            @Field("postal_id") int postalId,
            @Field("prescription_id") Integer prescriptionId,
            @Field("drugs_json") String jsonString);

    /**
     * Takes the same fields as addAddress plus the id of the address to change. Null values,
     * including a null status, are dropped from the form instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("/app/i/user/ask/postal/address/update")
    DsmObservable<CommonItemArray<AddressBean>> updateAddress(
            @Field("id") int id,
            @Field("consignee") String consignee,
            @Field("phone_number") String phoneNumber,
            @Field("province_id") String provinceId,
            @Field("city_id") String cityId,
            @Field("district_id") String districtId,
            @Field("province") String province,
            @Field("city") String city,
            @Field("district") String district,
            @Field("detail_address") String detailAddress,
            @Field("status") Integer status,
            @Field("postcode") String postcode
    );

    /**
     * This is the only id in this interface typed as long. Every other id parameter is an int or
     * Integer.
     */
    @FormUrlEncoded
    @POST("/app/i/ask/order/close")
    DsmObservable<CommonItemArray<GoodsOrderBean>> closeOrder(@Field("unified_order_id") long unifiedOrder);

    /**
     * Unlike createDrugOrder, the same drugs_json goes into the URL as a query parameter, so
     * Retrofit URL-encodes the whole JSON text into the query string.
     */
    @GET("/app/i/user/ask/drug/order/preview")
    DsmObservable<CommonItemArray<QuestionDrugBean>> previewDrugOrder(@Query("drugs_json") String jsonString);

    /**
     * This list is paged: page_index and items_per_page choose the slice. Passing a null status
     * leaves that parameter out of the URL.
     */
    @GET("/app/i/user/ask/drug/order")
    DsmObservable<CommonItemArray<GoodsOrderBean>> getDrugOrders(
            @Query("status") String state,
            @Query("page_index") int pageIndex,
            @Query("items_per_page") int pageSize);

    @GET("/app/i/ask/drug/search")
    DsmObservable<CommonItemArray<GoodsBean>> searchGoods(
            @Query("keyword") String drugName,
            @Query("type") int goodsType,
            @Query("page_index") int pageIndex,
            @Query("items_per_page") int pageSize);

    @GET("/app/i/ask/sectiongroup/rp/list")
    DsmObservable<CommonItemArray<SectionGroup>> getSectionGroups(
            @Query("disease_tags") String diseaseTags,
            @Query("disease_content") String diseaseContent,
            @Query("page_index") int pageIndex,
            @Query("items_per_page") int pageSize
    );


    @FormUrlEncoded
    @POST("/app/i/user/ask/postal/address/add")
    DsmObservable<CommonItemArray<AddressBean>> addAddress(
            @Field("consignee") String consignee,
            @Field("phone_number") String phoneNumber,
            @Field("province_id") String provinceId,
            @Field("city_id") String cityId,
            @Field("district_id") String districtId,
            @Field("province") String province,
            @Field("city") String city,
            @Field("district") String district,
            @Field("detail_address") String detailAddress,
            @Field("status") Integer status,
            @Field("postcode") String postcode
    );


    @GET("/app/i/ask/prescription/portal")
    DsmObservable<CommonItemArray<PrescriptionPortalBean>> getPrescriptionPortal();

    @GET("/app/i/user/ask/drug/order/prescription/preview")
    DsmObservable<CommonItemArray<QuestionDrugBean>> getPrescriptionPreview(
            @Query("id") int prescriptionPurchaseId);

    /**
     * The result items are plain strings, not beans.
     */
    @GET("/app/i/ask/drug/search/tip")
    DsmObservable<CommonItemArray<String>> getSearchTips(@Query("keyword") String keyword);

    @GET("/app/i/ask/drug/category")
    DsmObservable<CommonItemArray<GoodsBean>> getCategoryGoods(
            @Query("category_id") String categoryId,
            @Query("page_index") int pageIndex,
            @Query("items_per_page") int pageSize);

    @GET("/app/i/ask/drug/category/list")
    DsmObservable<CommonItemArray<DrugCategoryBean>> getDrugCategories();

    @GET("/app/i/user/ask/drug/order/detail")
    DsmObservable<CommonItemArray<GoodsOrderBean>> getDrugOrderDetail(
            @Query("id") int drugOrderId);

    @FormUrlEncoded
    @POST("/app/i/user/ask/postal/address/default")
    DsmObservable<CommonItemArray<TinyBean>> setDefaultAddress(
            @Field("id") int postalAddressId);

    @FormUrlEncoded
    @POST("/app/i/user/ask/postal/address/delete")
    DsmObservable<CommonItemArray<TinyBean>> deleteAddress(@Field("id") int addressId);

    @GET("/app/i/user/ask/postal/address/single")
    DsmObservable<CommonItemArray<AddressBean>> getAddress(@Query("id") int addressId);

    @GET("/app/i/user/ask/logistics")
    DsmObservable<CommonItemArray<LogisticsBean>> getLogistics(@Query("drug_order_id") int drugOrderId);

    @FormUrlEncoded
    @POST("/app/i/user/ask/drug/order/receipt")
    DsmObservable<CommonItemArray<GoodsOrderBean>> confirmReceipt(@Field("id") int drugOrderId);

    /**
     * This uses the same path as getDrugOrders. Only the DELETE method and the id query tell the
     * two requests apart.
     */
    @DELETE("/app/i/user/ask/drug/order")
    DsmObservable<CommonItemArray<GoodsOrderBean>> cancelDrugOrder(
            @Query("id") int drugOrderId);

    @GET("/app/i/ask/prescription/detail")
    DsmObservable<CommonItemArray<PrescriptionDetailBean>> getPrescriptionDetail(
            @Query("question_id") int questionId);

    @GET("/app/i/user/ask/question")
    DsmObservable<CommonItemArray<UserAskQuestionListBean>> getUserQuestion(
            @Query("id") int questionId);

    /**
     * This is the only method that returns Observable instead of DsmObservable, so callers cannot treat
     * it like the other calls.
     */
    @GET("/app/i/ask/biz/question")
    Observable<CommonItemArray<BizQuestionDetailBean>> getBizQuestionDetail(
            @Query("id") int questionId);

}
