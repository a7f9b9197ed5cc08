/*
 * Header for a disease detail page: bind fills the inflated child views from one DiseaseDetailBean
 * and wires their clicks. The author and expert labels show only when the bean carries them, and
 * tapping the expert routes to that doctor's page by user_id. The title, diagnosis and treatment
 * rows all route to one tabbed detail page through openDetailTab, differing only in the tab index.
 * Each of those rows also logs its own tracking event with the disease title.
 */
package cn.sylatec.aspirin.disease.widget;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.widget.DoctorInfoLabelView;

public class DiseaseDetailHeaderView extends LinearLayout {

    private View titleLayout;
    private DoctorInfoLabelView authorLabel;
    private DoctorInfoLabelView expertLabel;
    private TextView titleView;
    private TextView descView;
    private TextView checkMoreView;
    private TextView diagnoseView;
    private TextView treatView;

    public DiseaseDetailHeaderView(Context context) {
        this(context, null);
    }

    public DiseaseDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiseaseDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search those children and must run after
        // it.
        inflate(context, R.layout.custom_view_disease_detail_header, this);

        titleLayout = findViewById(R.id.title_layout);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        checkMoreView = findViewById(R.id.tv_check_more);
        diagnoseView = findViewById(R.id.disease_diagnose);
        treatView = findViewById(R.id.disease_treat);
        authorLabel = findViewById(R.id.word_author_dilv);
        expertLabel = findViewById(R.id.word_certified_expert_dilv);
    }

    /**
     * May be called again with new data: each call resets visibility, text and the row listeners,
     * and the lambdas capture this call's bean.
     */
    public void bind(DiseaseDetailBean data) {
        if (data.author != null) {
            authorLabel.setVisibility(VISIBLE);
            authorLabel.bind("词条作者", data.author);
        } else {
            authorLabel.setVisibility(GONE);
        }

        if (data.expert != null) {
            expertLabel.setVisibility(VISIBLE);
            expertLabel.bind("审核专家", data.expert);
            // The expert id is read when the click happens, from the bean captured by this bind
            // call.
            expertLabel.setOnClickListener(view -> {
                ARouter.getInstance().build("/doctor/detail")
                        .withInt("doctor_id", data.expert.user_id)
                        .navigation();
            });
        } else {
            expertLabel.setVisibility(GONE);
        }

        Context context = getContext();
        // The same title fills several format strings; the surrounding wording comes from string
        // resources.
        titleView.setText(context.getString(R.string.str_what_dis, data.title));
        descView.setText(data.describe);
        checkMoreView.setText(context.getString(R.string.str_check_relevant_content, data.title));

        // The title row passes tab index 0; the diagnosis and treatment rows pass 3 and 4, which
        // must line up with the tab order of the /disease/detail/tab page.
        titleLayout.setOnClickListener(view -> {
            openDetailTab(data, 0);
            DiseaseEventTracker.onEvent(context, "event_disease_detail_click", data.title);
        });

        diagnoseView.setText(context.getString(R.string.disease_diagnose, data.title));
        diagnoseView.setOnClickListener(v -> {
            openDetailTab(data, 3);
            DiseaseEventTracker.onEvent(context, "event_disease_detail_diagnosis_click", data.title);
        });

        treatView.setText(context.getString(R.string.disease_treat, data.title));
        treatView.setOnClickListener(v -> {
            openDetailTab(data, 4);
            DiseaseEventTracker.onEvent(context, "event_disease_detail_treatment_click", data.title);
        });
    }

    /**
     * The extras keys are the contract with the page registered at /disease/detail/tab, so
     * renaming one means changing it on both sides.
     */
    private void openDetailTab(DiseaseDetailBean data, int tabIndex) {
        int id = data.id;
        String title = data.title;
        String describe = data.describe;
        ARouter.getInstance().build("/disease/detail/tab")
                .withInt("dis_id", id)
                .withString("diseaseName", title)
                .withString("disease_desc", describe)
                .withInt("tab_index", tabIndex)
                .navigation();
    }
}
