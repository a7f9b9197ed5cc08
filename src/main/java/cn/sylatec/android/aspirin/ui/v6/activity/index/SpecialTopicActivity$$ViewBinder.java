/*
 * Binds SpecialTopicActivity's toolbar, question list and ask button to its fields, and sends
 * clicks on the ask-question row to its onClick. unbind clears the three view fields.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

public class SpecialTopicActivity$$ViewBinder<T extends
        cn.sylatec.android.aspirin.ui.v6.activity.index.SpecialTopicActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // every id here must exist in the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_special_topic, "field 'mListView'");
        target.mListView = (RecyclerView) finder.castView(view, R.id.rv_special_topic, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_btn_ask, "field 'btnView'");
        target.btnView = (TextView) finder.castView(view, R.id.tv_btn_ask, "field 'btnView'");
        // For this row only the click is wired and no field keeps the view, so unbind has nothing
        // of it to clear.
        view = finder.findRequiredView(source, R.id.ll_ask_question, "method 'onClick'");
        // The debouncing listener drops a rapid repeat click before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mListView = null;
        target.btnView = null;
    }
}
