/*
 * Shows up to three limited-free questions as rows in a container and tells an optional listener
 * whether a refresh succeeded. A load starts in onViewCreated or refreshData, and FeedPresenter
 * returns the free list to showFeedIndex. That method trims the list to count and joins the ids
 * with commas off the main thread, then asks QuestionPresenter for the details.
 * showFeedFreeDetailList rebuilds the container with one LayoutRecipeDynamicView per detail item,
 * taking each row's section name from the trimmed list kept by showFeedIndex. So details can only
 * be labelled after a feed result has arrived.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CommonBean;
import cn.sylatec.android.aspirin.bean.v6.FeedFreeLimitQuestion;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.QuestionDetailActivity;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexFreeView;
import cn.sylatec.android.aspirin.ui.view.v6.QuestionDetailListView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直接选择限免
 */

public class IndexFreeFragment extends BaseFragment implements FeedIndexFreeView, QuestionDetailListView<CommonBean> {
    /**
     * Rows are added here; ButterKnife.unbind in onDestroyView sets it back to null, which is why
     * showFeedFreeDetailList checks it before use.
     */
    @Bind(R.id.ll_index_free_content)
    LinearLayout llIndexFreeContent;
    View view;
    /**
     * Trimmed list from the latest showFeedIndex, assigned on the IO scheduler and read on the
     * main thread when rows are labelled with their section names.
     */
    List<FeedFreeLimitQuestion.DataBean.ItemsBean> feedFreeItemsBeenList;

    /**
     * Set only by refreshData and never cleared, so once set it also hears the results of later
     * loads, including the one from onViewCreated.
     */
    OnRefreshDataListener mOnRefreshDataListener;
    /**
     * Maximum number of free items kept; a feed of 5 items is cut to its first 3.
     */
    private int count = 3;

    /**
     * 刷新数据
     *
     * @param onRefreshDataListener
     */
    public void refreshData(OnRefreshDataListener onRefreshDataListener) {
        // Stored before loading so that the success and failure callbacks of this load can report
        // to it.
        this.mOnRefreshDataListener = onRefreshDataListener;
        //开始获取数据
        loadData();
    }

