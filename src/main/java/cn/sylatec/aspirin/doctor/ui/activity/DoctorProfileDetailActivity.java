/*
 * Shows a doctor's full resume passed as the doctor_detail parcelable: a header, the description,
 * a skills row built from tag nodes, and one row per non-empty property. A scroll listener on the
 * ScrollView feeds updateToolbarAlpha, which fades the toolbar background toward the solid color
 * as the page scrolls.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorProperty;
import cn.sylatec.aspirin.bean.docnetbean.TagNodeBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorDescLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorHeadView;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorPropertyView;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;

import java.util.List;

public class DoctorProfileDetailActivity extends BaseSupportActivity {

  private static final int TOOLBAR_COLOR = Color.parseColor("#28b7a3");
  private ScrollView scrollView;
  private DoctorHeadView headView;
  private DoctorDescLayout descLayout;
  private LinearLayout propertyContainer;

  protected DoctorFullBean doctor;

  /**
   * Both start at -1. updateToolbarAlpha does nothing while topOffset is negative, and maxScrollY
   * is the divisor for the fade.
   */
  protected int topOffset = -1;
  protected int maxScrollY = -1;
  private View toolbarContainer;
  private Toolbar toolbar;

  /**
   * Looks up every view. It must run after setContentView and before initToolbar and
   * bindScrollListener, which use toolbar and scrollView.
   */
  private void onCountdownFinished() {
    toolbarContainer = findViewById(R.id.toolbarContainerView);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    scrollView = (ScrollView) findViewById(R.id.scrollView);
    headView = (DoctorHeadView) findViewById(R.id.doctor_head);
    descLayout = (DoctorDescLayout) findViewById(R.id.doctor_desc);
    propertyContainer = (LinearLayout) findViewById(R.id.doctor_listview);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.doc_act_doc_detail_inf);
    onCountdownFinished();
    if (getIntent() != null) {
      readIntent(getIntent());
    }

    initToolbar(toolbar);
    initToolbarTitle();
    bindScrollListener();

    // A missing extra leaves the header and rows unfilled, while the toolbar is still set up.
    if (doctor != null) {
      fillDoctorInfo();
    }
  }

  private void readIntent(Intent intent) {
    doctor = (DoctorFullBean) intent.getParcelableExtra("doctor_detail");
  }

  private void bindScrollListener() {
    scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
      onScrollChanged();
    });
  }

  /**
   * While the header is attached and scrollY is at most maxScrollY, alpha grows linearly: with
   * maxScrollY 300 and scrollY 150, 150*255/300 gives 127. Past that point the solid TOOLBAR_COLOR
   * is set, which has the same RGB values 40, 183 and 163.
   */
  private void updateToolbarAlpha(boolean scrolling) {
    if (topOffset < 0) return;
    int scrollY = scrollView.getScrollY();
    if (headView.getParent() != null && scrollY <= maxScrollY) {
      if (scrolling) {
        int alpha = scrollY * 255 / maxScrollY;
        int colorWithAlpha = Color.argb(alpha, 40, 183, 163);
        toolbarContainer.setBackgroundColor(colorWithAlpha);
      } else {
        if (toolbarContainer.isSelected()) toolbarContainer.setSelected(false);
      }
    } else {
      if (scrolling) {
        toolbarContainer.setBackgroundColor(TOOLBAR_COLOR);
      } else {
        if (!toolbarContainer.isSelected()) toolbarContainer.setSelected(true);
      }
    }
  }

  private void onScrollChanged() {
    updateToolbarAlpha(true);
  }

  private void initToolbarTitle() {
    ToolbarView toolbarView = (ToolbarView) toolbar.getChildAt(0);
    toolbarView.setDisplayLeft(true);
    toolbarView.setLeftTitle("医生履历");
  }

  private void fillDoctorInfo() {
    headView.bindDoctor(doctor, "");

    descLayout.setDescription(doctor, false);

    // Names are joined with a one-character separator, and the trailing one is then removed, so
    // tags A and B give A、B.
    List<TagNodeBean> tag_nodes = doctor.tag_nodes;
    if (tag_nodes != null && tag_nodes.size() > 0) {
      StringBuilder tn = new StringBuilder();
      for (TagNodeBean n : tag_nodes) {
        tn.append(n.name).append("、");
      }
      tn.deleteCharAt(tn.length() - 1);
      DoctorProperty skillProperty = new DoctorProperty();
      skillProperty.show_name = "擅长方向";
      skillProperty.value = tn.toString();
      DoctorPropertyView skillView = new DoctorPropertyView(this);
      skillView.setProperty(skillProperty);
      propertyContainer.addView(skillView);
    }

    if (doctor.properties != null && !doctor.properties.isEmpty()) {
      for (DoctorProperty property : doctor.properties) {
        // Properties with an empty or null value get no row.
        if (!TextUtils.isEmpty(property.value)) {
          DoctorPropertyView propertyView = new DoctorPropertyView(this);
          propertyView.setProperty(property);
          propertyContainer.addView(propertyView);
        }
      }
    }
  }
}
