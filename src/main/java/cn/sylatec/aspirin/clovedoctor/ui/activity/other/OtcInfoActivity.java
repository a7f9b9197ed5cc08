/*
 * Shows the three prescription-drug levels and highlights the section chosen by the integer
 * "level" extra. onCreate binds the views, sets a fixed title and styles the matching section.
 * Styling means a white background, a black title, green-filled tag shapes and color_ffffff_70 tag
 * text. The styled section is kept in selectedLayout, and onResume scrolls to it after a
 * one-second delay.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

public class OtcInfoActivity extends BaseSupportActivity {

  private Toolbar toolbar;

  private TextView level1Title;
  private TextView level1Tag1Text;
  private LinearLayout level1Tag1Layout;
  private TextView level1Tag2Text;
  private LinearLayout level1Tag2Layout;
  private TextView level1Tag3Text;
  private LinearLayout level1Tag3Layout;
  private LinearLayout level1Layout;
  private TextView level2Title;
  private TextView level2Tag1Text;
  private LinearLayout level2Tag1Layout;
  private TextView level2Tag2Text;
  private LinearLayout level2Tag2Layout;
  private LinearLayout level2Layout;
  private TextView level3Title;
  private TextView level3Tag1Text;
  private LinearLayout level3Tag1Layout;
  private LinearLayout level3Layout;
  private ScrollView scrollView;

  /**
   * The extra maps 0 to the level-3 section, 2 to level 2 and 3 to level 1. Any other value,
   * including 1 and the default -1, highlights nothing.
   */
  private int level;
  /**
   * The section onResume scrolls to; null when no level matched.
   */
  private LinearLayout selectedLayout;

  /**
   * Must run right after setContentView, since initToolbar and applyLevelStyle use the views found
   * here.
   */
  private void onCountdownFinished() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    level1Title = (TextView) findViewById(R.id.title_lv_1);
    level1Tag1Text = (TextView) findViewById(R.id.tv_lv_1_tag1);
    level1Tag1Layout = (LinearLayout) findViewById(R.id.ll_lv_1_tag1);
    level1Tag2Text = (TextView) findViewById(R.id.tv_lv_1_tag2);
    level1Tag2Layout = (LinearLayout) findViewById(R.id.ll_lv_1_tag2);
    level1Tag3Text = (TextView) findViewById(R.id.tv_lv_1_tag3);
    level1Tag3Layout = (LinearLayout) findViewById(R.id.ll_lv_1_tag3);
    level1Layout = (LinearLayout) findViewById(R.id.ll_lv_1);
    level2Title = (TextView) findViewById(R.id.title_lv_2);
    level2Tag1Text = (TextView) findViewById(R.id.tv_lv_2_tag1);
    level2Tag1Layout = (LinearLayout) findViewById(R.id.ll_lv_2_tag1);
    level2Tag2Text = (TextView) findViewById(R.id.tv_lv_2_tag2);
    level2Tag2Layout = (LinearLayout) findViewById(R.id.ll_lv_2_tag2);
    level2Layout = (LinearLayout) findViewById(R.id.ll_lv_2);
    level3Title = (TextView) findViewById(R.id.title_lv_3);
    level3Tag1Text = (TextView) findViewById(R.id.tv_lv_3_tag1);
    level3Tag1Layout = (LinearLayout) findViewById(R.id.ll_lv_3_tag1);
    level3Layout = (LinearLayout) findViewById(R.id.ll_lv_3);
    scrollView = (ScrollView) findViewById(R.id.sv_level);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clove_activity_otc_info);
    onCountdownFinished();

    initToolbar(toolbar);
    titleBar.setLeftTitle("处方药");

    applyLevelStyle();
  }

  private void applyLevelStyle() {
    if (getIntent() != null) {
      level = getIntent().getIntExtra("level", -1);
      switch (level) {
        // Each case styles as many tag views as its section has: one for level 3, two for level 2
        // and three for level 1.
        case 0:
          selectedLayout = level3Layout;
          level3Layout.setBackgroundResource(R.color.color_ffffff);
          level3Title.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
          level3Tag1Layout.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
          level3Tag1Text.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_70));
          break;

        case 2:
          selectedLayout = level2Layout;
          level2Layout.setBackgroundResource(R.color.color_ffffff);
          level2Title.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
          level2Tag1Layout.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
          level2Tag2Layout.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
          level2Tag1Text.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_70));
          level2Tag2Text.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_70));
          break;

        case 3:
          selectedLayout = level1Layout;
          level1Layout.setBackgroundResource(R.color.color_ffffff);
          level1Title.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
          level1Tag1Layout.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
          level1Tag2Layout.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
          level1Tag3Layout.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
          level1Tag1Text.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_70));
          level1Tag2Text.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_70));
          level1Tag3Text.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_70));
          break;
        default:
          // With no match, no section is styled and onResume skips the scroll.
          selectedLayout = null;
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (selectedLayout != null) {
      // The 1000 ms delay lets layout finish so getTop is valid. Because this runs on every
      // resume, the view returns to the section each time the screen comes back.
      selectedLayout.postDelayed(() -> {
        scrollView.scrollTo(0, selectedLayout.getTop());
      }, 1000);
    }
  }
}
