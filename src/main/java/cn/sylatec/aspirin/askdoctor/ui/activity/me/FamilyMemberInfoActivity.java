/*
 * Collects liver, renal and fertility status for the health record inside a DrugQuestionBundle,
 * then forwards the bundle to the question-writing screen. On create it loads family members by
 * the record's id, replaces the record with the first member returned, and passes that member's
 * sex to the FamilyInfoView. On the right title click it requires all three statuses and sends
 * them with the member id to the presenter. On a non-null reply it copies them into the bundle,
 * navigates to "/store/drug/question/write" through ARouter, and logs an event.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.presenter2.FamilyMemberPresenter;
import cn.sylatec.aspirin.askdoctor.widget.FamilyInfoView;
import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.dsf.activity.DsfBaseActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 问诊人生理信息
 */
public class FamilyMemberInfoActivity extends DsfBaseActivity {

    /**
     * Uses startActivity rather than a result request; the bundle moves forward to the
     * question-writing route instead of back to the caller.
     */
    public static void start(Context context, DrugQuestionBundle questionBundle) {
        Intent intent = new Intent(context, FamilyMemberInfoActivity.class);
        intent.putExtra("bean", questionBundle);
        context.startActivity(intent);
    }

    private Toolbar toolbar;
    private FamilyInfoView infoView;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        infoView = (FamilyInfoView) findViewById(R.id.family_info_view);
    }

    private DrugQuestionBundle questionBundle;
    private FamilyMemberPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_family_info);
        initViews();
        initToolbar(toolbar);

        // The intent must carry "bean" with a non-null healthRecord, because its id is read below
        // to load members.
        questionBundle = getIntent().getParcelableExtra("bean");

        titleBar.setLeftTitle("补充资料");
        titleBar.setRightTitle("下一步");

        presenter = new FamilyMemberPresenter(context);
        // The loading dialog is dismissed in fillInfo on a non-empty reply, and at once on an error
        // or an empty list.
        showRetry();
        presenter.loadFamilyMembers(new DataCallback<CommonItemArray<FamilyMemberListBean>>() {
            @Override
            public void onDataLoaded(CommonItemArray<FamilyMemberListBean> array) {
                if (array != null && array.hasData()) {
                    // The first loaded member replaces the bundle's healthRecord, so later steps
                    // use that copy.
                    questionBundle.healthRecord = array.getFirstItem();
                    fillInfo(questionBundle.healthRecord);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(String toast) { }

            @Override
            public void showToastMessage(String toast) { }
        }, questionBundle.healthRecord.id);
    }

    private void fillInfo(FamilyMemberListBean member) {
        // Only sex is applied to the view; the three statuses are left for the user to choose.
        dismissDialog();

        if (member != null) {
            infoView.setSex(member.isMan());
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);

        // A zero from any getter means no choice was made; the first missing one is reported and
        // nothing is sent.
        if (infoView.getLiverStatus() == 0) {
            Toast.makeText(context, "请选择肝功能状况", Toast.LENGTH_SHORT).show();
        } else if (infoView.getRenalStatus() == 0) {
            Toast.makeText(context, "请选择肾功能状况", Toast.LENGTH_SHORT).show();
        } else if (infoView.getFertilityStatus() == 0) {
            Toast.makeText(context, "请选择备孕情况", Toast.LENGTH_SHORT).show();
        } else {
            if (questionBundle != null && questionBundle.healthRecord != null) {
                presenter.loadFamilyMemberRange(new DataCallback<CommonItemArray<TinyBean>>() {
                    @Override
                    public void onDataLoaded(CommonItemArray<TinyBean> array) {
                        // Any non-null reply, even an empty one, counts as success; a null reply
                        // or an error leaves the screen as it is, with no message.
                        if (array != null) {
                            // The same getter values that were sent to the presenter are written
                            // into the bundle, so the next screen receives what was sent.
                            questionBundle.healthRecord.liver_function = infoView.getLiverStatus();
                            questionBundle.healthRecord.renal_function = infoView.getRenalStatus();
                            questionBundle.healthRecord.fertility_condition = infoView.getFertilityStatus();

                            ARouter.getInstance()
                                    .build("/store/drug/question/write")
                                    .withParcelable("bean", questionBundle)
                                    .navigation();
                            // Logged only after navigation has been requested.
                            PatientInfoEvents.onEvent(FamilyMemberInfoActivity.this, PatientInfoEvents.additionNextClickEvent);
                        }
                    }

                    @Override
                    public void onError(String toast) { }

                    @Override
                    public void showToastMessage(String toast) { }
                }, questionBundle.healthRecord.id, infoView.getLiverStatus(), infoView.getRenalStatus(), infoView.getFertilityStatus());
            } else {
                ToastUtils.showToast(new String[]{"没有mDrugQuestionBundle.healthRecord对象，是否需要先请求下问诊人接口。获取这个对象和id"});
            }
        }
    }
}
