package cn.sylatec.aspirin.clovedoctor.presenter.scan;

import cn.sylatec.aspirin.bean.drugs.SearchScanBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The drug server's barcode look-up (the path the older scan screen posts its code to): the reply
 * itself is the {@link SearchScanBean}, success false when no drug carries the code.
 */
public interface StripCodeApi {

    @FormUrlEncoded
    @POST("api/search/strip/code")
    Call<SearchScanBean> searchStripCode(@Field("stripCode") String stripCode);
}
