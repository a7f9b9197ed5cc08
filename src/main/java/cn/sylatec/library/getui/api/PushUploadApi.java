/*
 * Retrofit interface for the two POST endpoints used by PushUploadClient. One registers the device
 * token; the other records that a message arrived or was clicked. Both send a string map as the
 * JSON body and parse the reply into DXYPushUploadStatus.
 */
package cn.sylatec.library.getui.api;

import cn.sylatec.library.getui.model.DXYPushUploadStatus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushUploadApi {

  /**
   * 上传 regId
   *
   * @param params 上传参数
   * @return Call
   */
  @POST("japi/platform/118020010") Call<DXYPushUploadStatus> uploadRegId(
    @Body Map<String, String> params);

  /**
   * 上传消息到达阅读信息
   */
  @POST("japi/platform/118020011") Call<DXYPushUploadStatus> reportPushStatus(
    @Body Map<String, String> params);
}
