/*
 * Holds the user's latest voice question id and status, filled by Gson from the JSON keys "id" and
 * "status"; the two constants name status values 1 and 2 for comparison against question_status.
 */
package cn.sylatec.aspirin.askdoctor.bean;

import com.google.gson.annotations.SerializedName;

public class CurrentVoiceQuestionBean {
    /**
     * 有问题 && 没有语音房间
     */
    public static final int STATUS_HAS_QUESTION_BUT_NO_VOICE_ROOM = 2;
    /**
     * 有问题&& 有语音房间
     */
    public static final int STATUS_HAS_QUESTION_WITH_VOICE_ROOM = 1;

    /**
     * 用户当前最新语音问题id
     */
    @SerializedName("id")
    public int question_id;
    /**
     * 用户当前发起的最新语音问题状态
     */
    @SerializedName("status")
    public int question_status;
}
