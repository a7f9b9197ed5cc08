/*
 * Shows a doctor card: a header card, a list of right items, and a bottom button whose label,
 * enabled state and click action depend on whether the card is bought and whether the doctor is
 * resting. Views are found in onViewCreated, and the list and header are built in
 * onActivityCreated. Every onResume asks the presenter to reload, and the presenter answers
 * through showDetail, which picks showBuyCard or showDoctorCard. The toolbar arrives separately
 * through onToolbarCreated and may still be null when data comes back.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardRightItem;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentWithShareActivity;
import cn.sylatec.aspirin.feature.ui.widget.DoctorCardLayout;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseRecyclerAdapter;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseViewHolder;

public class DoctorCardDetailFragment extends
        DsfPresenterFragment<DoctorCardDetailContract.DoctorCardDetailPresenter>
        implements DoctorCardDetailContract.DoctorCardDetailView,
        SingleSupportFragmentWithShareActivity.ToolbarCallback {

    /**
     * Set only by onToolbarCreated from the host activity and null until then, so each title
     * update checks it first.
     */
    ToolbarView titleBar;
    RecyclerView recyclerView;
    TextView bottomButton;

    DoctorCardLayout doctorCardLayout;
    View headerView;

    /**
     * Created in onActivityCreated; showDetail uses it without a null check, so detail must not
     * arrive before that method has run.
     */
    BaseRecyclerAdapter<DoctorCardRightItem> adapter;

    /**
     * Latest bean passed to showDetail; click listeners read this field at click time rather than
     * the bean they were created with.
     */
    DoctorCardDetailBean detailBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.doctor_card_detail_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first display, so each return to this screen fetches
        // and redraws the detail.
        presenter.loadDetail();
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        bottomButton = rootView.findViewById(R.id.btn_bottom_click);

        rootView.findViewById(R.id.btn_click_protocol).setOnClickListener(v -> {
            // Uses the test host when AppEnvironment.isDevelop() is true and the production host
            // otherwise; the chosen URL goes to the web view route as web_url.
            String url = AppEnvironment.isDevelop() ?
                    "https://clinic-test.example/doctor-college/vipcard-user-agreement.html" :
                    "https://clinic.example/doctor-college/vipcard-user-agreement.html";
            ARouter.getInstance().build("/clovedoctor/app/webview")
                    .withString("web_url", url)
                    .navigation();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // recyclerView was found in onViewCreated, which Android calls before onActivityCreated,
        // so it is already set here.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<DoctorCardRightItem>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.doctor_card_detail_list_item;
            }

            @Override
            public void convert(BaseViewHolder holder, DoctorCardRightItem data) {
                // Null title, content or icon URL become empty strings, so a row bound from
                // partial data shows blanks instead of passing null on.
                holder.setText(R.id.item_title, data.title == null ? "" : data.title);
                holder.setText(R.id.item_subtitle, data.content == null ? "" : data.content);
                ImageLoader.load(fragment, data.icon_url == null ? "" : data.icon_url,
                        (ImageView) holder.findView(R.id.item_icon));
            }
        };
        recyclerView.setAdapter(adapter);

        // Inflated against recyclerView for its layout params but not attached (false); the
        // adapter adds it as a full-span header.
        headerView = LayoutInflater.from(context)
                .inflate(R.layout.doctor_card_header_layout, recyclerView, false);

        doctorCardLayout = headerView.findViewById(R.id.doctorCardLayout);
        adapter.setHeaderViewFullSpan(headerView);
        adapter.setFooterDivider(37, R.color.white);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onToolbarCreated(ToolbarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void showDetail(DoctorCardDetailBean detailBean) {
        this.detailBean = detailBean;
        // A null list skips the update, so the rows shown before stay on screen.
        if (detailBean.right_items != null) {
            adapter.setData(detailBean.right_items);
            adapter.notifyDataSetChanged();
        }

        if (detailBean.notBuyDoctorCard()) {
            showBuyCard(detailBean);
        } else {
            showDoctorCard(detailBean);
        }

        // Loading is hidden here, and again by the presenter after this method returns.
        hideLoading();
    }

    private void showBuyCard(DoctorCardDetailBean dbean) {
        if (titleBar != null) {
            // Title is the tag with a fixed prefix; a tag of X gives 开通X.
            titleBar.setLeftTitle("开通" + dbean.tag);
        }
        doctorCardLayout.clearContent();
        doctorCardLayout.bindCardDetail(dbean);
        doctorCardLayout.setOriginPriceVisible(true);

        // Buying is offered only while stock remains; without stock the button is disabled.
        if (dbean.hasStock()) {
            bottomButton.setEnabled(true);
            bottomButton.setOnClickListener(view -> {
                if (detailBean != null) {
                    // Opens the pay route inside the generic share activity and hands it the
                    // latest detail bean as a parcelable.
                    ARouter.getInstance()
                            .build("/feature/activity/singlesupportwithshare")
                            .withString("path", "/askdoctor/doctor/card/pay")
                            .withParcelable("EXTRA_BEAN_DOCTOR_CARD_DETAIL", detailBean)
                            .navigation();
                    AskDoctorEvents.onEvent(context, "event_vipcard_detail_buy_click");
                }
            });
        } else {
            bottomButton.setEnabled(false);
        }
    }

    private void showDoctorCard(DoctorCardDetailBean dbean) {
        // A null bean or doctor returns at once, leaving title, card and button as they were.
        if (dbean != null && dbean.doctor != null) {
            if (titleBar != null) {
                titleBar.setLeftTitle(String.format("医生%s服务", dbean.tag));
            }

            doctorCardLayout.clearContent();
            doctorCardLayout.bindFreeConsult(dbean);
            bottomButton.setEnabled(true);

            // For a resting doctor the button shows a warning dialog and calls loadTinyBean with
            // the doctor id; otherwise it opens the ask-question page.
            if (dbean.doctor.stateIsRest()) {
                bottomButton.setText("提醒医生接诊");
                bottomButton.setOnClickListener(view -> {
                    AskDoctorEvents.onEvent(context, "doctor_card_notice_doctor_click");
                    DialogUtils.showSimpleDialog((Context) activity, getString(
                            cn.sylatec.aspirin.doctor.R.string.msg_doctor_rest_warn_ask), "知道了", null);
                    if (dbean != null) {
                        presenter.loadTinyBean(dbean.doctor_user_id);
                    }
                });
            } else {
                bottomButton.setText("立即提问");
                bottomButton.setOnClickListener(view -> {
                    // Navigation needs a positive doctor id; with 0 or less the click does
                    // nothing.
                    if (detailBean != null && detailBean.doctor_user_id > 0) {
                        ARouter.getInstance().build("/askdoctor/question/ask")
                                .withInt("doctor_id", detailBean.doctor_user_id)
                                .withInt("from_type", 6)
                                .navigation();
                        AskDoctorEvents.onEvent(context, "event_vipcard_detail_ask_click");
                    }
                });
            }
        }
    }
}