    public void loadData() {

        // A new presenter is created per load, and the fragment passes itself as the
        // FeedIndexFreeView that receives the result.
        FeedPresenter feedPresenter = new FeedPresenter(mContext);
        feedPresenter.getFreeLimitQuestion(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_index_free, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This first load has no listener to notify unless refreshData was called earlier.
        loadData();
    }

    /**
     * 显示首页限免
     *
     * @param feedFreeLimitQuestion
     */
    @Override
    public void showFeedIndex(FeedFreeLimitQuestion feedFreeLimitQuestion) {

        // A null result does nothing at all, so the refresh listener is not notified in that case.
        if (feedFreeLimitQuestion != null) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    FeedFreeLimitQuestion.DataBean dataBean = feedFreeLimitQuestion.getData();
                    feedFreeItemsBeenList = dataBean.getItems();
                    // subList returns a view backed by the original items list.
                    if (feedFreeItemsBeenList.size() > count) {
                        feedFreeItemsBeenList = feedFreeItemsBeenList.subList(0, count);
                    }

                    // Joins the ids with commas, so items with ids 12, 34 and 56 give "12,34,56";
                    // the separator is written before every id except the first.
                    StringBuffer idBuffer = new StringBuffer();

                    boolean isFrist = true;

                    for (FeedFreeLimitQuestion.DataBean.ItemsBean itemsBean : feedFreeItemsBeenList) {
                        if (!isFrist) {
                            //第二条
                            idBuffer.append(",");
                        }
                        idBuffer.append(itemsBean.getId());
                        isFrist = false;
                    }
                    // Only onNext is emitted. An exception thrown inside call, for example from
                    // null data, reaches onError instead.
                    subscriber.onNext(idBuffer.toString());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure while building the id string ends the refresh as
                            // unsuccessful.
                            if (mOnRefreshDataListener != null) {
                                mOnRefreshDataListener.onRefreshCall(false);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            // Requests the details for the joined ids; the result comes back
                            // through showFeedFreeDetailList on this fragment.
                            QuestionPresenter questionPresenter = new QuestionPresenter(mContext);
                            //开始获取数据
                            questionPresenter.getQuestionDetailList(IndexFreeFragment.this, s);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showToastMessage(String msg) {
        super.showToastMessage(msg);
        // Any toast raised through this view is treated as a failed request for the pending
        // refresh.
        if (mOnRefreshDataListener != null) {
            //请求失败，设置刷新参数
            mOnRefreshDataListener.onRefreshCall(false);
        }
    }

    /**
     * 显示首页数据
     *
     * @param questionDetailList
     */
    @Override
    public void showFeedFreeDetailList(QuestionDetailList questionDetailList) {
        if (questionDetailList != null) {
            // Success is reported before the container check, so a refresh still completes when
            // the view has already been destroyed.
            if (mOnRefreshDataListener != null) {
                //返回成功 设置刷新参数
                mOnRefreshDataListener.onRefreshCall(true);
            }
            if (llIndexFreeContent == null) {
                return;
            }
            List<QuestionDetailList.DataBean.ItemsBean> itemsBeanList = questionDetailList.getData().getItems();
            // Clears old rows first so that repeated refreshes replace the rows instead of adding
            // to them.
            llIndexFreeContent.removeAllViews();
            for (final QuestionDetailList.DataBean.ItemsBean itemsBean : itemsBeanList) {
                LayoutRecipeDynamicView layoutRecipeDynamicView = new LayoutRecipeDynamicView();
                String section_name = "";
                // Finds the section name of the feed item with the same id; if several match the
                // last one wins, and with no match the row gets an empty name.
                for (FeedFreeLimitQuestion.DataBean.ItemsBean feedFreeItemsBeen : feedFreeItemsBeenList) {
                    if (feedFreeItemsBeen.getId() == itemsBean.getId()) {
                        section_name = feedFreeItemsBeen.getSection_name();
                    }
                }
                layoutRecipeDynamicView.setData(itemsBean, section_name);
                llIndexFreeContent.addView(layoutRecipeDynamicView.itemView);
            }
        }
    }

    /**
     * Holder for one row. It inflates its own layout and uses the enclosing fragment's context,
     * strings and startActivity, so it only works while the fragment is attached.
     */
    public class LayoutRecipeDynamicView {

        @Bind(R.id.rl_free_doctor)
        RelativeLayout rlFreeDoctor;
        @Bind(R.id.iv_free_doctor_avatar)
        ImageView ivFreeDoctorAvatar;
        @Bind(R.id.tv_free_doctor_name)
        TextView tvFreeDoctorName;
        @Bind(R.id.tv_free_doctor_des)
        TextView tvFreeDoctorDes;
        @Bind(R.id.tv_free_question_content)
        TextView tvFreeQuestionContent;
        @Bind(R.id.tv_free_go_ask)
        TextView tvFreeGoAsk;
        @Bind(R.id.tv_free_question_price_and_see)
        TextView tvFreeQuestionPriceAndSee;
        public View itemView;


        public LayoutRecipeDynamicView() {
            // Inflated without a parent; the row gets one later when showFeedFreeDetailList adds
            // itemView to the container.
            this.itemView = LayoutInflater.from(mContext).inflate(R.layout.view_index_free_item, null,
                    false);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from one detail item. The doctor's avatar, name and section line are set
         * only when the item has a doctor, and otherwise keep their layout defaults.
         */
        public void setData(final QuestionDetailList.DataBean.ItemsBean itemsBean, final String sectionName) {

            final QuestionDetailList.DataBean.ItemsBean.DoctorBean doctorBean = itemsBean.getDoctor();
            // The listener is attached even without a doctor; a click then does nothing.
            rlFreeDoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doctorBean != null) {
                        startActivity(DoctorDetailActivity.getCallingIntent(mContext, doctorBean.getId()));
                    }
                }
            });
            if (doctorBean != null) {
                Glide.with(mContext).load(doctorBean.getAvatar()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.s_icon_avatar_none)
                        .transform(new CircleTransform(mContext))).into(ivFreeDoctorAvatar);
                tvFreeDoctorName.setText(doctorBean.getNickname());
                tvFreeDoctorDes.setText(HtmlUtil.fromHtml(String.format(getString(R.string.tip_format_free_section), sectionName)));
            }

            // The price is divided by 100 before formatting and shown together with the viewer
            // count.
            tvFreeQuestionPriceAndSee.setText(String.format(getString(R.string.format_question_price_see),
                    String.valueOf(itemsBean.getPrice() / 100), String.valueOf(itemsBean.getViewer_count())));
            tvFreeQuestionContent.setText(Html.fromHtml(itemsBean.getContent()));
            // The question text and the go-ask button both lead to the same login-gated detail
            // flow.
            tvFreeQuestionContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickEvent(itemsBean);
                }
            });
            tvFreeGoAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickEvent(itemsBean);

                }
            });
        }
        /**
         * Records a pay-click event, then requires login. Only after a successful login does it
         * record the home-page click and open the question detail with the item id and a
         * free-question source tag. A failed or cancelled login does nothing.
         */
        private void onClickEvent(final QuestionDetailList.DataBean.ItemsBean itemsBean) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_whisper_pay_click");
            // 强制登陆检测
            ForceLoginUtil.ForceLogin(getActivity(),
                    String.format(getString(R.string.tips_login__need_format), getString(R.string.tip_limit_free_question_see))
                    , new ForceLoginUtil.LoginCallbackListener() {
                        @Override
                        public void loginSuccess() {
                            // 进入互动详情
                            // 首页点击
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_whisper_click");
                            QuestionDetailActivity.start(mContext, String.valueOf(itemsBean.getId()),
                                    "from_type_question_free");
                        }

                        @Override
                        public void loginFail(boolean isCancel) {

                        }
                    });
        }


    }
}
