/*
 * Opens the voice consultation screen through ARouter for a question id. Every call passes the
 * same hosted fragment path, a login-required flag and the new-task plus clear-top flags. The
 * one-argument entry forwards with no room created.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service.activity;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description : 语音问诊相关跳转
 */
public class VoiceQuestionNavigator {

  /**
   * 开始语音聊天页面
   *
   * @param questionId 问题 id
   */
  public static void startVoiceQuestion(int questionId) {
    startVoiceQuestionWithRoom(questionId, false);
  }

  /**
   * 开始语音聊天页面
   *
   * @param questionId 问题 id
   * @param createVoiceRoom 是否创建了聊天房间, true 代表已经创建完毕，false 代表没创建
   */
  public static void startVoiceQuestionWithRoom(int questionId, boolean createVoiceRoom) {
    // Both branches build the same route and extras. The only difference is that
    // hasCreateVoiceRoom is put only when a room already exists, so in the other case the key is
    // absent.
    if (createVoiceRoom) {
      // FLAG_ACTIVITY_NEW_TASK lets the start work without an Activity context, and CLEAR_TOP
      // drops activities above an existing instance of the target.
      ARouter.getInstance().build("/feature/activity/singlesupport/voice/question")
          .withInt("question_id", questionId)
          .withBoolean("hasCreateVoiceRoom", true)
          .withString("path", "/askdoctor/mediadoctor/voice/talking/service/fragment")
          .withBoolean("NEED_LOGIN", true)
          .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
          .navigation();
    } else {
      ARouter.getInstance().build("/feature/activity/singlesupport/voice/question")
          .withInt("question_id", questionId)
          .withString("path", "/askdoctor/mediadoctor/voice/talking/service/fragment")
          .withBoolean("NEED_LOGIN", true)
          .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
          .navigation();
    }
  }
}
