/*
 * Shows a drug's FDA pregnancy-safety grade, using the drug name, main component and grade string
 * passed as intent extras; nothing is fetched from the network. initViews fills in the name and
 * component when they are non-empty. When a grade is present, it passes the grade to three
 * helpers. Each helper cuts the grade at its first slash and matches the leading letter against A,
 * B, C, D, X or N. highlightGrade turns the matching legend entry red, while gradeDescription and
 * gradeLabel return the text for that letter. An unrecognised letter changes no colours and gives
 * empty text.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class DrugToSafeActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView nameView;
    private TextView componentView;
    private TextView descriptionView;
    private TextView gradeAView;
    private TextView gradeBView;
    private TextView gradeCView;
    private TextView gradeDView;
    private TextView gradeXView;
    private TextView gradeNView;
    private TextView fdaGradeView;
    private String drugName;
    private String component;
    private String fda;

    private void highlightGrade(String grade) {
        // The cut happens only when slash > 0, so "C/D" becomes "C", while "/C" is kept whole and
        // matches no letter.
        int slash = grade.indexOf("/");
        if (slash > 0) grade = grade.substring(0, slash);

        // The match is case-sensitive, so "c" colours nothing; only one view is recoloured and the
        // rest keep their layout colours.
        if (grade.equals("A")) {
            gradeAView.setTextColor(getResources().getColor(R.color.register_red));
        } else if (grade.equals("B")) {
            gradeBView.setTextColor(getResources().getColor(R.color.register_red));
        } else if (grade.equals("C")) {
            gradeCView.setTextColor(getResources().getColor(R.color.register_red));
        } else if (grade.equals("D")) {
            gradeDView.setTextColor(getResources().getColor(R.color.register_red));
        } else if (grade.equals("X")) {
            gradeXView.setTextColor(getResources().getColor(R.color.register_red));
        } else if (grade.equals("N")) {
            gradeNView.setTextColor(getResources().getColor(R.color.register_red));
        }
    }

    /**
     * Same slash handling as highlightGrade; the result is a fixed Chinese sentence on fetal risk
     * for the grade, or "" for any other value.
     */
    private String gradeDescription(String grade) {
        int slash = grade.indexOf("/");
        if (slash > 0) grade = grade.substring(0, slash);

        String desc = "";
        if (grade.equals("A")) {
            desc = "充分证据证明对胎儿无损害";
        } else if (grade.equals("B")) {
            desc = "动物研究证明对胎儿无损害";
        } else if (grade.equals("C")) {
            desc = "动物研究证明对胎儿有毒副作用";
        } else if (grade.equals("D")) {
            desc = "临床研究显示对胎儿有致畸";
        } else if (grade.equals("X")) {
            desc = "充分证据显示对胎儿有危害或到畸";
        } else if (grade.equals("N")) {
            desc = "暂无FDA妊娠分级信息";
        }
        return desc;
    }

    /**
     * The label comes from string resources, one per grade; any other value gives "".
     */
    private String gradeLabel(String grade) {
        int slash = grade.indexOf("/");
        if (slash > 0) grade = grade.substring(0, slash);

        String label = "";
        if (grade.equals("A")) {
            label = getString(R.string.drug_to_safe_grade_a);
        } else if (grade.equals("B")) {
            label = getString(R.string.drug_to_safe_grade_b);
        } else if (grade.equals("C")) {
            label = getString(R.string.drug_to_safe_grade_c);
        } else if (grade.equals("D")) {
            label = getString(R.string.drug_to_safe_grade_d);
        } else if (grade.equals("X")) {
            label = getString(R.string.drug_to_safe_grade_x);
        } else if (grade.equals("N")) {
            label = getString(R.string.drug_to_safe_grade_n);
        }
        return label;
    }

    private void readIntent() {
        if (getIntent() != null) {
            // Each missing extra leaves its field null, and initViews checks for that before use.
            drugName = getIntent().getStringExtra("drugName");
            component = getIntent().getStringExtra("component");
            fda = getIntent().getStringExtra("fda");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.header);
        toolbar.setTitle("孕妇用药安全");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

        nameView = (TextView) findViewById(R.id.tv_drug_name);
        componentView = (TextView) findViewById(R.id.tv_main_component);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        gradeAView = (TextView) findViewById(R.id.tv_grade_a);
        gradeBView = (TextView) findViewById(R.id.tv_grade_b);
        gradeCView = (TextView) findViewById(R.id.tv_grade_c);
        gradeDView = (TextView) findViewById(R.id.tv_grade_d);
        gradeXView = (TextView) findViewById(R.id.tv_grade_x);
        gradeNView = (TextView) findViewById(R.id.tv_grade_n);
        fdaGradeView = (TextView) findViewById(R.id.tv_fda_grade);

        if (drugName != null && !"".equals(drugName)) {
            nameView.setText(drugName);
        }

        if (component != null && !"".equals(component)) {
            // The component is shown after a fixed Chinese "main component:" prefix.
            componentView.setText("主要成分：" + component);
        }

        // Only null is ruled out here; an empty grade matches nothing, so no entry is highlighted
        // and both description and label are set to "".
        if (fda != null) {
            highlightGrade(fda);
            descriptionView.setText(gradeDescription(fda));
            fdaGradeView.setText(gradeLabel(fda));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_to_safe);
        // readIntent must run before initViews, which reads the three fields.
        readIntent();
        initViews();
    }
}
