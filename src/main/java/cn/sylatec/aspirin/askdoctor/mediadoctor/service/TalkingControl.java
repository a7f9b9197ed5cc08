/*
 * Controls for the bound voice call service: pass a question id, register a listener, wait, toggle
 * speaker, read state, finish.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.service;

public interface TalkingControl {

    TalkingInfo getState();

    void finishCall();

    void startWaiting();

    void registerCallback(TalkingStateListener voiceTalkingFragment);

    void toggleSpeaker();

    void initWithQuestionId(int questionId);

    void enableVoiceMode(boolean b);
    void openDetail();
}
