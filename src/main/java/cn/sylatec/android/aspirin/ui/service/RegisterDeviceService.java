/*
 * Ensures the device has a server registration linked to its push reg id. With no saved
 * registration, it chains two requests: getDeveiceId obtains a registration, then addRegisterId
 * links it to the push reg id, saves it and refreshes it on the server. With a saved registration,
 * it only sends updateRegisterId. Failed or malformed responses clear the saved registration, so
 * the next run starts again from the first step.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.RegisterId;
import cn.sylatec.android.aspirin.common.config.AppPreferences;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.sso.v2.SSOManager;

import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 注册设备服务
 */
public class RegisterDeviceService extends IntentService {

  private static final String TAG = RegisterDeviceService.class.getSimpleName();

  private BaseApi mBaseApi;
  private Context mContext;

  public RegisterDeviceService() {
    super(TAG);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    mContext = getApplicationContext();
    // The api and context are kept in fields because the response callbacks below use them outside
    // this method's own locals.
    mBaseApi = ApiImpl.getInstance(mContext, TAG);

    RegisterId registerId =
        AppPreferences.getInstance(getApplicationContext()).getRegisterId();
    //如果注册设备信息为空，则重新注册设备
    if (registerId == null) {
      registerDevice();
    } else {
      Logger.d("刷新设备");
      mBaseApi.updateRegisterId(registerId);
    }
  }

  /**
   * 注册第一步，获取设备注册号
   */
  private void registerDevice() {
    mBaseApi.getDeveiceId(new ResponseListener<RegisterId>() {
      @Override public void success(RegisterId response) {

        // A response counts as valid only when its data holds exactly one item. Null data or zero
        // or several items take the failure branch.
        if (response != null && response.getData() != null && response.getData().getItems().size()
            == 1) {
          //构建第二步注册，关联推送ID
          Logger.d("设备注册成功，开始上传推送ID");
          initRegisterPush(response);
        } else {
          Logger.d("注册设备失败");
          // Clearing the saved value keeps later runs on the full registration path.
          AppPreferences.getInstance(mContext).setRegisterId(null);
        }
      }

      @Override public void fail(String message) {
        Logger.d("注册设备失败");
        AppPreferences.getInstance(mContext).setRegisterId(null);
      }
    });
  }

  /**
   * 注册第二步，关联设备ID和推送ID
   */
  private void initRegisterPush(final RegisterId response) {
    String MipushRegId = MiPushClient.getRegId(mContext);
    // 调用SSO提供的设置推送SDK的记录功能,reg_id为消息推送服务SDK提供的注册id

    if (!TextUtils.isEmpty(MipushRegId)) {
      SSOManager.getInstance(mContext).setServerCollectionInformation(mContext, MipushRegId);
      mBaseApi.addRegisterId(new ResponseListener<RegisterId>() {
        @Override public void success(RegisterId response) {
          if (response != null && response.getData() != null && response.getData().getItems().size()
              == 1) {

            Logger.d("上传推送ID成功, 刷新设备");
            // This is the only place a registration is saved, and only after both steps succeed;
            // that switches future runs to the refresh-only path.
            AppPreferences.getInstance(mContext).setRegisterId(response);
            // The device name is the unique id of the single item that the size check above
            // guarantees.
            SSOUtil.setDeviceName(mContext,
                response.getData().getItems().get(0).getUnique_id());
            mBaseApi.updateRegisterId(response);
          } else {
            Logger.d("上传推送ID失败");
            AppPreferences.getInstance(mContext).setRegisterId(null);
          }
        }

        @Override public void fail(String message) {
          Logger.d("上传推送ID失败");
          AppPreferences.getInstance(mContext).setRegisterId(null);
        }
      }, response, MipushRegId);
    }
  }
}
