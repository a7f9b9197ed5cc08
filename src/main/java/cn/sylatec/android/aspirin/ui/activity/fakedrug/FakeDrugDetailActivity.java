/*
 * Shows one fake-drug notice built entirely from intent extras and prepares the subject, name,
 * text and link used for sharing. The share menu is inflated in onCreateOptionsMenu, and its
 * clicks go to ShareMenuListener, which is built with this activity and shares its package-private
 * share fields. ShareSDK is initialised after the views are filled.
 */
package cn.sylatec.android.aspirin.ui.activity.fakedrug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sharesdk.framework.ShareSDK;

public class FakeDrugDetailActivity extends BaseActivity {

	private Toolbar toolbar;
	private TextView titleView, sourceView, detailView;

	/**
	 * Empty defaults stay on screen when the activity has no intent.
	 */
	private String titleText = "", detailText = "", sourceText = "", drugId = "";
	String shareSubject, shareName, shareText, shareUrl;

	private Toolbar.OnMenuItemClickListener menuListener = new ShareMenuListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_drug_notice);
		initViews();
		ShareSDK.initSDK(context);
	}

	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleView = (TextView) findViewById(R.id.fake_drug_title);
		sourceView = (TextView) findViewById(R.id.fake_drug_source);
		detailView = (TextView) findViewById(R.id.fake_drug_detail);

		toolbar.setTitle("虚假药品曝光");
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		setSupportActionBar(toolbar);
		toolbar.setOnMenuItemClickListener(menuListener);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		Intent intent = getIntent();
		if (intent != null) {
			drugId = intent.getStringExtra("id");
			// For commonName "A" and productName "B" the title is "A(B)"; a missing extra is
			// concatenated as the text "null".
			titleText = intent.getStringExtra("commonName") + "(" + intent.getStringExtra("productName") + ")";
			detailText = intent.getStringExtra("company") + getString(R.string.count_times) +
					intent.getStringExtra("commonName") + "(" + intent.getStringExtra("productName") + ")" +
					getString(R.string.detected_invloved) +
					intent.getStringExtra("productType") + "(" + intent.getStringExtra("source") + " " +
					intent.getStringExtra("publishYear") + intent.getStringExtra("publishTime") + ")" +
					getString(R.string.product_quality_alert);
			sourceText = intent.getStringExtra("source");
			shareSubject = context.getResources().getString(R.string.fake_drug_share_subject);
			shareName = context.getResources().getString(R.string.fake_drug_share_name);
			// The drug id is formatted into the share URL template and a source query parameter is
			// appended.
			shareUrl = String.format(getString(R.string.fake_drug_share_url), drugId) + "?source=Android";
			// The share text is the share name, a space, the link and a fixed mention suffix.
			shareText = shareName + " " + shareUrl + " @示例健康";
		}
		titleView.setText(titleText);
		sourceView.setText(sourceText);
		detailView.setText(detailText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}
}
