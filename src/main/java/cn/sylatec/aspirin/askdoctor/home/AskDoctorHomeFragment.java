/*
 * Fills the ask-doctor landing screen built by BaseAskEnterFragment. initContent adds three entry
 * rows that open AskQuestionActivity, MediaDoctorVoiceWelcomeActivity or FindDoctorActivity, and
 * each row logs its tap through trackEntranceClick. When the feature flag is on, onCreateView
 * swaps the subscribe slot for a trust banner that opens the share URL.
 */
package cn.sylatec.aspirin.askdoctor.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.analytics.EntryTitleProvider;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.MediaDoctorVoiceWelcomeActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.FindDoctorActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.AskQuestionActivity;
import cn.sylatec.aspirin.askdoctor.BaseAskEnterFragment;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;

@AConfig(statusBarTextIsDark = true, statusBarColor = "#ffffff",
        supportAnimation = DefaultSupportAnim.PushUpDown.class, notEnableSwipeBack = true,
        isTranslucentActivity = true)
public class AskDoctorHomeFragment extends BaseAskEnterFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // The banner can only be set up after super.onCreateView has inflated the layout that
        // holds fl_subscribe.
        setupTrustBanner(fragmentView);
        return fragmentView;
    }

    private void setupTrustBanner(View fragmentView){
        // When the flag is false nothing changes, and the subscribe slot keeps whatever the base
        // layout put there.
        boolean opened  = AppPreferences.getFeatureControlInfo(context).isAsk_trust_rank_show_status();
        if (opened) {
            FrameLayout innerLayout = (FrameLayout)fragmentView.findViewById(R.id.fl_subscribe);
            // Existing children are removed first so the banner replaces the slot's default
            // content rather than stacking on it.
            innerLayout.removeAllViews();
            // attachToRoot is true, so the banner is added to innerLayout directly and
            // cl_trust_layout is then found through innerLayout.
            LayoutInflater.from(context).
                    inflate(R.layout.fea_ask_trust_brand_message, innerLayout ,true);
            View trustLayout = innerLayout.findViewById(R.id.cl_trust_layout);
            trustLayout.setOnClickListener(v -> {
                AskDoctorEvents.onEvent(context, "event_askpage_trust_click");
                NativeJumpManager.openUrl(context, AppEnvironment.getShareUrl());
            });
        }
    }

    @Override
    protected String getTitle() {
        return "咨询医生";
    }

    @Override
    protected void initContent() {
        addEntryItem(R.drawable.ic_inquisition_word, "图文问诊", "快速匹配医生 平均1小时回复")
                .setOnClickListener(v -> {
                    Intent intent = new Intent(context, AskQuestionActivity.class);
                    // The extra is put as an int, so the receiver must read it with getIntExtra.
                    intent.putExtra("from_type", 4);
                    startActivity(intent);
                    trackEntranceClick("图文问诊");
                });

        // 语音问诊
        addEntryItem(R.drawable.ic_inquisition_record, "语音问诊", "一对一实时语音 平均60秒接通")
                .setOnClickListener(v -> {
                    startActivity(
                            new Intent(context, MediaDoctorVoiceWelcomeActivity.class));
                    trackEntranceClick("语音问诊");
        });

        // 问医生
        addEntryItem(R.drawable.ic_inquisition_doctor, "问医生",
                "按科室挑选合适的医生")
                .setOnClickListener(v -> {
                    startActivity(new Intent(context, FindDoctorActivity.class));
                    trackEntranceClick("问医生");
                });

    }

    /**
     * Passes the entrance name to EventNameHolder.setQuestionPageClickEvent, then logs
     * event_askpage_did_tap_entrance with the same name as its value.
     */
    protected void trackEntranceClick(String entranceName) {
        EventNameHolder.setQuestionPageClickEvent(entranceName);
        EntryTitleProvider.onEvent(context, "event_askpage_did_tap_entrance",
                entranceName);
    }
}
