/*
 * Shows the report-interpretation page as a two-column grid. A single presenter request returns
 * the config. From it, the first banner becomes a full-width row, followed by the report config
 * items at one column each. The items field is both the list given to the adapter and the list the
 * span lookup indexes, so their positions match.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.SectionPresenter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.ReportHelpAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.ReportHeaderAdapter;
import cn.sylatec.aspirin.bean.asknetbean.ReportAnalysisConfig;
import cn.sylatec.aspirin.bean.asknetbean.ReportConfigBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.aspirin.feature.ui.widget.decoration.GridSpacingItemDecoration;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import me.drakeet.multitype.Items;

/**
 * description: 报告解读列表
 */
public class ReportHelpActivity extends BaseSupportActivity
    implements ListDataView<CommonItemArray<ReportAnalysisConfig>> {

  private SectionPresenter reportPresenter;

  private Toolbar toolbar;
  private RecyclerView recyclerView;
  private LoadMoreAdapter adapter;
  /**
   * Shared by the span lookup and the adapter data. The position passed to getSpanSize indexes
   * this list directly.
   */
  private Items items = new Items();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_report_help);
    initViews();
    initToolbar(toolbar);
    titleBar.setLeftTitle("报告解读");
    reportPresenter = new SectionPresenter(context);

    // 报告项占一列，其余占满两列
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    // ReportConfigBean items take one column and so sit two to a row. Every other item, such as
    // the banner at position 0, fills both columns. When the list is empty, the span is 2.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        if (items != null && !items.isEmpty()) {
          Object data = items.get(position);
          if (data != null && data instanceof ReportConfigBean) {
            return 1;
          }
        }
        return 2;
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 1, true));
    adapter = new LoadMoreAdapter();
    // The banner entry goes to the String binder, so it is bound only if it is a String.
    adapter.register(String.class, new ReportHeaderAdapter());
    adapter.register(ReportConfigBean.class, new ReportHelpAdapter());
    recyclerView.setAdapter(adapter);
    // This is a single request, and no load-more listener is attached.
    reportPresenter.getReportAnalysisConfig(this);
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
  }

  @Override
  public void onBooleanResult(boolean isLoadMore, CommonItemArray<ReportAnalysisConfig> reportAnalysisConfig) {
    if (reportAnalysisConfig != null) {
      // The total is fixed at 1, whatever the number of items.
      adapter.setTotal(1);
      // Only the first config in the result is used. Without it, neither the banner nor the
      // configs are added, and an empty list is set.
      ReportAnalysisConfig config = reportAnalysisConfig.getFirstItem();
      if (config != null && config.banners != null && !config.banners.isEmpty()) {
        // Only the first banner is shown, even when the config holds several.
        items.add(config.banners.get(0));
      }
      if (config != null && config.configs != null) {
        items.addAll(config.configs);
      }
      // The same items list the span lookup reads is handed to the adapter.
      adapter.setData(isLoadMore, items);
    } else {
      adapter.setData(isLoadMore, null);
    }
  }
}
