/*
 * Shows the toolbox screen. It binds the toolbar and the pharmacy-search view, makes the pharmacy
 * entry open the drug map with a title and keyword taken from string resources, and sets the
 * toolbar title.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 问诊-工具箱页面
 */
public class ToolBoxActivity extends BaseSupportActivity {
  Toolbar toolbar;
  TextView searchStoreView;

  private void hideProgress() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    searchStoreView = (TextView) findViewById(R.id.tv_tool_search_store);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_tool_box);
    hideProgress();

    onCountdownFinished();
    // The title is set only after initToolbar has run, since it goes through titleBar.
    initToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.s_toolbox));
  }

  private void onCountdownFinished() {
    // The view is looked up again by id. A tap opens the map route with both strings and logs the
    // pharmacy click.
    findViewById(R.id.tv_tool_search_store).setOnClickListener(v -> {
      ARouter.getInstance()
          .build("/clovedoctor/drug/map")
          .withString("page_title", getString(R.string.near_pharmacy))
          .withString("search_keyword", getString(R.string.map_search_keyword_drug))
          .navigation();
      PatientInfoEvents.onEvent(context, "event_toolbox_finddrugstore_click");
    });
  }
}
