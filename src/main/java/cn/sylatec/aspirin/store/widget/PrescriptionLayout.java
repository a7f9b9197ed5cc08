/*
 * Shows a prescription summary: the diagnosis, a count of drugs from a string resource, and the
 * drug names joined into one line. Tapping view more routes through ARouter to the drug page with
 * the question id and a fixed source tag, then records an analytics event through OrderEvents.
 */
package cn.sylatec.aspirin.store.widget;

import cn.sylatec.aspirin.store.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.store.event.OrderEvents;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊页 处方内容展示.
 */
public class PrescriptionLayout extends RelativeLayout {

  private TextView diagnosisView;
  private TextView takeDrugCountView;
  private TextView takeDrugListView;
  private TextView viewMoreView;

  public PrescriptionLayout(Context context) {
    this(context, null);
  }

  public PrescriptionLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PrescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_prescription_layout, this);
    diagnosisView = (TextView) findViewById(R.id.diagnosis);
    takeDrugCountView = (TextView) findViewById(R.id.take_drug_count);
    takeDrugListView = (TextView) findViewById(R.id.take_drug_list);
    viewMoreView = (TextView) findViewById(R.id.view_more);
  }

  public void setPrescription(final PrescriptionDetailBean prescriptionDetail) {
    if (prescriptionDetail == null) {
      return;
    }
    final Context context = getContext();
    diagnosisView.setText(prescriptionDetail.diagnosis);
    // take_drugs is used without a null check here and in the loop below, so callers must supply a
    // non-null list.
    takeDrugCountView.setText(
        context.getString(R.string.take_drug_count, prescriptionDetail.take_drugs.size()));

    List<String> takeDrugList = new ArrayList<>();
    for (GoodsBean goodsBean : prescriptionDetail.take_drugs) {
      takeDrugList.add(goodsBean.name);
    }
    // Names are joined with a full-width comma, so names A and B give A，B; an empty list gives an
    // empty line.
    takeDrugListView.setText(TextUtils.join("，", takeDrugList));
    // Each call replaces the listener, and the lambda captures this prescription's question_id.
    viewMoreView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/store/prescription/drug")
          .withString("prescription_source", "开药问诊详情")
          .withInt("question_id", prescriptionDetail.question_id)
          .navigation();
      OrderEvents.onEvent(context, "event_drug_question_detail_more_click");
    });
  }
}
