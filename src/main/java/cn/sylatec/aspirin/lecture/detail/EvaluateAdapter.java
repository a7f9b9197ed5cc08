/*
 * Binds EvaluateBean items to EvaluateItemView rows. onCreateViewHolder builds the view in code
 * instead of inflating a layout, and the holder keeps that view as its item view. Each bind hands
 * the bean to the view's own bind method.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.lecture.EvaluateBean;
import cn.sylatec.aspirin.lecture.widget.EvaluateItemView;

/**
 * 评论列表
 */

public class EvaluateAdapter extends me.drakeet.multitype.ItemViewBinder<EvaluateBean, EvaluateAdapter.EvaluateViewHolder> {


    static class EvaluateViewHolder extends RecyclerView.ViewHolder {
        private final EvaluateItemView evaluateView;

        EvaluateViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes an EvaluateItemView.
            evaluateView = (EvaluateItemView) itemView;
        }
    }

    @Override
    protected void onBindViewHolder(EvaluateViewHolder holder, EvaluateBean item) {
        holder.evaluateView.bind(item);
    }

    @Override
    protected EvaluateViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        EvaluateItemView itemView = new EvaluateItemView(parent.getContext());
        return new EvaluateViewHolder(itemView);
    }

}
