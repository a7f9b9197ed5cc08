/*
 * Customizes the inherited networking setup: OkHttpClientFactory supplies the OkHttp client, and
 * the Gson builder gains integer-enum adapters for two bean enums.
 */
package cn.sylatec.aspirin.feature.dsf.http;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;
import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.GsonIntegerEnumTypeAdapter;
import cn.sylatec.aspirin.common.OkHttpClientFactory;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

/**
 * Http Service 辅助类
 */
public class DsfHttpServiceModuleHelper extends DsmHttpServiceModuleHelper {

  /**
   * The builder argument is not used; the returned client is built wholly by OkHttpClientFactory
   * from the context.
   */
  @Override public OkHttpClient provideOkHttpClient(Context context, OkHttpClient.Builder builder) {
    return OkHttpClientFactory.createClient(context);
  }


  @Override public GsonBuilder provideGsonBuilder(Context context) {
    // Starts from the parent's GsonBuilder so its settings are kept, then registers adapters for
    // CouponType (constructed with CASH) and DoctorStatus (constructed with NORMAL).
    return super.provideGsonBuilder(context)
        //自定义适配器
        .registerTypeAdapter(CouponType.class, new GsonIntegerEnumTypeAdapter(CouponType.CASH))
        .registerTypeAdapter(DoctorStatus.class, new GsonIntegerEnumTypeAdapter(DoctorStatus.NORMAL));
  }
}
