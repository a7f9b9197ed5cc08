/*
 * Shows a bottom dialog that lists question intentions loaded through QuestionPresenter, marks the
 * row whose id equals the id passed to newInstance, and reports a tapped row to the caller's
 * OnItemClickListener. The listener is copied into InnerAdapter in onViewCreated, so it has to be
 * set before then. A loading view stays up until the request returns. Success hides it and fills
 * the adapter, while failure hides it and shows a toast. A tap moves the check mark only when a
 * listener is set, and dismissing is left to that listener, which receives the dialog.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.QuestionIntentionBean;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询意图弹出层
 */

public class QuestionIntentionDialogFragment extends DialogFragment {

    LinearLayout closeView;
    RecyclerView mRecyclerView;
    LinearLayout llLoading;
    /**
     * Starts empty and is handed to the adapter; on success it is reassigned to the fetched items,
     * which are passed to addList.
     */
    private List<QuestionIntentionBean> mList = new ArrayList<>();
    private InnerAdapter innerAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Id of the intention to mark, read from the arguments and copied into the adapter before
     * items are added.
     */
    private int selectedId;
    /**
     * The callback receives the dialog itself, so the caller decides whether to dismiss it.
     */
    public interface OnItemClickListener {
        void onClickListener(DialogFragment dialogFragment, QuestionIntentionBean bean);
    }


    /**
     * Must be called before onViewCreated; a listener set later never reaches the adapter, and
     * rows then ignore taps.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    void bindViewId(View view) {
        closeView = (LinearLayout) view.findViewById(R.id.ll_close);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_question_intent);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
    }

    public static QuestionIntentionDialogFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id",id);
        QuestionIntentionDialogFragment fragment = new QuestionIntentionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_intent, container, false);
        bindViewId(view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read without a null check on the arguments, so instances should come from newInstance.
        selectedId = getArguments().getInt("id");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        innerAdapter = new InnerAdapter(getActivity(), mList, R.layout.view_question_intent_item);
        // The listener is copied once here; later changes to mOnItemClickListener are not seen by
        // the adapter.
        innerAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(innerAdapter);

        llLoading.setVisibility(View.VISIBLE);
        QuestionPresenter questionPresenter = new QuestionPresenter(getActivity());
        questionPresenter.getQuestionIntentionList(new CommonView<CommonItemArray<QuestionIntentionBean>>() {
            @Override
            public void showFail(final String errorMessage) {
                // Failure goes through showToastMessage so the loading view is hidden as well.
                showToastMessage(errorMessage);
            }

            @Override
            public void showSuccessData(final CommonItemArray<QuestionIntentionBean> questionIntentionBean) {
                mRecyclerView.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                mList = questionIntentionBean.getItems();
                // Set before addList so the first bind already shows the mark on the matching row.
                innerAdapter.selectedId=selectedId;
                innerAdapter.addList((ArrayList<QuestionIntentionBean>) mList);
            }

            @Override
            public void showToastMessage(final String message) {
                llLoading.setVisibility(View.GONE);
                // The fragment may be detached when the response arrives; returning avoids
                // building a Toast without a context.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.DialogAnimation;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // safety check
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            d.getWindow().setLayout(width, height);
        }
    }

    /**
     * Fixed tag and commitAllowingStateLoss, so showing after the host saved its state does not
     * throw.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, "QuestionIntentionDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Keeps its own selectedId, which starts at 0 until the outer fragment copies its value in on
     * success.
     */
    class InnerAdapter extends RecyclerViewCommonAdapter<QuestionIntentionBean> {
        private OnItemClickListener onItemClickListener;
        private int selectedId =0;
        public InnerAdapter(final Context mContext, final List<QuestionIntentionBean> mList, final int layoutResId) {
            super(mContext, mList, layoutResId);
        }

        public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onListBindViewHolder(final CommonViewHolder holder, final int position) {
            final QuestionIntentionBean questionIntentionBean = getItem(position);
            TextView textView = holder.getView(R.id.tv_question_intent_content);
            textView.setText(questionIntentionBean.pick_text);
            ImageView questionSelect = holder.getView(R.id.iv_question_select);
            // Rows are recycled, so both branches are needed; only rows whose id equals selectedId
            // show the icon.
            if(selectedId == questionIntentionBean.id){
                questionSelect.setVisibility(View.VISIBLE);
            } else {
                questionSelect.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(QuestionIntentionDialogFragment.this, questionIntentionBean);
                        // The listener runs first, then the selection moves and every row rebinds;
                        // for example, with 3 selected, tapping id 5 shows the mark on row 5 and
                        // hides it on row 3.
                        selectedId = questionIntentionBean.id;
                        notifyDataSetChanged();

                    }
                }
            });
        }
    }
}
