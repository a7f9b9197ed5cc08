/*
 * Lists one doctor's publicly answered questions page by page, with a footer that loads more and
 * an empty view. The doctor id comes from the arguments, and the presenter is only created when
 * that id is non-empty. Each successful response is appended to the adapter. The latest page index
 * and total pages decide whether load-more asks for another page. Tapping a row goes through
 * ForceLoginUtil and opens the question detail only after login succeeds. An optional
 * DataResultListener is told whether any data arrived.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.v6.activity.question.QuestionDetailActivity;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import com.udaye.library.pullloadlibrary.CommonViewHolder;
import com.udaye.library.pullloadlibrary.LinearRecyclerView;
import com.udaye.library.pullloadlibrary.OnLoadMoreListener;
import com.udaye.library.pullloadlibrary.RecyclerViewCommonAdapter;
import com.udaye.library.pullloadlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DoctorAskFragment extends Fragment {
    @Bind(R.id.rv_doctor_list)
    LinearRecyclerView rvDoctorList;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private String doctorId;
    private QuestionPresenter questionPresenter;
    private AskAdapter askAdapter;
    /**
     * Data from the last successful response, null until the first one. isHasNext and load-more
     * read its page index.
     */
    private QuestionDetailList.DataBean mQuestionDetailListDataBean;
    private List<QuestionDetailList.DataBean.ItemsBean> itemsBeanList = new ArrayList<>();

    /**
     * The doctor id is stored under "key_argument" and read back in onViewCreated.
     */
    public static DoctorAskFragment newInstance(String doctorId) {
        Bundle args = new Bundle();
        args.putString("key_argument", doctorId);
        DoctorAskFragment fragment = new DoctorAskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_doctor_column, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        doctorId = getArguments().getString("key_argument");
        // If the id is empty, questionPresenter stays null, so requestData sends nothing and the
        // empty view is never shown.
        if (!TextUtils.isEmpty(doctorId)) {
            questionPresenter = new QuestionPresenter(getContext());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvDoctorList.setLayoutManager(linearLayoutManager);
        rvDoctorList.setHasFixedSize(true);
        rvDoctorList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(SuperRecyclerView recyclerView) {
                // Example: on page_index 2 of total_pages 3 it shows footer progress and requests
                // page 3. On 3 of 3 it shows the end footer.
                if (isHasNext()) {
                    recyclerView.showFootProgress();
                    requestData(mQuestionDetailListDataBean.getPage_index() + 1);
                } else {
                    recyclerView.showFootProgressEnd();
                }
            }
        });
        itemsBeanList = new ArrayList<>();
        askAdapter = new AskAdapter(itemsBeanList, getContext());
        rvDoctorList.setAdapter(askAdapter);
        // 初始化首页数据
        requestData(1);
        //--------------------------------统计-----------------------------------------
        UmengAnalyticsUtil.EventAnalytics(getActivity(), "event_doctorprofile_explore_enter");
    }

    /**
     * pageIndex is final so the anonymous callbacks can tell a first-page result from a later one.
     */
    private void requestData(final int pageIndex) {
        //请求数据
        if (questionPresenter != null) {
            questionPresenter.getAnsweredPublic(new CommonView<QuestionDetailList>() {
                @Override
                public void showSuccessData(QuestionDetailList questionDetailList) {
                    // Any non-null response is appended through update, whatever the page, and the
                    // listener is told the data is not empty.
                    if (questionDetailList != null) {
                        mQuestionDetailListDataBean = questionDetailList.getData();
                        itemsBeanList = mQuestionDetailListDataBean.getItems();
                        askAdapter.update(mQuestionDetailListDataBean.getItems());
                        if (mDataResultListener != null) {
                            mDataResultListener.isEmpty(false);
                        }
                    } else {
                        // A null result on page 1 shows the empty view. A null result on a later
                        // page leaves the list as it is.
                        if (pageIndex == 1) {
                            showEmpty();
                        }
                    }

                }

                @Override
                public void showFail(String errorMessage) {
                    if (pageIndex == 1) {
                        showEmpty();
                    }
                }

                @Override
                public void showToastMessage(String message) {
                    // Receiving a toast message is handled like a failure: it shows the empty view
                    // only for page 1.
                    if (pageIndex == 1) {
                        showEmpty();
                    }
                }
            }, Integer.valueOf(doctorId), pageIndex);
        }
    }

    private void showEmpty() {
        // Skipped once the fragment is detached. Exceptions are swallowed, for example when
        // ButterKnife.unbind has already set the view fields to null.
        if (getActivity() != null) {
            try {
                rvDoctorList.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                if (mDataResultListener != null) {
                    mDataResultListener.isEmpty(true);
                }
            } catch (Exception ignored) {
            }
        }
    }

    private boolean isHasNext() {
        // True only when a response exists and its page index is below total_pages. Example: page
        // 1 of 1 gives false.
        boolean isHasNext = (mQuestionDetailListDataBean != null && mQuestionDetailListDataBean.getPage_index() < mQuestionDetailListDataBean.getTotal_pages());
        return isHasNext;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public class AskAdapter extends RecyclerViewCommonAdapter<QuestionDetailList.DataBean.ItemsBean> {

        public AskAdapter(List<QuestionDetailList.DataBean.ItemsBean> list, Context context) {
            super(context, list, R.layout.view_question_public_item);
        }

        /**
         * The list must really be an ArrayList, or the cast throws ClassCastException.
         */
        public void update(List<QuestionDetailList.DataBean.ItemsBean> list) {
            addList((ArrayList<QuestionDetailList.DataBean.ItemsBean>) list);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            final QuestionDetailList.DataBean.ItemsBean entity = mList.get(position);
            TextView tvTitle = (TextView) holder.getView(R.id.tv_answered_question_content);
            TextView tvFree = (TextView) holder.getView(R.id.tv_answered_question_limit_free);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_answered_question_price);
            final boolean isLimitFree = entity.isLimit_free();
            // Limit-free rows show the free badge and hide the price. All other rows show a
            // formatted price.
            if (isLimitFree) {
                tvFree.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.GONE);
            } else {
                tvFree.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format(getString(R.string.tip_format_price), StringUtil.getPrice(100)));
            }
            // The question content is HTML and is rendered through HtmlUtil.
            tvTitle.setText(HtmlUtil.fromHtml(entity.getContent()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_doctorprofile_question_click");
                    // The detail screen opens only in loginSuccess. The from-type string passed to
                    // it depends on whether the row is limit-free. A failed or cancelled login
                    // does nothing.
                    ForceLoginUtil.ForceLogin(getActivity(), "", new ForceLoginUtil.LoginCallbackListener() {
                        @Override
                        public void loginSuccess() {
                            QuestionDetailActivity.start(mContext, String.valueOf(entity.getId()), isLimitFree ? "from_type_question_free" : "from_type_question");
                        }

                        @Override
                        public void loginFail(boolean isCancel) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Receives true when the page-1 empty view is shown and false after a successful response.
     */
    public interface DataResultListener {
        void isEmpty(boolean isEmpty);
    }

    /**
     * Every use checks it for null, so leaving it unset is allowed.
     */
    DataResultListener mDataResultListener;

}
