/*
 * Reports an in-progress voice consultation question; Gson maps the JSON keys id and status onto
 * question_id and question_status, and the status is compared against the two STATUS_* constants.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import com.google.gson.annotations.SerializedName;

/**
 * 语音问诊是否有进行中的问题
 */
public class CurrentVoiceQuestionBean {

  public static final int STATUS_HAS_QUESTION_BUT_NO_VOICE_ROOM = 2;
  public static final int STATUS_HAS_QUESTION_WITH_VOICE_ROOM = 1;

  @SerializedName(value = "id")
  public int question_id;
  //状态，取值见 STATUS_* 常量
  @SerializedName(value = "status")
  public int question_status;

}
