/*
 * Turns a question's rp_question_status into a status banner with a background color, a title, an
 * optional warning icon and an optional description. Status 2 shows cancelled, 3 and 4 show
 * waiting for a prescription with a yellow warning icon, 5, 6 and 8 show returned with the refusal
 * message, and 7 shows completed. Any other value, including 0 or below, leaves the banner as it
 * was, so a reused view keeps its previous state.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.store.R;

public class DrugQuestionDetailStatusView extends LinearLayout {

  private View parentView;
  private TextView titleText;
  private TextView descText;

  public DrugQuestionDetailStatusView(Context context) {
    this(context, null);
  }

  public DrugQuestionDetailStatusView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrugQuestionDetailStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_drug_question_detail_status, this);
    parentView = findViewById(R.id.parent_view);
    titleText = (TextView) findViewById(R.id.title);
    descText = (TextView) findViewById(R.id.desc);
  }

  public void bindStatus(UserAskQuestionListBean bean) {
    Context context = getContext();
    // A status of 0 or below skips the switch entirely, and no field of the banner changes.
    if (getContext() != null && bean.rp_question_status > 0) {
      switch (bean.rp_question_status) {
        case 2:
          parentView.setBackgroundColor(
              ContextCompat.getColor(context, R.color.color_eff9fa));
          titleText.setText("已取消");
          // Each branch sets the left drawable, so the warning icon from status 3 or 4 does not
          // carry over to another status.
          titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          descText.setVisibility(GONE);
          break;
        case 3:
        case 4:
          parentView.setBackgroundColor(
              ContextCompat.getColor(context, R.color.color_19ffb300));
          titleText.setText("待开药，若医生12小时内未响应，全额退款");
          titleText.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_tag_warning_yellow, 0, 0, 0);
          descText.setVisibility(GONE);
          break;
        case 5:
        case 6:
        case 8:
          parentView.setBackgroundColor(
              ContextCompat.getColor(context, R.color.color_eff9fa));
          titleText.setText("已退回，问诊费用将在24小时内原路退回");
          titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          // Only statuses 5, 6 and 8 show the description. Every other handled branch hides it.
          descText.setVisibility(VISIBLE);
          // refused_message is parsed as HTML, so markup in it renders as styled text.
          descText.setText(Html.fromHtml(bean.refused_message));
          break;
        case 7:
          parentView.setBackgroundColor(
              ContextCompat.getColor(context, R.color.color_eff9fa));
          titleText.setText("已完成");
          titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          descText.setVisibility(GONE);
          break;
        default:
          break;
      }
    }
  }
}
