/*
 * Binds NewDrugAdvisoryActivity's four view fields to their layout views and clears them again,
 * assigning the activity's package-visible fields directly.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.SendMessageView;

public class NewDrugAdvisoryActivity$$ViewBinder<T extends NewDrugAdvisoryActivity> implements ViewBinder<T> {
        
    /**
     * Each field is looked up by id with findRequiredView, which fails with the quoted field name
     * when the view is absent, and is then cast to the field's type. Here source is the activity
     * passed to ButterKnife.bind.
     */
    @Override
    public void bind(Finder finder, final T target, Object source) {
        
        View view;
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.send_message_view, "field 'mSendMessageView'");
        target.mSendMessageView = (SendMessageView) finder.castView(view, R.id.send_message_view, "field 'mSendMessageView'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.msg_layout, "field 'mMsgLayout'");
        target.mMsgLayout = (LinearLayout) finder.castView(view, R.id.msg_layout, "field 'mMsgLayout'");
    }

    /**
     * Nulls every bound field so the activity keeps no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mSendMessageView = null;
        target.mRecyclerView = null;
        target.mMsgLayout = null;
    }
}
