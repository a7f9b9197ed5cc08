/*
 * Builds one row of the disease list from an inflated layout holding a label and a name text. It
 * shows whether the row is enabled only by recolouring both texts, and every new row starts
 * disabled.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;

/**
 * 疾病列表 item
 */

public class DiseaseItemView extends LinearLayout {

    private Context context;

    TextView diseaseName;
    TextView diseaseLabel;

    public DiseaseItemView(Context context) {
        super(context);
        init(context);
    }

    public void setName(String name) {
        diseaseName.setText(name);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // Enabled gives a green label and a grey_2 name; disabled makes both grey_4. The
            // colours are read through the Context saved in init.
            diseaseLabel.setTextColor(ContextCompat.getColor(context, R.color.green_1));
            diseaseName.setTextColor(ContextCompat.getColor(context, R.color.grey_2));
        } else {
            diseaseLabel.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
            diseaseName.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
        }
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.app_adapter_feed_disease_item, this);
        diseaseLabel = findViewById(R.id.disease_label_start);
        diseaseName = findViewById(R.id.disease_name);
        // This must run after both TextViews are found, because setEnabled recolours them. It
        // gives each new row the disabled colours until a caller enables it.
        setEnabled(false);
    }
}
