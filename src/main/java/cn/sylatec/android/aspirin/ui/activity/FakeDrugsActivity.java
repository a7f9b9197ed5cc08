/*
 * Shows a quality alert for one drug from string extras that readIntentExtras copies into fields.
 * The fields are then composed into four texts: the name, the company, a short caution line naming
 * the product type, and a longer detail sentence. The detail sentence is built from string
 * resources, with the source and publish time in parentheses.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;

public class FakeDrugsActivity extends BaseActivity {
	private TextView nameView, companyView, descriptionView, detailView;
	private String showName, source, publishTime, productType, productName, company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake_drugs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initViews();
	}

	private void initViews() {
		View rootView = this.findViewById(R.id.root_view);
		titleBar = new TitleBar(context, rootView, true, true, true, false, getString(R.string.fake_drugs), null, null, -1, null);
		// Must come before the setText calls below, which read the fields it fills.
		readIntentExtras();
		nameView = (TextView) findViewById(R.id.tv_fake_drug_name);
		companyView = (TextView) findViewById(R.id.tv_drug_company);
		descriptionView = (TextView) findViewById(R.id.tv_description1);
		detailView = (TextView) findViewById(R.id.tv_fake_content);
		nameView.setText(showName);
		companyView.setText(company);
		descriptionView.setText("该药品涉及" + productType + "，建议谨慎使用");
		// The order is company, count_times, showName, detected_invloved, productType, then
		// "(source publishTime)" and product_quality_alert; a missing extra is rendered as the
		// text "null" by string concatenation.
		detailView.setText(company + getString(R.string.count_times) + showName + getString(R.string.detected_invloved) + productType + "(" + source + " " + publishTime + ")" + getString(R.string.product_quality_alert));
	}

	/**
	 * 从Intent中读取相关信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		showName = intent.getStringExtra("showName");
		source = intent.getStringExtra("source");
		publishTime = intent.getStringExtra("publishTime");
		productType = intent.getStringExtra("productType");
		productName = intent.getStringExtra("productName");
		company = intent.getStringExtra("company");
	}
}
