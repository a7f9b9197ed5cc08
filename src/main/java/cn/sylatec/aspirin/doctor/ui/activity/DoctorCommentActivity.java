/*
 * Shows a doctor's comments as a paged, scroll-to-load list. onCreate reads the doctor id and
 * comment count from the intent, then registers a DoctorCommentBean binder on a LoadMoreAdapter
 * and requests page 1 from AnsweredQuestionsPresenter. The presenter answers through
 * showCommentList. Scrolling triggers onLoadMore, which asks for the adapter's next page. The
 * adapter's page and total are the paging state shared by these calls.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.presenter2.AnsweredQuestionsPresenter;
import cn.sylatec.aspirin.doctor.ui.view.DoctorCommentView;
import cn.sylatec.aspirin.doctor.ui.widget.CommentItemView2;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import me.drakeet.multitype.ItemViewBinder;

public class DoctorCommentActivity extends BaseSupportActivity
        implements DoctorCommentView, LoadMoreAdapter.LoadMoreCallback {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;
    private AnsweredQuestionsPresenter presenter;
    private int doctorId;
    private int commentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fea_act_com_rcl_view);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.loadMoreRclView);

        // With no intent or no extra, both the id and the count fall back to 0, so the title then
        // shows a count of 0.
        doctorId = getIntent() != null ? getIntent().getIntExtra("doctor_id", 0) : 0;
        commentCount = getIntent() != null ? getIntent().getIntExtra("extra_int_comment_count", 0) : 0;

        setupToolbar(toolbar);
        // titleBar comes from the base activity. commentCount fills the argument of
        // str_usr_comment.
        titleBar.setLeftTitle(getString(R.string.str_usr_comment, commentCount));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new LoadMoreAdapter();
        adapter.register(DoctorCommentBean.class, new CommentAdapter());

        recyclerView.setAdapter(adapter);
        // Passes this activity as the LoadMoreCallback, so the adapter can call onLoadMore.
        adapter.bindRecyclerView(recyclerView, this);

        presenter = new AnsweredQuestionsPresenter(context, this);

        // This must run after both the adapter and the presenter exist, because hideProgress uses
        // both.
        hideProgress();
    }

    /**
     * Resets paging to page 1 and requests it with append false, so the response replaces the list
     * instead of adding to it.
     */
    private void hideProgress() {
        adapter.setPage(1);
        presenter.loadAnsweredQuestions(false, doctorId, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // Requests nothing once hasMore is false. append is true here, so the new items go after
        // the existing ones.
        if (adapter.hasMore()) presenter.loadAnsweredQuestions(true, doctorId, adapter.nextPage());
    }

    @Override
    public void showCommentList(boolean append, CommonItemArray<DoctorCommentBean> data) {
        // The total is stored before the items are updated. A null response still calls
        // updateItems with null items and keeps the caller's append flag.
        if (data != null) {
            adapter.setTotal(data.getTotalRecords());
            adapter.updateItems(append, data.getItems());
        } else {
            adapter.updateItems(append, null);
        }
    }

    /**
     * Builds each row as a CommentItemView2 in code and hands it the bound DoctorCommentBean.
     */
    private class CommentAdapter extends ItemViewBinder {
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return createHolder(inflater, parent);
        }

        protected CommentViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
            CommentItemView2 itemView = new CommentItemView2(parent.getContext());
            // Views built in code have no layout params. This sets width MATCH_PARENT and
            // height WRAP_CONTENT.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CommentViewHolder(itemView);
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
            // These casts hold because the binder is registered only for DoctorCommentBean and
            // createHolder only returns CommentViewHolder.
            bindComment((CommentViewHolder) holder, (DoctorCommentBean) data);
        }

        protected void bindComment(CommentViewHolder holder, DoctorCommentBean data) {
            holder.card.setComment(data);
        }

        class CommentViewHolder extends RecyclerView.ViewHolder {
            private final CommentItemView2 card;

            CommentViewHolder(View itemView) {
                super(itemView);

                // The cast holds because createHolder always passes a CommentItemView2.
                card = (CommentItemView2) itemView;
            }
        }
    }
}
