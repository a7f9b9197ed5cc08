/*
 * Department picker for voice questions. It reads the voice price from its start intent, reports
 * voice status on every resume, and on a section tap opens the ask page with that section's id,
 * the price and the static question type; sections without voice slots are ignored.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.sectiongroup;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceStatusReporter;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.SectionGroupActivity;
import cn.sylatec.aspirin.bean.common.SectionGroup;

public class MediaDoctorSectionGroupActivity extends SectionGroupActivity {

    /**
     * 问题类型
     */
    public static int questionType = 2;


    /**
     * 语音问题价格
     */
    private int voicePrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Becomes -1 when the extra is missing, and stays 0 when there is no intent; either
            // value is passed on unchanged to the ask page.
            voicePrice = getIntent().getIntExtra("EXTRA_INT_VOICE_QUESTION_PRICE", -1);
        }
    }

    protected String getPageTitle(int index) {
        return "选择科室";
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so returning from the ask page reports
        // again.
        VoiceStatusReporter.reportVoiceStatus(context);
    }

    @Override
    public void onSectionGroup(SectionGroup sectionGroup) {
        // A null group, or a voice_available_count of 0 or less, makes the tap do nothing, with no
        // event and no navigation.
        if (sectionGroup == null || sectionGroup.voice_available_count < 1) {
            return;
        }
        AskDoctorEvents.onEvent(context, "event_voiceinqury_department_click");
        // from_type 5 and the static questionType (2 unless changed elsewhere) go along with the
        // chosen section id and the price read in onCreate.
        ARouter.getInstance().build("/askdoctor/question/ask")
                .withInt("from_type", 5)
                .withInt("questionType", questionType)
                .withInt("voiceCallSectionId", sectionGroup.id)
                .withInt("EXTRA_INT_VOICE_QUESTION_PRICE", voicePrice)
                .navigation();
    }
}
