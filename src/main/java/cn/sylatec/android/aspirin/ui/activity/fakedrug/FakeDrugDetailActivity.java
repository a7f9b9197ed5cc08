package cn.sylatec.android.aspirin.ui.activity.fakedrug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sharesdk.framework.ShareSDK;

/**
 * Detail page built entirely from intent extras. Sharing is handled by the toolbar menu listener.
 */
public class FakeDrugDetailActivity extends BaseActivity {

	private Toolbar toolbar;
	private TextView titleView, sourceView, detailView;

	private String titleText = "", detailText = "", sourceText = "", drugId = "";
	String shareSubject, shareName, shareText, shareUrl;

	private Toolbar.OnMenuItemClickListener menuListener = new ShareMenuListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903134);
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
		getSupportActionBar().setHomeAsUpIndicator(2130837826);
		Intent intent = getIntent();
		if (intent != null) {
			drugId = intent.getStringExtra("id");
			// Produces "commonName(productName)". A missing extra is joined in as the text "null".
			titleText = intent.getStringExtra("commonName") + "(" + intent.getStringExtra("productName") + ")";
			// Extras are joined in a fixed order with three string resources between them.
			detailText = intent.getStringExtra("company") + getString(2131493093) +
					intent.getStringExtra("commonName") + "(" + intent.getStringExtra("productName") + ")" +
					getString(2131493092) +
					intent.getStringExtra("productType") + "(" + intent.getStringExtra("source") + " " +
					intent.getStringExtra("publishYear") + intent.getStringExtra("publishTime") + ")" +
					getString(2131493094);
			sourceText = intent.getStringExtra("source");
			shareSubject = context.getResources().getString(2131493088);
			shareName = context.getResources().getString(2131493087);
			// The drug id is formatted into the resource pattern, and "?source=Android" is
			// appended.
			shareUrl = String.format(getString(2131493089), drugId) + "?source=Android";
			shareText = shareName + " " + shareUrl + " @示例健康";
		}
		// Without an intent, the three views show the empty initial strings.
		titleView.setText(titleText);
		sourceView.setText(sourceText);
		detailView.setText(detailText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(2131623956, menu);
		return true;
	}
}
