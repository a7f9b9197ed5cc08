/*
 * Binds HealthBagBean items to a row with a title, a hot badge and an answer count, and passes row
 * clicks to the OnHealthBagClickListener given to the constructor. The generic callbacks cast and
 * forward to createHolder and bindHealthBag.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;

/**
 * 健康百宝箱适配器
 */
public class HealthBagAdapter extends me.drakeet.multitype.ItemViewBinder {


  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
    bindHealthBag((HealthBagHolder) holder, (HealthBagBean) o);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  private OnHealthBagClickListener listener;

  public HealthBagAdapter(OnHealthBagClickListener listener) {
    this.listener = listener;
  }

  protected HealthBagHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.ask_view_health_bag_list_item, parent, false);
    return new HealthBagHolder(view);
  }

  protected void bindHealthBag(HealthBagHolder holder, HealthBagBean bean) {
    // With null or empty content the title is not set, so the view keeps whatever text it held
    // before.
    if (!TextUtils.isEmpty(bean.content)) {
      holder.titleView.setText(bean.content);
    }

    // Only hot_status 1 and 0 change the badge; any other value leaves its visibility as it was.
    if (bean.hot_status == 1) {
      holder.hotView.setVisibility(View.VISIBLE);
    } else if (bean.hot_status == 0) {
      holder.hotView.setVisibility(View.GONE);
    }

    // Concatenation turns the count into a String before display; for example, 12 is shown as 12.
    holder.answerCountView.setText(bean.answer_agreed_count + "");

    // The lambda keeps the bean bound at this point, and a null listener makes the click do
    // nothing.
    holder.itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onHealthBagClick(bean);
      }
    });
  }

  static class HealthBagHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final View hotView;
    private final TextView answerCountView;

    HealthBagHolder(View itemView) {
      super(itemView);

      titleView = itemView.findViewById(R.id.tv_faq_list_title);
      hotView = itemView.findViewById(R.id.ll_faq_list_hot);
      answerCountView = itemView.findViewById(R.id.tv_faq_list_answer_amount);
    }
  }

  public interface OnHealthBagClickListener {
    void onHealthBagClick(HealthBagBean bean);
  }
}
