/*
 * Shows the five lactation safety levels, L1 to L5, and highlights the ones named by the "level"
 * intent extra. onCreate binds each level view to its data, sets up the toolbar, then reads the
 * extra. A single level is highlighted and kept as the scroll target. A slash-separated list such
 * as "L2/L3" highlights each listed level but sets no target. onStart then scrolls to the kept
 * view, if there is one.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ScrollView;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.widget.DrugSafetyLevelView;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

public class LactationSafeLvActivity extends BaseSupportActivity {

  private Toolbar toolbar;
  private ScrollView scrollView;
  private DrugSafetyLevelView level1View;
  private DrugSafetyLevelView level2View;
  private DrugSafetyLevelView level3View;
  private DrugSafetyLevelView level4View;
  private DrugSafetyLevelView level5View;

  private DrugSafetyLevelView selectedView;

  /**
   * Finds the views and binds each level view to its matching PregnancyRiskLevel data. It must run
   * after setContentView and before initToolbar, which uses the toolbar found here.
   */
  private void onCountdownFinished() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    scrollView = (ScrollView) findViewById(R.id.sv_lactation_safety_level);
    level1View = (DrugSafetyLevelView) findViewById(R.id.ll_lac_safe_lv_1);
    level1View.bindData(PregnancyRiskLevel.forLevelL1());
    level2View = (DrugSafetyLevelView) findViewById(R.id.ll_lac_safe_lv_2);
    level2View.bindData(PregnancyRiskLevel.forLevelL2());
    level3View = (DrugSafetyLevelView) findViewById(R.id.ll_lac_safe_lv_3);
    level3View.bindData(PregnancyRiskLevel.forLevelL3());
    level4View = (DrugSafetyLevelView) findViewById(R.id.ll_lac_safe_lv_4);
    level4View.bindData(PregnancyRiskLevel.forLevelL4());
    level5View = (DrugSafetyLevelView) findViewById(R.id.ll_lac_safe_lv_5);
    level5View.bindData(PregnancyRiskLevel.forLevelL5());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lactation_safety_level);
    onCountdownFinished();

    initToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.lactation_drug_safe_level));

    // Runs only after the level views are bound, because setLevelView calls applyColors on them.
    showLevelFromIntent();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The scroll is delayed 200 ms because getTop is only meaningful once layout has run. The 10
    // px offset leaves a small gap above the selected view.
    scrollView.postDelayed(() -> {
      if (selectedView != null) {
        scrollView.scrollTo(0, selectedView.getTop() - 10);
      }
    }, 200);
  }

  private void showLevelFromIntent() {
    if (getIntent() != null) {
      String level = getIntent().getStringExtra("level");
      // For example, "L2/L4" gives showLevel("L2", false) and then showLevel("L4", false), so both
      // are colored and selectedView ends null. "L4" alone gives showLevel("L4", true).
      if (level.contains("/")) {
        String[] levelStr = level.split("/");
        for (String lv : levelStr) {
          showLevel(lv, false);
        }
      } else {
        showLevel(level, true);
      }
    }
  }

  private void showLevel(String level, boolean isSelect) {
    switch (level) {
      case "L1":
        // L1 passes false whatever isSelect is, so it is colored but never becomes the scroll
        // target.
        setLevelView(false, level1View);
        break;
      case "L2":
        setLevelView(isSelect, level2View);
        break;
      case "L3":
        setLevelView(isSelect, level3View);
        break;
      case "L4":
        setLevelView(isSelect, level4View);
        break;
      case "L5":
        setLevelView(isSelect, level5View);
        break;
      // An unknown code leaves every view and selectedView unchanged.
      default:
    }
  }

  private void setLevelView(boolean isSelect, DrugSafetyLevelView view) {
    // Each call overwrites selectedView, so the last call decides the scroll target, and a false
    // call clears any earlier selection.
    if (isSelect) {
      selectedView = view;
    } else {
      selectedView = null;
    }
    view.applyColors();
  }
}
