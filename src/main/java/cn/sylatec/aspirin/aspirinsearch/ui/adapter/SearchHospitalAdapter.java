/*
 * Binds a header-style row for hospital search results from a layout holding a section line and a
 * city line, both filled from a HospitalMessageBean. Unlike the other search binders, it takes its
 * own HospitalClickListener. On click it passes the whole bean to that listener instead of routing
 * anywhere itself.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.bean.search.HospitalMessageBean;
import cn.sylatec.aspirin.bean.search.PostBean;
import me.drakeet.multitype.ItemViewBinder;

public class SearchHospitalAdapter extends ItemViewBinder {
  private HospitalClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindHeader((HeaderHolder) holder, (HospitalMessageBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHeaderHolder(inflater, parent);
  }

  public SearchHospitalAdapter(HospitalClickListener listener) {
    this.listener = listener;
  }

  protected HeaderHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.search_adapter_hospital_header, parent, false);
    return new HeaderHolder(view);
  }

  protected void bindHeader(HeaderHolder header, final HospitalMessageBean bean) {
    PostBean self = bean.self;
    // The city text is set only when self is present; with self null, the city view keeps whatever
    // text it already had.
    if (self != null) {
      // TextUtils.isEmpty treats null and "" alike, so a missing or blank post_city falls back to
      // post_province.
      if (!TextUtils.isEmpty(self.post_city)) {
        header.cityView.setText(self.post_city);
      } else {
        header.cityView.setText(self.post_province);
      }
    }
    if (bean.search_message != null) {
      // The section line is a fixed label prefix followed by the section value, written only when
      // search_message exists.
      header.sectionView.setText("推荐科室：" + bean.search_message.section);
    }
    header.itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onHospitalClick(bean);
      }
    });
  }

  static class HeaderHolder extends RecyclerView.ViewHolder {
    private final TextView sectionView;
    private final TextView cityView;

    HeaderHolder(View itemView) {
      super(itemView);
      sectionView = (TextView) itemView.findViewById(R.id.search_section);
      cityView = (TextView) itemView.findViewById(R.id.search_city);
    }
  }

  public interface HospitalClickListener {
    void onHospitalClick(HospitalMessageBean hospitalMessageBean);
  }
}
