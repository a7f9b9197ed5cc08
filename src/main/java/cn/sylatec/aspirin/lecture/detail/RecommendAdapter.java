/*
 * Shows a RecommendItem as the inflated recommend layout. The holder keeps no view references and
 * binding changes nothing, so each row looks as inflated whatever the item holds.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.lecture.R;

/**
 * 推荐的课程adapter
 */

public class RecommendAdapter extends me.drakeet.multitype.ItemViewBinder<RecommendItem, RecommendAdapter.RecommendViewHolder> {

    @Override
    protected void onBindViewHolder(RecommendViewHolder holder, RecommendItem item) {
    }

    @Override
    protected RecommendViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated with attachToRoot set to false, so the RecyclerView attaches the row itself.
        View itemView = layoutInflater.inflate(R.layout.lecture_adapter_detail_recommend, parent, false);
        return new RecommendViewHolder(itemView);
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        RecommendViewHolder(View itemView) {
            super(itemView);
        }
    }
}
