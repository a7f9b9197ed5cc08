/*
 * Shows a paged list of doctors matched to the text of a draft question passed in the launch
 * intent, and lets the user pick one to ask. onCreate wires the list and loads page 1, the scroll
 * listener requests later pages, and loadData's callbacks fill the adapter and its header.
 * searchDoctorListBean holds the latest response and drives paging. isContinueLoad blocks
 * overlapping page requests, and isLoadComplete keeps the end footer from being added twice.
 * Picking an available doctor first checks for an unfinished question, and the order screen opens
 * only if there is none.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.QuestionDraftBean;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.common.BeanToolsCommonUtil;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionOrderActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.QuestionFindDoctorAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;

import java.util.List;

/**
 * 找医生activity
 */
public class QuestionFindDoctorActivity extends BaseActivity {

    /**
     * Filled by the generated binder when ButterKnife.bind runs in onCreate, so these are null
     * before that call.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.question_find_doctor_list)
    RecyclerView questionFindDoctorList;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    @Bind(R.id.load_icon)
    ImageView loadIcon;

    /**
     * Query sent to the doctor search, taken from the draft's content or from an activity result.
     */
    String queryContent = "";
    /**
     * Section name shown in the header tip; a non-empty query_section from the first page of
     * results replaces it.
     */
    String sectionName = "";
    /**
     * Latest page response; its page_index and total_pages decide whether scrolling loads another
     * page.
     */
    SearchDoctorListBean searchDoctorListBean;
    QuestionFindDoctorAdapter questionFindDoctorAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * True while a next-page request is in flight; both loadData callbacks reset it.
     */
    private boolean isContinueLoad = false;
    /**
     * Set once the end-of-list footer has been added, so later scrolls do not add it again.
     */
    private boolean isLoadComplete = false;

    /**
     * Doctor chosen in onItemClick, read later by commonView when opening the order screen.
     */
    SearchDoctorListBean.DataBean.ItemsBean selectDoctorItemBean;
    DoctorPresenter doctorPresenter;
    QuestionDraftBean questionDraftBean;
    /**
     * Extras key shared by start, which writes the draft, and onCreate, which reads it.
     */
    private static String KEY_CONTENT = "key_content";

