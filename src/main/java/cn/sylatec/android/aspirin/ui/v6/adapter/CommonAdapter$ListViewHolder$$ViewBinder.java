/*
 * Binds the three views of a CommonAdapter.ListViewHolder, looking each one up by ID in the source
 * view and casting the question view to its field type, and nulls all three fields again when the
 * holder is unbound.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CommonAdapter$ListViewHolder$$ViewBinder<T extends CommonAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these three IDs fails at bind time,
        // with the field name in the message.
        view = finder.findRequiredView(source, R.id.tv_read_question_name, "field 'questionView'");
        target.questionView = finder.castView(view, R.id.tv_read_question_name, "field 'questionView'");
        view = finder.findRequiredView(source, R.id.line_read_question1, "field 'line1View'");
        target.line1View = view;
        view = finder.findRequiredView(source, R.id.line_read_question2, "field 'line2View'");
        target.line2View = view;
    }

    @Override
    public void unbind(T target) {
        target.questionView = null;
        target.line1View = null;
        target.line2View = null;
    }
}
