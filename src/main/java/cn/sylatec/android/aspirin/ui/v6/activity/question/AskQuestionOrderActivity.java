/*
 * Shows an ask-question order before payment: the doctor header, question text and images, coupon
 * and service choice, the price, and pay, cancel or delete actions. questionType picks the source:
 * 0 renders a question draft and, on pay, creates the question and order together; 1 loads an
 * existing order by unifiedOrderId. initData first needs the doctor, from the intent or fetched by
 * doctorId, then loads coupons and question data. couponCostPrice, urgentMultiple and the selected
 * card feed getPrice and the create request; payFreeOrder then starts an external payment,
 * answered by a sticky WechatPayEvent, or calls freePay.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizQuestionAndOrderBean;
import cn.sylatec.android.aspirin.bean.v6.BizQuestionOrderDetail;
import cn.sylatec.android.aspirin.bean.v6.BizUserCardCodeDetailBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.ImageUrlBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDisplayStatus;
import cn.sylatec.android.aspirin.bean.v6.QuestionDraftBean;
import cn.sylatec.android.aspirin.bean.v6.SelectImageBean;
import cn.sylatec.android.aspirin.bean.v6.TinyBean;
import cn.sylatec.android.aspirin.bean.v6.UserCardCodeDetailBean;
import cn.sylatec.android.aspirin.bean.v6.WxPayParamsBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.MaterialDialogUtil;
import cn.sylatec.android.aspirin.common.utils.QuestionOrderStatusUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.CouponPresenter;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.presenter.v6.HandleImagePresenter;
import cn.sylatec.android.aspirin.presenter.v6.PayPresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.android.aspirin.ui.event.ReloadDataEvent;
import cn.sylatec.android.aspirin.ui.event.WechatPayEvent;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.GridImageAdapter;
import cn.sylatec.android.aspirin.ui.v6.fragment.CouponDialogFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.DeleteView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class AskQuestionOrderActivity extends BaseActivity{
    /**
     * Extras keys shared by the three start overloads and onCreate; a key missing from the bundle
     * reads back as 0, false or null.
     */
    private static String KEY_TYPE = "key_type";
    private static String KEY_ID = "key_id";
    private static String KEY_ORDER_ID = "key_order_id";
    private static String KEY_DOCTOR_ID = "key_doctor_id";
    private static String KEY_DOCTOR = "key_doctor";
    private static String KEY_QUESTION_DRAFT = "key_question_draft";
    private static String KEY_SHOW_DEL_BTN = "key_show_del_btn";
    private static String KEY_QUESTION_VIEWABLE = "key_q_viewable";


    //type 0 来自问题草稿，1 已经创建的问题未支付
    private int questionType = 0;
    /**
     * Question id passed to deleteQuestion; only the third start overload supplies it.
     */
    private int id = 0;
    //统一订单id
    private int unifiedOrderId = 0;
    /**
     * Used to fetch the doctor only when no doctor parcel was passed; 0 means no fetch happens.
     */
    private int doctorId = 0;
    /**
     * 1 for the normal service, 2 after the second service option is picked; it multiplies
     * reward_base in every price, so a reward_base of 100 becomes 200.
     */
    private int urgentMultiple = 1;
    /**
     * Amount taken off by the selected card, or the marker 10000001 set for a type-4 card, which
     * sends payment to freePay, the create request to objType 7 and the layout to the free state.
     */
    private int couponCostPrice = 0;

    /**
     * Created lazily by initQuestionData so every reload reuses one adapter and layout manager.
     */
    private GridImageAdapter gridImageAdapter;
    /**
     * Order detail loaded in mode 1; it stays null until getQuestionDetailView succeeds, and
     * cancel, continue-pay and the closed-state texts all check it.
     */
    private BizQuestionOrderDetail questionDetailBeanItem;
    private DoctorListBean.DataBean.ItemsBean doctorItemBean;
    /**
     * Cached list of usable cards; once non-null, initCouponData skips the network and works from
     * it.
     */
    private List<BizUserCardCodeDetailBean> mUserCardCodeList;
    /**
     * Card picked from the list or dialog; its encrypt_code is compared with
     * selectedUserCardCodeDetailItemBean to decide whether the card code has to be fetched before
     * the order is created.
     */
    private BizUserCardCodeDetailBean selectedUserCardListItemBean;
    private UserCardCodeDetailBean.DataBean.ItemsBean selectedUserCardCodeDetailItemBean;
    private QuestionDraftBean questionDraftBean;
    private CouponPresenter couponPresenter;
    private QuestionPresenter questionPresenter;
    /**
     * Kept so onDestroy can cancel a doctor lookup that is still running.
     */
    private Call<DoctorListBean> doctorCall;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_doctor_avatar)
    ImageView ivDoctorAvatar;
    @Bind(R.id.iv_doctor_vip)
    ImageView ivDoctorVip;
    @Bind(R.id.tv_doctor_price)
    TextView tvDoctorPrice;
    @Bind(R.id.ll_doctor_follow)
    LinearLayout llDoctorFollow;
    @Bind(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @Bind(R.id.tv_doctor_section)
    TextView tvDoctorSection;
    @Bind(R.id.tv_doctor_hospital)
    TextView tvDoctorHospital;
    //关于医生的LinearLayout,view
    @Bind(R.id.ll_doctor_top)
    LinearLayout llDoctorTop;
    @Bind(R.id.line_doctor_item1)
    View lineDoctorItem1;
    @Bind(R.id.line_doctor_item2)
    View lineDoctorItem2;
    @Bind(R.id.ll_question_condition_container)
    LinearLayout llQuestionConditionContainer;
    @Bind(R.id.tv_askquestion_content)
    TextView tvAskquestionContent;
    @Bind(R.id.tv_askquestion_content_show_all)
    TextView tvAskquestionContentShowAll;
    @Bind(R.id.image_grid)
    RecyclerView imageGrid;
    @Bind(R.id.ll_question_condition_coupon)
    LinearLayout llQuestionConditionCoupon;
    @Bind(R.id.tv_show_coupon_des)
    TextView tvShowCouponDes;
    @Bind(R.id.tv_tip_question_des)
    TextView tvTipQuestionDes;
    @Bind(R.id.tv_delete_question)
    TextView tvDeleteQuestion;
    @Bind(R.id.ll_question_service)
    LinearLayout llQuestionService;
    @Bind(R.id.tv_show_service_des)
    TextView tvShowServiceDes;
    @Bind(R.id.tv_show_reply_time_des)
    TextView tvShowReplyTimeDes;
    @Bind(R.id.tv_show_price_all)
    TextView tvShowPriceAll;
    @Bind(R.id.tv_show_price)
    TextView tvShowPrice;
    @Bind(R.id.ll_pay_ok)
    LinearLayout llPayOk;
    @Bind(R.id.tv_pay_cancel)
    TextView tvPayCancel;

    private int drawablePadding = 0;
    /**
     * Set once a question has been created, so goBack reopens MainActivity instead of finishing
     * with result 66665.
     */
    boolean isBackMain = false;
    /**
     * Set by the first payment event and never reset; from then on onRestart no longer reloads
     * data for the rest of this activity's life.
     */
    boolean weChatIsCallback = false;
    boolean showDelBtn = false;
    /**
     * When true, deletion is refused with a toast in onClickDeleteQuestion.
     */
    boolean qViewable = false;

    /**
     * Receives the close-order result. Only true shows a toast and reopens MainActivity at
     * switch_type_position 1 with CLEAR_TOP; false does nothing.
     */
    ProgressCommonView<Boolean> closeQuestionOrderCommonView = new ProgressCommonView<Boolean>() {
        @Override
        public void showSuccessData(Boolean isCancel) {
            if (isCancel) {
                Toast.makeText(mContext, R.string.msg_cancel_success, Toast.LENGTH_SHORT).show();
                //回到有针对性的界面
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("push", false);
                intent.putExtra("switch_type_position", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

        @Override
        public void showFail(String errorMessage) {
            showToastMessage(errorMessage);
        }

        @Override
        public void showToastMessage(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Result of creating the question and order from a draft. The first item's id becomes
     * unifiedOrderId and the page switches to mode 1 before the draft is removed and payment
     * starts, so later reloads and pay taps treat it as an existing order.
     */
    ProgressCommonView<CommonItemArray<BizQuestionAndOrderBean>>  createQuestionCommonView
            = new ProgressCommonView<CommonItemArray<BizQuestionAndOrderBean>>() {
        @Override
        public void showSuccessData(CommonItemArray<BizQuestionAndOrderBean> bizQuestionAndOrderBean) {
            if (bizQuestionAndOrderBean != null) {
                BizQuestionAndOrderBean itemsBean = bizQuestionAndOrderBean.getItems().get(0);
                unifiedOrderId = itemsBean.id;
                // From here on a pay tap takes the continue-pay branch, so tapping again does not
                // create a second order.
                questionType = 1;
                isBackMain = true;

                //删除草稿
                deleteDraft();
                // The new id is passed as the order id for freePay; whether it or the pay params
                // are used depends on couponCostPrice.
                payFreeOrder(itemsBean.wx_pay_params, itemsBean.id);
            } else {
                showToastMessage(mContext.getString(R.string.tip_create_question_error));
            }
        }

        @Override
        public void showFail(String errorMessage) {
            showToastMessage(errorMessage);
        }

        @Override
        public void showToastMessage(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Loads the order detail for mode 1 behind a progress dialog that onPreLoading opens and
     * onComplete closes; only the first returned item is used.
     */
    private ProgressCommonView<CommonItemArray<BizQuestionOrderDetail>> getQuestionDetailView =
            new ProgressCommonView<CommonItemArray<BizQuestionOrderDetail>>() {
                @Override
                public void onPreLoading(Context context) {
                    AskQuestionOrderActivity.this.showProgressDialog(getString(R.string.msg_loading));
                }

                @Override
                public void onComplete() {
                    AskQuestionOrderActivity.this.cancelProgressDialog();
                }

                @Override
                public void showSuccessData(CommonItemArray<BizQuestionOrderDetail> userQuestionDetailList) {
                    // A null or empty list leaves the page unchanged and questionDetailBeanItem
                    // null.
                    List<BizQuestionOrderDetail> mList = userQuestionDetailList.getItems();
                    if (mList != null && mList.size() > 0) {
                        questionDetailBeanItem = mList.get(0);
                        processQuestionAndOrder(questionDetailBeanItem.question,
                                questionDetailBeanItem.order,
                                questionDetailBeanItem.card);
                    }
                }

                @Override
                public void showFail(String errorMessage) {
                    showToastMessage(errorMessage);
                }

                @Override
                public void showToastMessage(String message) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question_order);
        // setContentView must come before bind, and bind before initToolBar, which uses the bound
        // toolbar.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.tip_title_pay));
        // Without extras the field defaults stand: mode 0, no ids, no doctor and no draft.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            questionType = bundle.getInt(KEY_TYPE);
            id = bundle.getInt(KEY_ID);
            unifiedOrderId = bundle.getInt(KEY_ORDER_ID);
            doctorItemBean = bundle.getParcelable(KEY_DOCTOR);
            doctorId = bundle.getInt(KEY_DOCTOR_ID);
            questionDraftBean = bundle.getParcelable(KEY_QUESTION_DRAFT);
            showDelBtn = bundle.getBoolean(KEY_SHOW_DEL_BTN);
            qViewable = bundle.getBoolean(KEY_QUESTION_VIEWABLE);
        }
        // Created before initData because initQuestionData and the click handlers use it;
        // couponPresenter is only created inside initCouponData.
        questionPresenter = new QuestionPresenter(mContext);
        initData(questionType);
    }

    @Override
    public void onBackClick(View view) {
        goBack();
    }

    /**
     * Shared by the toolbar back button and the hardware back key. After a question exists it
     * reopens MainActivity at switch_type_position 1 with CLEAR_TOP; otherwise it hands result
     * 66665 to the caller, which started this page with request 55555.
     */
    private void goBack() {
        if (isBackMain) {
            //回到有针对性的界面
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("push", false);
            intent.putExtra("switch_type_position", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            setResult(66665);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started; because onEvent is sticky, a payment event posted while
        // stopped is still delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads doctor, coupon and question data each time the activity comes back to the
        // foreground, until a payment event has been received.
        if (!weChatIsCallback) {
            initData(questionType);
        }
    }

    /**
     * Single handler for the five bound views, reached through the view binder's listeners; taps
     * reported by isFastDoubleClick are ignored before any branch runs.
     */
    @OnClick({R.id.tv_show_coupon_des, R.id.tv_show_service_des, R.id.ll_pay_ok, R.id.tv_delete_question, R.id
            .tv_pay_cancel})
    public void OnClick(View view) {
        if (!isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_show_coupon_des:
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_coupon_click");
                    // true opens the picker dialog, loading the card list first when none is
                    // cached.
                    initCouponData(true);
                    break;
                case R.id.tv_show_service_des:
                    showServiceTypeDialog();
                    break;
                case R.id.tv_delete_question:
                    onClickDeleteQuestion();
                    break;
                case R.id.tv_pay_cancel:
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_question_continue_cancel_payment_click");
                    // Confirming asks the server to close the order by the loaded question's
                    // unified_order_id; if the detail has not loaded, confirming neither closes
                    // the order nor the dialog.
                    new MaterialDialog.Builder(mContext)
                            .content(R.string.msg_confirm_order_cancel)
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (questionDetailBeanItem != null) {
                                        questionPresenter.closeQuestionOrder(closeQuestionOrderCommonView,
                                                questionDetailBeanItem.question.unified_order_id);
                                        dialog.cancel();
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                    break;
                case R.id.ll_pay_ok:
                    // Mode 0 creates the question and order from the draft; mode 1 pays the order
                    // that already exists.
                    switch (questionType) {
                        case 0:
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_pay_click");
                            if (questionDraftBean != null) {
                                List<String> imageList = questionDraftBean.getFileList();
                                // Image ids are sent comma-joined, so ["12","34"] becomes "12,34";
                                // the string stays empty when the draft has no images.
                                String tempImageStr = "";
                                if (imageList != null && imageList.size() > 0) {
                                    tempImageStr = TextUtils.join(",", imageList);
                                }
                                final int intention = questionDraftBean.getIntentId();

                                final String imageStr = tempImageStr;
                                int objType;
                                // The type-4 marker switches the request's object type from 2 to
                                // 7.
                                if (couponCostPrice == 10000001) {
                                    objType = 7;
                                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_act_order_pay_click");
                                } else {
                                    objType = 2;
                                }

                                // Price before any card: reward_base times urgentMultiple, e.g. 50
                                // with urgent service gives 100. A zero or negative result stops
                                // the request with a toast.
                                final int originCostPrice = doctorItemBean.getDoctor().getReward_base() *
                                        urgentMultiple;

                                if (originCostPrice <= 0) {
                                    Toast.makeText(mContext, R.string.msg_price_exception, Toast.LENGTH_SHORT).show();
                                    // This break leaves only the inner switch, so the analytics
                                    // block below still runs.
                                    break;
                                }
                                // With a card selected its code is needed. If the cached code
                                // detail matches the card's encrypt_code it is reused; otherwise
                                // getCardCodeDetail fetches it, and the order is created only when
                                // that returns at least one item.
                                if (selectedUserCardListItemBean != null) {
                                    if (selectedUserCardCodeDetailItemBean != null &&
                                            selectedUserCardCodeDetailItemBean.getEncrypt_code().equals
                                                    (selectedUserCardListItemBean.encrypt_code)) {
                                        final String cardCode = selectedUserCardCodeDetailItemBean.getCode();
                                        questionPresenter.createBizQuestionAndOrderObservable(createQuestionCommonView,
                                                String.valueOf(doctorItemBean.getDoctor().getUser_id()),
                                                questionDraftBean.getContent(),
                                                originCostPrice,
                                                TextUtils.isEmpty(imageStr) ? "" : imageStr,
                                                cardCode, intention,
                                                objType);
                                    } else {
                                        final int i = objType;
                                        couponPresenter.getCardCodeDetail(new ProgressCommonView<UserCardCodeDetailBean>() {
                                            @Override
                                            public void showSuccessData(UserCardCodeDetailBean userCardCodeDetailBean) {
                                                if (userCardCodeDetailBean != null) {
                                                    List<UserCardCodeDetailBean.DataBean.ItemsBean> itemsBeanList =
                                                            userCardCodeDetailBean.getData().getItems();
                                                    if (itemsBeanList != null && itemsBeanList.size() > 0) {
                                                        // Cached so a later pay tap with the same card skips
                                                        // this request.
                                                        selectedUserCardCodeDetailItemBean = itemsBeanList.get(0);
                                                        final String cardCode = selectedUserCardCodeDetailItemBean
                                                                .getCode();
                                                        questionPresenter.createBizQuestionAndOrderObservable
                                                                (createQuestionCommonView,
                                                                        String.valueOf(doctorItemBean.getDoctor()
                                                                                .getUser_id()),
                                                                        questionDraftBean.getContent(),
                                                                        originCostPrice,
                                                                        TextUtils.isEmpty(imageStr) ? "" : imageStr,
                                                                        cardCode, intention,
                                                                        i);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void showFail(String errorMessage) {
                                                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                                            }
                                        }, selectedUserCardListItemBean.encrypt_code);
                                    }
                                } else {
                                    new PayPresenter(mContext);
                                    // Without a card the code argument is an empty string.
                                    questionPresenter.createBizQuestionAndOrderObservable(createQuestionCommonView,
                                            String.valueOf(doctorItemBean.getDoctor().getUser_id()),
                                            questionDraftBean.getContent(),
                                            originCostPrice,
                                            TextUtils.isEmpty(imageStr) ? "" : imageStr,
                                            "", intention,
                                            objType);
                                }
                            }
                            break;
                        case 1:
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_question_continue_pay_click");
                            if (questionDetailBeanItem != null) {
                                payFreeOrder(questionDetailBeanItem.wx_pay_params,
                                        questionDetailBeanItem.order.id);
                            } else {
                                Toast.makeText(mContext, R.string.msg_error_try, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }

                    // Reports the pay click to analytics in both modes. The reported price adds
                    // couponCostPrice back onto reward_base times urgentMultiple, and any
                    // exception, such as from a missing doctor, is swallowed so the click itself
                    // is unaffected.
                    try {
                        Map<String, Object> dxyMap = new HashMap<>();
                        dxyMap.put("pg", "app_p_orders_details");
                        dxyMap.put("eid", "app_e_orders_pay_click");
                        dxyMap.put("un", SSOUtil.getUserName(mContext));
                        dxyMap.put("rm", urgentMultiple == 1 ? "普通提问" : "加急提问");
                        dxyMap.put("rpg", AspirinApplication.STATISTICS_RPG + "");
                        dxyMap.put("ot", doctorItemBean.getDoctor().getReward_base() * urgentMultiple +
                                couponCostPrice + "");
                        Map<String, Boolean> extMap = new HashMap<>();
                        extMap.put("same_city", doctorItemBean.getDoctor().isSame_city());
                        dxyMap.put("ext", extMap);
                        DxyAnalyticsUtil.EventAnalytics(mContext, dxyMap);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    /**
     * Asks for confirmation, then refuses for a viewable question. Otherwise it deletes by id,
     * posts ReloadDataEvent on success and closes this page; failures only show the message.
     */
    private void onClickDeleteQuestion() {
        MaterialDialogUtil.showDeleteConfirm(mContext, getString(R.string.delete_content_no_recover), new
                MaterialDialogUtil.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        if (qViewable) {
                            AskQuestionOrderActivity.this.showToastMessage(getString(R.string.cannot_del_pub_q));
                            return;
                        }
                        questionPresenter.deleteQuestion(new DeleteView<CommonItemArray<TinyBean>>() {

                            @Override
                            public void showFail(String msg) {
                                AskQuestionOrderActivity.this.showToastMessage(msg);
                            }

                            @Override
                            public void showDeleteSuccess(CommonItemArray<TinyBean> rsp) {
                                EventBus.getDefault().post(new ReloadDataEvent());
                                finish();
                            }

                        }, String.valueOf(id));
                    }
                });
    }

    /**
     * Loads the cards usable for this doctor and price once, then caches them. With isShowDialog
     * it opens the picker; without it the first card is preselected through
     * changeCouponLayoutView. Toasts appear only in dialog mode, while an empty result always sets
     * the no-coupon text.
     */
    private void initCouponData(final boolean isShowDialog) {
        if (mUserCardCodeList == null) {
            couponPresenter = new CouponPresenter(mContext);
            showProgressDialog(getString(R.string.msg_loading));

            // lowerPrice is the undiscounted price sent with the request; it stays 0 while the
            // doctor is unknown.
            int lowerPrice = 0;
            if (doctorItemBean != null) {
                lowerPrice = doctorItemBean.getDoctor().getReward_base() * urgentMultiple;
            }
            // Uses the loaded doctor's user id when available, else the raw doctorId extra.
            int i = doctorItemBean != null ? doctorItemBean.getDoctor().getUser_id() : doctorId;
            couponPresenter.getCanConsumeList(new CommonView<CommonItemArray<BizUserCardCodeDetailBean>>() {
                @Override
                public void showSuccessData(CommonItemArray<BizUserCardCodeDetailBean> bizUserCardCodeDetailBeanCommonItemArray) {
                    cancelProgressDialog();
                    if (bizUserCardCodeDetailBeanCommonItemArray != null) {
                        List<BizUserCardCodeDetailBean> userCardCodeList = bizUserCardCodeDetailBeanCommonItemArray.getItems();
                        if (userCardCodeList != null && userCardCodeList.size() > 0) {
                            if (userCardCodeList != null && userCardCodeList.size() > 0) {
                                mUserCardCodeList = userCardCodeList;
                                if (isShowDialog) {
                                    showCouponDialog(userCardCodeList);
                                } else {
                                    BizUserCardCodeDetailBean itemsBean = userCardCodeList.get(0);
                                    changeCouponLayoutView(itemsBean);
                                }
                            } else {
                                if (isShowDialog) {
                                    Toast.makeText(mContext, R.string.tip_no_available_coupon, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                tvShowCouponDes.setText(R.string.tip_no_available_coupon);
                            }
                        } else {
                            if (isShowDialog) {
                                Toast.makeText(mContext, R.string.tip_no_available_coupon, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            tvShowCouponDes.setText(R.string.tip_no_available_coupon);
                        }
                    }
                }

                @Override
                public void showFail(String errorMessage) {
                    cancelProgressDialog();
                    showToastMessage(errorMessage);
                }

                @Override
                public void showToastMessage(String message) {
                    // Closes the progress dialog here too, so every callback path ends it.
                    cancelProgressDialog();
                    if (isShowDialog) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }, i, lowerPrice);
        } else {
            // Cached path: no request, but the same dialog-or-preselect choice as after loading.
            // The cache is never empty, because only non-empty lists are stored.
            if (isShowDialog) {
                showCouponDialog(mUserCardCodeList);
            } else {
                BizUserCardCodeDetailBean itemsBean = mUserCardCodeList.get(0);
                changeCouponLayoutView(itemsBean);
            }
        }
    }

    /**
     * Sets up the image grid once (five columns, no delete buttons, default height 50), then fills
     * in the question. Mode 0 renders the draft priced by getPrice. Mode 1 fetches the order
     * detail, but only when no draft is held and unifiedOrderId is positive.
     */
    private void initQuestionData(int type) {
        if (gridImageAdapter == null) {
            gridImageAdapter = new GridImageAdapter(mContext);
            gridImageAdapter.setShowDel(false);
            gridImageAdapter.setDefaultHeight(50);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
            imageGrid.setLayoutManager(gridLayoutManager);
            imageGrid.setAdapter(gridImageAdapter);
        }
        switch (type) {
            case 0:
                if (questionDraftBean != null) {
                    changeLayoutView(QuestionDisplayStatus.normal, questionDraftBean.getContent(),
                            questionDraftBean.getFileList(), getPrice());
                }
                break;
            case 1:
                if (questionDraftBean == null) {
                    if (unifiedOrderId > 0) {
                        questionPresenter.getBizQuestionAndOrderObservable(getQuestionDetailView,
                                unifiedOrderId);
                    }
                }
                break;
        }
    }

    /**
     * Turns stored image ids into grid entries: the ids are sent comma-joined, and each returned
     * item's cdn_url and id become a successful, non-empty SelectImageBean. Failures leave the
     * grid as it was; a null or empty id list hides it.
     */
    private void initQuestionImageData(List<String> imageList) {
        if (imageList != null && imageList.size() > 0) {
            imageGrid.setVisibility(View.VISIBLE);
            final String ids = TextUtils.join(",", imageList);
            HandleImagePresenter handleImagePresenter = new HandleImagePresenter(mContext);
            handleImagePresenter.getImageUrlById(new CommonView<ImageUrlBean>() {
                @Override
                public void showSuccessData(ImageUrlBean imageUrlBean) {
                    if (imageUrlBean != null) {
                        List<ImageUrlBean.DataBean.ItemsBean> itemsBeanList = imageUrlBean.getData().getItems();
                        if (itemsBeanList != null && itemsBeanList.size() > 0) {
                            List<SelectImageBean> selectImageBeanList = new ArrayList<>();
                            for (ImageUrlBean.DataBean.ItemsBean itemsBean1 : itemsBeanList) {
                                SelectImageBean selectImageBean = new SelectImageBean();
                                selectImageBean.setEmpty(false);
                                selectImageBean.setSuccess(true);
                                selectImageBean.setImagePath(itemsBean1.getCdn_url());
                                selectImageBean.setId(itemsBean1.getId());
                                selectImageBeanList.add(selectImageBean);
                            }
                            gridImageAdapter.updateData(selectImageBeanList);
                        }
                    }
                }

                @Override
                public void showFail(String errorMessage) {

                }

                @Override
                public void showToastMessage(String message) {

                }
            }, ids);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }


    /**
     * Doctor data has to exist before coupons and question can load, since both read reward_base.
     * A parceled doctor is rendered at once; otherwise the doctor is fetched by doctorId and
     * loading continues in the callback. With neither, nothing is loaded.
     */
    private void initData(final int fromType) {
        if (doctorItemBean != null) {
            initDoctorView(doctorItemBean.getId(), doctorItemBean.getAvatar(), doctorItemBean
                    .getDoctor().isVip(), doctorItemBean.getNickname(),
                    doctorItemBean.getDoctor().getSection_name(),
                    doctorItemBean.getDoctor().getJob_title_name(),
                    doctorItemBean.getDoctor().getHospital_name(),
                    doctorItemBean.getDoctor().getReward_base());
            // Coupons are preselected only in draft mode and only before a list is cached; in mode
            // 1 the card comes from the order detail.
            if (fromType == 0 && mUserCardCodeList == null) {
                initCouponData(false);
            }
            initQuestionData(questionType);
        } else {
            if (doctorId != 0) {
                showProgressDialog(getString(R.string.msg_loading));
                DoctorPresenter doctorPresenter = new DoctorPresenter(mContext);
                doctorCall = doctorPresenter.getDoctorListById(String.valueOf(doctorId), new ResponseListener() {
                    @Override
                    public void success(Object response) {
                        cancelProgressDialog();
                        DoctorListBean doctorListBean = (DoctorListBean) response;
                        List<DoctorListBean.DataBean.ItemsBean> itemsBeanList = doctorListBean.getData()
                                .getItems();
                        if (itemsBeanList != null && itemsBeanList.size() > 0) {
                            doctorItemBean = itemsBeanList.get(0);
                            initDoctorView(doctorItemBean.getId(),
                                    doctorItemBean.getAvatar(),
                                    doctorItemBean.getDoctor().isVip(),
                                    doctorItemBean.getNickname(),
                                    doctorItemBean.getDoctor().getSection_name(),
                                    doctorItemBean.getDoctor().getJob_title_name(),
                                    doctorItemBean.getDoctor().getHospital_name(),
                                    doctorItemBean.getDoctor().getReward_base());
                            // Unlike the branch above, this does not check the cache, but
                            // initCouponData itself reuses mUserCardCodeList when set.
                            if (fromType == 0) {
                                initCouponData(false);
                            }
                            initQuestionData(questionType);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        cancelProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Fills the doctor header; empty strings and a non-positive price leave the current text in
     * place. The avatar also opens the doctor's detail page, and tvDeleteQuestion is shown only
     * when showDelBtn is set.
     */
    private void initDoctorView(final int doctorId, final String doctorAvatar, boolean isDoctorVip, String
            doctorName, String sectionName, String jobTitleName, String hospitalName, int price) {
        if (!TextUtils.isEmpty(doctorAvatar)) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(new CircleTransform(Global.getContext()));
            // Loads the avatar through Glide as a bitmap cropped by CircleTransform, using the
            // context from Global rather than this activity.
            Glide.with(Global.getContext()).asBitmap().load(doctorAvatar).apply(requestOptions).into(ivDoctorAvatar);
        }
        ivDoctorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_into_doctorprofile");
                startActivity(DoctorDetailActivity.getCallingIntent(mContext, doctorId));
            }
        });
        if (isDoctorVip) {
            ivDoctorVip.setVisibility(View.VISIBLE);
        } else {
            ivDoctorVip.setVisibility(View.GONE);
        }
        if(showDelBtn){
            tvDeleteQuestion.setVisibility(View.VISIBLE);
        }else{
            tvDeleteQuestion.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(doctorName)) {
            tvDoctorName.setText(doctorName);
        }
        if (!TextUtils.isEmpty(sectionName)) {
            if (!TextUtils.isEmpty(jobTitleName)) {
                // Section and job title are merged by a format string; a job title without a
                // section is not shown.
                tvDoctorSection.setText(String.format(getString(R.string.tip_format_dot_section), sectionName, jobTitleName));
            } else {
                tvDoctorSection.setText(sectionName);
            }
        }
        if (!TextUtils.isEmpty(hospitalName)) {
            tvDoctorHospital.setText(hospitalName);
        }
        if (price > 0) {
            tvDoctorPrice.setText(String.format(getString(R.string.tip_format_price), StringUtil.getPrice(price)));
        }
    }

    /**
     * Chooses how to pay. Normally it hands wx_pay_params to PayPresenter.pay and the outcome
     * later arrives in onEvent; with the type-4 marker it calls freePay for the order id and
     * handles the boolean result here, passing false to paySuccess so no double-click check
     * applies.
     */
    private void payFreeOrder(WxPayParamsBean wx_pay_params, int unifiedOrderId) {
        PayPresenter payPresenter = new PayPresenter(mContext);
        if (couponCostPrice != 10000001) {
            payPresenter.pay(wx_pay_params);
        } else {
            payPresenter.freePay(unifiedOrderId, new ProgressCommonView<Boolean>() {
                @Override
                public void showFail(String errorMessage) {
                    payFail();
                }

                @Override
                public void showSuccessData(Boolean aBoolean) {
                    if (aBoolean) {
                        paySuccess(false);
                    } else {
                        payFail();
                    }
                }
            });
        }
    }

    /**
     * Maps the loaded question and order onto the page: the display status comes from status and
     * order_status, images from comma-separated file_ids ("3,7" gives ["3","7"]), and the shown
     * price from the order's cash_fee. Without an order the layout is not updated. A type-4 card
     * sets the marker only after drawing, so it affects later pay taps.
     */
    private void processQuestionAndOrder(BizQuestionOrderDetail.QuestionBean questionDetailBeanItem, BizQuestionOrderDetail.OrderBean
            userQuestionOrderItem, BizQuestionOrderDetail.CardBean cardBean) {
        if (questionDetailBeanItem != null) {
            QuestionDisplayStatus questionDisplayStatus = QuestionOrderStatusUtil.getQuestionStatus
                    (questionDetailBeanItem.status,
                            questionDetailBeanItem.order_status);
            String imageStr = questionDetailBeanItem.file_ids;
            List<String> imageStrList = new ArrayList<>();
            if (!TextUtils.isEmpty(imageStr)) {
                String[] imageArray = imageStr.split(",");
                Collections.addAll(imageStrList, imageArray);
            }
            int unified_order_id = questionDetailBeanItem.unified_order_id;

            if (userQuestionOrderItem != null) {
                int payPrice = userQuestionOrderItem.cash_fee;
                changeLayoutView(questionDisplayStatus, questionDetailBeanItem.content,
                        imageStrList, payPrice);
            }
            if (cardBean != null && cardBean.type == 4) {
                couponCostPrice = 10000001;
            }
        }
    }

    /**
     * Removes the saved draft only when the draft has no positive id, then drops the reference in
     * every case so initQuestionData's mode-1 branch can fetch the created order.
     */
    private void deleteDraft() {
        try {
            if (questionDraftBean != null && questionDraftBean.getId() <= 0) {
                //删除草稿
                AppConfig.deleteAskQuestionDraft(mContext);
            }
        } catch (Exception e) {

        }
        questionDraftBean = null;
    }

    /**
     * Applies a card choice, or clears it when given null. A type-4 card shows its name and sets
     * the marker; any other shows reduce_cost and subtracts it, e.g. reward_base 100 with
     * reduce_cost 20 gives getPrice 80. The bottom area is then redrawn as free, as the loaded
     * order's status, or as normal.
     */
    private void changeCouponLayoutView(BizUserCardCodeDetailBean itemsBean) {
        selectedUserCardListItemBean = itemsBean;
        if (itemsBean != null) {
            if (itemsBean.type == 4) {
                tvShowCouponDes.setText(itemsBean.name);
                couponCostPrice = 10000001;
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_act_order_coupon_click");
            } else {
                tvShowCouponDes.setText(String.format(getString(R.string.tip_format_price), StringUtil
                        .getPrice(itemsBean.reduce_cost)));
                couponCostPrice = itemsBean.reduce_cost;
            }

        } else {
            tvShowCouponDes.setText(R.string.tip_click_select_coupon);
            couponCostPrice = 0;
        }
        if (couponCostPrice == 10000001) {
            initQuestionStatusLayout(QuestionDisplayStatus.free, 0);
        } else if (questionDetailBeanItem != null) {
            QuestionDisplayStatus questionDisplayStatus = QuestionOrderStatusUtil.getQuestionStatus
                    (questionDetailBeanItem.question.status, questionDetailBeanItem.question.order_status);
            initQuestionStatusLayout(questionDisplayStatus, getPrice());
        } else {
            initQuestionStatusLayout(QuestionDisplayStatus.normal, getPrice());
        }
    }


    /**
     * Picking the second entry doubles the price; any other entry resets the multiplier to 1. The
     * layout is redrawn as normal only when the doctor is known, since getPrice needs it.
     */
    private void showServiceTypeDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.items(R.array.choice_ask_question_service_type);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_double_click");
                tvShowServiceDes.setText(text);
                if (which == 1) {
                    urgentMultiple = 2;
                } else {
                    urgentMultiple = 1;
                }
                if (doctorItemBean != null) {
                    initQuestionStatusLayout(QuestionDisplayStatus.normal, getPrice());
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Confirm applies the picked card if there is one; cancel with isClear removes the current
     * card. The list is cast to ArrayList, so callers must pass one.
     */
    private void showCouponDialog(List<BizUserCardCodeDetailBean> userCardCodeList) {
        CouponDialogFragment couponDialogFragment =
                CouponDialogFragment.newInstance((ArrayList<BizUserCardCodeDetailBean>) userCardCodeList);
        couponDialogFragment.setOnButtonClickListener(new CouponDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog, BizUserCardCodeDetailBean item) {
                if (item != null) {
                    changeCouponLayoutView(item);
                }
                dialog.cancel();
            }

            @Override
            public void onNegativeClick(Dialog dialog, boolean isClear) {
                dialog.cancel();
                if (isClear) {
                    changeCouponLayoutView(null);
                }
            }
        });
        couponDialogFragment.show(getFragmentManager(), "CouponDialogFragment");
    }

    /**
     * Shows the question text, images and price. Text is clipped to 3 lines when images exist,
     * else 5, and the show-all toggle depends on the real line count, which is only known after
     * layout, hence the post.
     */
    private void changeLayoutView(final QuestionDisplayStatus questionDisplayStatus, String content, List<String>
            imageStrList, int payPrice) {
        initQuestionImageData(imageStrList);
        final int i;
        if (imageStrList != null && imageStrList.size() > 0) {
            i = 3;
        } else {
            i = 5;
        }
        tvAskquestionContent.setMaxLines(i);
        tvAskquestionContent.setEllipsize(TextUtils.TruncateAt.END);
        tvAskquestionContent.setText(content);
        tvAskquestionContent.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tvAskquestionContent.getLineCount();
                // Trace: with images (i = 3) any count of 3 or more shows the toggle; without
                // images (i = 5) it needs 5 or more.
                if (lineCount >= 3 && (!(i == 5) || lineCount >= 5)) {
                    tvAskquestionContentShowAll.setVisibility(View.VISIBLE);
                } else {
                    tvAskquestionContentShowAll.setVisibility(View.GONE);
                }
            }
        });
        tvAskquestionContentShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the next action: absent or true expands the text, false collapses
                // it back to i lines.
                Object object = v.getTag();
                Boolean isExpend = true;
                if (object != null) {
                    isExpend = (Boolean) v.getTag();
                }

                if (isExpend) {
                    v.setTag(false);
                    tvAskquestionContentShowAll.setText(R.string.tip_close_all);
                    tvAskquestionContent.setEllipsize(null);
                    tvAskquestionContent.setSingleLine(false);
                } else {
                    v.setTag(true);
                    tvAskquestionContentShowAll.setText(getText(R.string.tip_show_all));
                    tvAskquestionContent.setMaxLines(i);
                    tvAskquestionContent.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
        initQuestionStatusLayout(questionDisplayStatus, payPrice);
    }


    /**
     * reward_base times urgentMultiple minus couponCostPrice, e.g. 100 × 2 − 20 = 180;
     * doctorItemBean must already be set.
     */
    private int getPrice() {
        return doctorItemBean.getDoctor().getReward_base() * urgentMultiple - couponCostPrice;
    }

    /**
     * Shapes the bottom pay area for a display status. normal shows the service and coupon rows
     * with a payment icon; waitingForPay and noOrder show a continue-pay price; closed and
     * canceled hide the conditions and turn the pay button into a new-question button; free shows
     * a commit label. Each case only touches the views it lists.
     */
    private void initQuestionStatusLayout(QuestionDisplayStatus questionDisplayStatus, int payPrice) {
        switch (questionDisplayStatus) {
            case normal:
                llQuestionService.setVisibility(View.VISIBLE);
                llQuestionConditionCoupon.setVisibility(View.VISIBLE);
                tvPayCancel.setVisibility(View.GONE);
                tvShowPrice.setText(String.format(getString(R.string.tip_format_price), StringUtil.getPrice(payPrice)));
                Drawable drawable = getResources().getDrawable(R.drawable.s_icon_wechat_pay);
                // setCompoundDrawables needs explicit bounds; here the icon is drawn at half its
                // intrinsic width and height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                tvShowPrice.setCompoundDrawables(drawable, null, null, null);
                tvShowPriceAll.setText(HtmlUtil.fromHtml(String.format(getString(R.string.tip_format_price_all), StringUtil.getPrice(payPrice))));
                if (urgentMultiple == 2) {
                    tvShowReplyTimeDes.setText(R.string.tip_ask_question_reply_time_urgent);
                } else {
                    tvShowReplyTimeDes.setText(R.string.tip_ask_question_reply_time_common);
                }
                break;
            case waitingForPay:
                llQuestionConditionContainer.setVisibility(View.GONE);
                tvPayCancel.setVisibility(View.VISIBLE);
                tvShowPrice.setText(String.format(getString(R.string.tip_format_continue_pay), StringUtil.getPrice(payPrice)));
                tvShowPrice.setCompoundDrawables(null, null, null, null);
                break;
            case closed:
            case canceled:
                llQuestionConditionContainer.setVisibility(View.GONE);
                // Both the loaded detail and the doctor are needed for these texts; without them
                // the previous text stays.
                if (questionDetailBeanItem != null && doctorItemBean != null) {
                    tvTipQuestionDes.setText(String.format(getString(R.string.tip_format_question_close_ask), doctorItemBean
                            .getNickname()));
                    tvShowPrice.setText(String.format(getString(R.string.tip_format_ask_doctor), doctorItemBean.getNickname()));
                }
                tvShowPrice.setCompoundDrawables(null, null, null, null);
                // Replaces the binder's listener, so this button now opens AskQuestionActivity in
                // mode 2 for the same doctor and closes this page instead of paying.
                llPayOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AskQuestionActivity.start(mContext, 2, doctorItemBean);
                        finish();
                    }
                });
                break;
            case noOrder:
                tvShowPrice.setText(String.format(getString(R.string.tip_format_continue_pay), StringUtil.getPrice
                        (payPrice)));
                tvShowPrice.setCompoundDrawables(null, null, null, null);
                tvPayCancel.setVisibility(View.GONE);
                llQuestionConditionCoupon.setVisibility(View.VISIBLE);
                llQuestionService.setVisibility(View.GONE);
                break;
            case free:
                tvShowPrice.setText(R.string.tip_commit);
                drawablePadding = tvShowPrice.getCompoundDrawablePadding();
                tvShowPrice.setCompoundDrawables(null, null, null, null);
                tvPayCancel.setVisibility(View.GONE);
                llQuestionConditionCoupon.setVisibility(View.VISIBLE);
                llQuestionService.setVisibility(View.GONE);
                tvShowReplyTimeDes.setText(R.string.tip_ask_question_reply_time_common);
                break;
        }
    }

    /**
     * Handles the external payment result: 0 is success, -1 failure, -2 cancel, and any other code
     * only sets weChatIsCallback. The sticky event is removed after handling so the next register
     * does not deliver it again.
     */
    @Subscribe(sticky = true)
    public void onEvent(WechatPayEvent event) {
        weChatIsCallback = true;
        if (event != null && event.resp != null) {
            switch (event.resp.errCode) {
                case 0:
                    paySuccess(true);
                    break;
                case -1:
                    payFail();
                    break;
                case -2:
                    payCancel();
                    break;
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Records the outcome, switches the page to mode 1 and reopens MainActivity at
     * switch_type_position 1 with CLEAR_TOP. With isCheckClickTime, a call that isFastDoubleClick
     * flags stops before navigating, though the toast and analytics have already fired.
     */
    private void paySuccess(boolean isCheckClickTime) {
        if (questionType == 1) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_question_continue_pay_success");
        }
        if (urgentMultiple == 1) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_pay_success");
        } else {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_double_pay_success");
        }
        Toast.makeText(mContext, R.string.msg_pay_success, Toast.LENGTH_SHORT).show();
        questionType = 1;
        if (isCheckClickTime) {
            if (isFastDoubleClick()) {
                return;
            }
        }

        // Navigation goes through runOnUiThread because EventBus delivers on the posting thread by
        // default.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AskQuestionOrderActivity.this, MainActivity.class);
                intent.putExtra("switch_type_position", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AskQuestionOrderActivity.this.startActivity(intent);
                AskQuestionOrderActivity.this.finish();
            }
        });
    }

    /**
     * Records the failure, switches to mode 1 and reloads the order detail, so the page shows the
     * unpaid order that now exists.
     */
    private void payFail() {
        if (questionType == 1) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_question_continue_pay_cancel");
        }
        if (urgentMultiple == 1) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_pay_cancel");
        } else {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_double_pay_cancel");
        }

        Toast.makeText(mContext, R.string.msg_pay_fail, Toast.LENGTH_SHORT).show();
        questionType = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initQuestionData(questionType);
            }
        });
    }

    /**
     * Same reload as payFail, but run directly rather than through runOnUiThread and without the
     * mode-1 analytics event.
     */
    private void payCancel() {
        if (urgentMultiple == 1) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_pay_cancel");
        } else {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_double_pay_cancel");
        }

        Toast.makeText(mContext, R.string.msg_pay_cancel, Toast.LENGTH_SHORT).show();
        questionType = 1;
        initQuestionData(questionType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_order");
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_orders_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_order");
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_orders_details");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onStart, so payment events arrive only while the page is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a doctor lookup still running so its callback does not act on a destroyed page.
        if (doctorCall != null && !doctorCall.isCanceled()) {
            doctorCall.cancel();
        }
    }

    /**
     * Opens an existing order with a known doctor through startActivityForResult with request
     * 55555; context must be an Activity or the cast fails.
     */
    public static void start(Context context, int fromType, int unifiedOrderId, DoctorListBean.DataBean.ItemsBean
            doctorItemBean) {
        Intent starter = new Intent(context, AskQuestionOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, fromType);
        bundle.putInt(KEY_ORDER_ID, unifiedOrderId);
        bundle.putParcelable(KEY_DOCTOR, doctorItemBean);
        starter.putExtras(bundle);
        ((Activity) context).startActivityForResult(starter,55555);
    }

    /**
     * Opens the draft flow. The draft is only rendered when fromType is 0; with 1 and a draft
     * present, initQuestionData loads nothing.
     */
    public static void start(Context context, int fromType, QuestionDraftBean questionDraftBean, DoctorListBean
            .DataBean.ItemsBean doctorItemBean) {
        Intent starter = new Intent(context, AskQuestionOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, fromType);
        bundle.putParcelable(KEY_QUESTION_DRAFT, questionDraftBean);
        bundle.putParcelable(KEY_DOCTOR, doctorItemBean);
        starter.putExtras(bundle);
        ((Activity) context).startActivityForResult(starter,55555);
    }

    /**
     * Opens by ids alone: the doctor is fetched by doctorId, while id, showDeleteBtn and viewable
     * drive and guard deletion.
     */
    public static void start(Context context, int fromType, int id, int unifiedOrderId,
                             int doctorId, boolean showDeleteBtn, boolean viewable) {
        Intent starter = new Intent(context, AskQuestionOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, fromType);
        bundle.putInt(KEY_ID, id);
        bundle.putInt(KEY_ORDER_ID, unifiedOrderId);
        bundle.putInt(KEY_DOCTOR_ID, doctorId);
        bundle.putBoolean(KEY_SHOW_DEL_BTN, showDeleteBtn);
        bundle.putBoolean(KEY_QUESTION_VIEWABLE, viewable);
        starter.putExtras(bundle);
        ((Activity) context).startActivityForResult(starter,55555);
    }

    /**
     * The back key goes through goBack so it gets the same result or MainActivity return as the
     * toolbar button; other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