    /**
     * Only an OK result carrying data applies; its "key" becomes both the query and the section
     * name, then page 1 is requested again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                queryContent = data.getStringExtra("key");
                sectionName = queryContent;
                loadData(queryContent, 1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_find_doctor);
        // Must run before any bound view is used below.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.title_recommend_doctor));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The draft is kept so it can be passed on to the order screen when a doctor is
            // chosen.
            questionDraftBean = bundle.getParcelable(KEY_CONTENT);
           queryContent = questionDraftBean.getContent();
        }
        doctorPresenter = new DoctorPresenter(mContext);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        questionFindDoctorAdapter = new QuestionFindDoctorAdapter(mContext);
        questionFindDoctorList.setLayoutManager(mLinearLayoutManager);
        questionFindDoctorList.setAdapter(questionFindDoctorAdapter);
        questionFindDoctorAdapter.setDoctorItemClickListener(new QuestionFindDoctorAdapter.OnDoctorItemClickListener() {

            @Override
            public void onItemClick(SearchDoctorListBean.DataBean.ItemsBean itemsBean) {
                // Statuses 0 and 2 allow asking; 1 and 3 only show a paused toast, naming the
                // doctor if a nickname exists. Any other status does nothing.
                if (itemsBean.getStatus() == 0 || itemsBean.getStatus() == 2) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_wxquestion_wxsearchlist_into_order");
                    // Stored before the check, because commonView reads it when the check result
                    // arrives.
                    selectDoctorItemBean = itemsBean;
                    QuestionPresenter questionPresenter = new QuestionPresenter(mContext);
                    questionPresenter.checkUnfinishedQuestion(commonView, BeanToolsCommonUtil.searchDoctorBeanToDoctorItemBean(itemsBean));
                } else if (itemsBean.getStatus() == 1 || itemsBean.getStatus() == 3) {
                    if (!TextUtils.isEmpty(itemsBean.getNickname())) {
                        String doctorName = itemsBean.getNickname();
                        Toast.makeText(mContext, getString(R.string.doctor_paused_ask, doctorName), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getString(R.string.doctor_paused_ask_unName), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        questionFindDoctorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                // Fires when scrolling down with the last visible item within two of the end. With
                // 22 items, that happens once position 20 is visible.
                if (!isContinueLoad && lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (searchDoctorListBean != null) {
                        // On page 2 of 3 this requests page 3 and shows the loading footer. On
                        // page 3 of 3 it falls through and adds the end footer once.
                        if (searchDoctorListBean.getData().getPage_index() < searchDoctorListBean.getData().getTotal_pages()) {
                            isContinueLoad = true;
                            isLoadComplete = false;
                            // 4: loading footer
                            questionFindDoctorAdapter.addLoadBottomItem(4);
                            loadData(queryContent, searchDoctorListBean.getData().getPage_index() + 1);
                        } else if (!isLoadComplete) {
                            isLoadComplete = true;
                            // 5: end-of-list footer
                            questionFindDoctorAdapter.addLoadBottomItem(5);
                        }
                    }
                }
            }
        });
        // Header text is set before the first load so it shows while page 1 is fetched.
        questionFindDoctorAdapter.setHeaderContent(queryContent);
        loadData(queryContent, 1);
    }


    /**
     * 加载数据
     *
     * @param key       查询关键字
     * @param pageIndex 页数
     */
    private void loadData(String key, final int pageIndex) {
        // Only the first page shows the progress dialog; later pages rely on the footer item.
        if (pageIndex == 1) {
            showLoading();
        }
        // Requests 20 results per page.
        doctorPresenter.getDoctorListByQuery(key, true, pageIndex, 20, new ResponseListener() {

            @Override
            public void success(Object response) {

                cancelProgressDialog();
                // Clearing both flags lets the scroll listener request pages and footers again.
                isContinueLoad = false;
                isLoadComplete = false;
                if (questionFindDoctorAdapter != null) {
                    // An empty view appears only when nothing has loaded yet and the response is
                    // null. A null response after earlier results leaves the list unchanged.
                    if (searchDoctorListBean == null && response == null) {
                        questionFindDoctorAdapter.setEmpty();
                    } else if (response != null) {
                        searchDoctorListBean = (SearchDoctorListBean) response;
                        // Page 1 rebuilds the header and passes the items to update, while later
                        // pages pass their items to setData.
                        if (pageIndex == 1) {
                            int recommandDoctor = searchDoctorListBean.getData().getTotal_items();
                            SearchDoctorListBean.DataBean.SelfBean selfBean = searchDoctorListBean.getData().getSelf();
                            if (selfBean != null) {
                                // A non-empty query_section wins over the current name. If the
                                // name is still empty, the default section string is used.
                                if (!TextUtils.isEmpty(selfBean.getQuery_section())) {
                                    sectionName = selfBean.getQuery_section();
                                }
                                if (TextUtils.isEmpty(sectionName)) {
                                    sectionName = getString(R.string.tip_section_name_def);
                                }
                                List<String> diseaseList = selfBean.getQuery_disease();
                                if (diseaseList != null && diseaseList.size() > 0) {
                                    // Each disease is followed by a space, so ["a", "b"] becomes
                                    // "a b " in the symptom header.
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (String disease : diseaseList) {
                                        stringBuffer.append(disease).append(" ");
                                    }
                                    questionFindDoctorAdapter.setHeaderSymptom(String.format(getString(R.string.format_string_disease), stringBuffer.toString()));
                                }
                            }
                            // Tip combines the section name with total_items, the total match
                            // count, not just this page's size.
                            questionFindDoctorAdapter.setHeaderTip(String.format(getString(R.string.tip_format_doctor_count), sectionName, String.valueOf(recommandDoctor)));
                            questionFindDoctorAdapter.update(searchDoctorListBean.getData().getItems());
                        } else {
                            questionFindDoctorAdapter.setData(searchDoctorListBean.getData().getItems());
                        }
                    }
                }
            }

            @Override
            public void fail(String message) {
                // isLoadComplete is left as is here, unlike in success.
                cancelProgressDialog();
                isContinueLoad = false;
                // With no earlier results the list shows empty. Otherwise the end footer marks
                // that no more can be loaded.
                if (searchDoctorListBean == null) {
                    questionFindDoctorAdapter.setEmpty();
                } else {
                    questionFindDoctorAdapter.addLoadBottomItem(5);
                }
            }
        });
    }

    /**
     * 显示加载进度条
     */
    private void showLoading() {
        showProgressDialog("");
    }

    /**
     * Receives the result of checkUnfinishedQuestion started in onItemClick.
     */
    private ProgressCommonView<Boolean> commonView = new ProgressCommonView<Boolean>() {


        @Override
        public void showSuccessData(Boolean data) {
            // Only a false result opens the order screen, as a new order built from the draft and
            // the selected doctor.
            if (!data) {
                AskQuestionOrderActivity.start(mContext, 0, questionDraftBean,
                        BeanToolsCommonUtil.searchDoctorBeanToDoctorItemBean(selectDoctorItemBean));
            }
        }

        @Override
        public void showFail(String failMsg) {
            showToastMessage(failMsg);
        }

        // Defers to the interface's own handling, which showFail also goes through.
        @Override
        public void showToastMessage(String message) {
            super.showToastMessage(message);
        }
    };


    /**
     * Page tracking starts here and is ended with the same page names in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_daas_wxdoctorlist");
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_daas_search_list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_daas_wxdoctorlist");
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_daas_search_list");
    }

    /**
     * 启动界面
     * @param context
     * @param bean
     */
    public static void start(Context context,QuestionDraftBean bean) {
        // The draft travels as a parcelable under KEY_CONTENT, which onCreate reads back.
        Intent intent = new Intent(context, QuestionFindDoctorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CONTENT,bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
