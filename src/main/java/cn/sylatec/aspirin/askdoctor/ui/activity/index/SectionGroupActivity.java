/*
 * Shows a department-group picker in a SectionGroupListFragment and acts on the picked group
 * according to the type extra, which defaults to 1. Type 1 returns the group name and id to the
 * caller and finishes. Type 2 opens a voice-question flow and reports voice status on each resume.
 * Any other type opens the department doctor list for the group.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceStatusReporter;
import cn.sylatec.aspirin.askdoctor.ui.filter.SectionGroupListFragment;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.util.ToastUtils;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 问诊-选择科室页面
 */
public class SectionGroupActivity extends BaseSupportActivity implements SectionGroupCallback {
  private int type;
  private int price;
  private Toolbar toolbar;

  private void hideProgress() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_fragment);
    hideProgress();

    // titleBar is used only after initToolbar has run with the bound toolbar.
    initToolbar(toolbar);

    type = getIntent().getIntExtra("type", 1);
    // price defaults to -1 when absent and is only forwarded for type 2.
    price = getIntent().getIntExtra("price", -1);
    titleBar.setLeftTitle("选择科室");
    SectionGroupListFragment sectionGroupFragment = SectionGroupListFragment.newInstance(type);
    sectionGroupFragment.setItemListener(this);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_simply_content, sectionGroupFragment, "sectionGroupFragment")
        .commit();
  }

  @Override protected void onResume() {
    super.onResume();
    if (type == 2) {
      VoiceStatusReporter.reportVoiceStatus(context);
    }
  }

  @Override public void onSectionGroup(SectionGroup item) {
    if (item != null) {
      if (type == 2) {
        // A group with no voice-available doctors shows a toast instead of opening the question
        // page.
        if (item.voice_available_count < 1) {
          ToastUtils.showToast(new String[]{"暂无医生可接诊"});
        } else {
          AskDoctorEvents.onEvent(context, "event_voiceinqury_department_click");
          ARouter.getInstance()
              .build("/askdoctor/question/ask")
              .withInt("from_type", 5)
              .withInt("questionType", 2)
              .withInt("voiceCallSectionId", item.id)
              .withInt("EXTRA_INT_VOICE_QUESTION_PRICE", price)
              .navigation();
        }
      } else if (type == 1) {
        Intent i = new Intent();
        // The name goes under both "key" and "group_name", and the id under "group_id".
        i.putExtra("key", item.name);
        i.putExtra("group_name", item.name);
        i.putExtra("group_id", item.id);
        setResult(RESULT_OK, i);
        finish();
      } else {
        // The extras use the same keys that SectionDoctorListActivity reads: section_group_id and
        // section_name.
        ARouter.getInstance()
            .build("/askdoctor/doctor/section/list")
            .withInt("section_group_id", item.id)
            .withString("section_name", item.name)
            .navigation();
      }
    }
  }
}
