/*
 * Shows either a drug or a hospital search result in one row of three texts. setDrug and
 * setHospital map their bean onto a title, description and tag, and bindTexts writes them and
 * decides whether the tag is visible. A null bean is ignored, so the row keeps its previous
 * content.
 */
package cn.sylatec.aspirin.widget;

import cn.sylatec.aspirin.feature.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.HospitalListBean;

public class DrugHospitalItemView extends RelativeLayout {

    private TextView titleText;
    private TextView descText;
    private TextView tagText;

    public DrugHospitalItemView(Context context) {
        this(context, null);
    }

    public DrugHospitalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrugHospitalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_drug_item, this);
        titleText = findViewById(R.id.title);
        descText = findViewById(R.id.desc);
        tagText = findViewById(R.id.tag);
    }

    public void setDrug(SearchDrugBean drug) {
        if (drug != null) {
            // A drug gets a fixed label as its tag only when yb equals 1. Any other value passes
            // null, which hides the tag.
            bindTexts(drug.getShowName(), drug.company, drug.yb == 1 ? "医保" : null);
        }
    }

    public void setHospital(HospitalListBean hospitalListBean) {
        if (hospitalListBean != null) {
            bindTexts(hospitalListBean.hospital_name, hospitalListBean.address, hospitalListBean.hospital_grade);
        }
    }

    private void bindTexts(String title, String desc, String tag) {
        titleText.setText(title);
        descText.setText(desc);
        // Null and empty tags both hide the view, which also removes a tag left from an earlier
        // bind. For example, a hospital with no grade shows no tag.
        if (!TextUtils.isEmpty(tag)) {
            tagText.setText(tag);
            tagText.setVisibility(VISIBLE);
        } else {
            tagText.setVisibility(GONE);
        }
    }
}
