/*
 * Shows the five pregnancy drug-safety grades (A, B, C, D, X) as separate views and binds each to
 * its grade's data. It reads a "level" string from the launching intent and passes each grade
 * named in it to the matching view. A single grade other than A also becomes the scroll target.
 * Once the screen has started, it scrolls to that target after a short delay.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ScrollView;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.widget.DrugSafetyLevelView;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

public class PregnancySafeLvActivity extends BaseSupportActivity {

  private DrugSafetyLevelView levelAView;

  private DrugSafetyLevelView levelBView;

  private DrugSafetyLevelView levelCView;

  private DrugSafetyLevelView levelDView;

  private DrugSafetyLevelView levelXView;

  private Toolbar toolbar;

  private ScrollView scrollView;

  /**
   * Scroll target for onStart; null means the screen stays at the top.
   */
  private DrugSafetyLevelView selectedLevelView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pregnancy_safety_level);
    // Views must be bound first: setupToolbar needs toolbar, and handleLevelIntent calls into the
    // level views.
    onCountdownFinished();
    setupToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.pregnancy_drug_safe_level));
    handleLevelIntent();
  }

  private void onCountdownFinished() {
    toolbar = findViewById(R.id.toolbar);
    scrollView = findViewById(R.id.sv_pregnancy_safety_level);
    levelAView = findViewById(R.id.ll_pre_safe_lv_1);
    levelAView.bindData(PregnancyRiskLevel.forGradeA());
    levelBView = findViewById(R.id.ll_pre_safe_lv_2);
    levelBView.bindData(PregnancyRiskLevel.forGradeB());
    levelCView = findViewById(R.id.ll_pre_safe_lv_3);
    levelCView.bindData(PregnancyRiskLevel.forGradeC());
    levelDView = findViewById(R.id.ll_pre_safe_lv_4);
    levelDView.bindData(PregnancyRiskLevel.forGradeD());
    levelXView = findViewById(R.id.ll_pre_safe_lv_5);
    levelXView.bindData(PregnancyRiskLevel.forGradeX());
  }

  @Override protected void onStart() {
    super.onStart();

    // Waits 200 ms before reading getTop, which is 0 until the view has been laid out; the offset
    // of 10 keeps a small gap above the card.
    scrollView.postDelayed(() -> {
      //设置滚动到某个高度
      if (selectedLevelView != null) {
        scrollView.scrollTo(0, selectedLevelView.getTop() - 10);
      }
    }, 200);
  }

  private void handleLevelIntent() {
    if (getIntent() != null) {
      String level = getIntent().getStringExtra("level");
      // A combined value such as "C/D" handles each part with mark false, so every part clears
      // selectedLevelView and no scroll happens.
      if (level.contains("/")) {
        String[] levelStr = level.split("/");
        for (String levelStr1 : levelStr) {
          selectLevel(levelStr1, false);
        }
      } else {
        // A single value such as "B" sets levelBView as the scroll target.
        selectLevel(level, true);
      }
    }
  }

  private void selectLevel(String level, boolean mark) {
    switch (level) {
      case "A":
        // Grade A always passes false, whatever mark is, so it clears the scroll target instead of
        // setting it.
        highlightLevel(false, levelAView);
        break;
      case "B":
        highlightLevel(mark, levelBView);
        break;
      case "C":
        highlightLevel(mark, levelCView);
        break;
      case "D":
        highlightLevel(mark, levelDView);
        break;
      case "X":
        highlightLevel(mark, levelXView);
        break;
      default:
        break;
    }
  }

  private void highlightLevel(boolean isHighlight, DrugSafetyLevelView view) {
    if (isHighlight) {
      selectedLevelView = view;
    } else {
      selectedLevelView = null;
    }
    // Runs whether or not the view became the scroll target.
    view.applyColors();
  }
}
