/*
 * Binds a DiseaseTagFeed item in a multitype list to a header that has a search button and a
 * four-column grid of disease tags. The generic create and bind callbacks cast and forward to
 * createHolder and bindFeed, which subclasses can override. Each holder owns one
 * DiseaseTagAdapter, made once in its constructor, and every bind replaces that adapter's items.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.feature.ui.widget.decoration.GridSpacingItemDecoration;

import java.util.List;

public class FindDoctorFeedAdapter extends me.drakeet.multitype.ItemViewBinder {


  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
    // The casts require this binder to be registered for DiseaseTagFeed items; any other item type
    // throws ClassCastException.
    bindFeed((SearchHeaderHolder) holder, (DiseaseTagFeed) o);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected SearchHeaderHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.ask_adapter_find_doctor_feed, parent, false);
    return new SearchHeaderHolder(view);
  }

  protected void bindFeed(SearchHeaderHolder holder, DiseaseTagFeed feed) {
    Context context = holder.itemView.getContext();
    // The click listener is set again on every bind, so a recycled holder opens the doctor search
    // result route through ARouter and records the click event.
    holder.searchButton.setOnClickListener(v -> {
      com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/doctor/result").navigation();
      PatientInfoEvents.onEvent(context, "event_finddoctor_search_bar_click");
    });
    holder.setDiseaseTags(feed.diseaseTags);
  }

  static class SearchHeaderHolder extends RecyclerView.ViewHolder {

    private final RecyclerView diseaseTagRecyclerView;
    private TextView searchButton;
    private DiseaseTagAdapter adapter;

    SearchHeaderHolder(View itemView) {
      super(itemView);

      searchButton = itemView.findViewById(R.id.search_btn);
      diseaseTagRecyclerView = itemView.findViewById(R.id.rv_disease_tag);
      Context context = itemView.getContext();
      // The span count of 4 matches the 4 passed to GridSpacingItemDecoration, so the spacing
      // lines up with the columns.
      diseaseTagRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
      adapter = new DiseaseTagAdapter();
      // The decoration is added once per holder here; adding it during binding would stack extra
      // spacing each time a holder is rebound.
      diseaseTagRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 1, false));
      diseaseTagRecyclerView.setAdapter(adapter);
    }

    private void setDiseaseTags(List<DiseaseTagNameBean> items) {
      adapter.setItems(items);
      // The whole list is replaced, so the full data-set change is reported instead of item
      // ranges.
      adapter.notifyDataSetChanged();
    }
  }
}
