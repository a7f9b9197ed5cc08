/*
 * Event carrying reply content and two flags for showing patient info and end.
 */
package cn.sylatec.android.aspirin.ui.event;

/**
 * 回复患者信息
 *
 */
public class QuestionPatientEvent {
    public String content;
    public boolean showPatientInfo;
    public boolean showPatientEnd;
}
