/*
 * Loads one news article by id. The id and title extras are read, and the detail link resource is
 * extended with infoId and the device uuid. The progress bar is shown and the content hidden, and
 * NewsLoadTask is started with this activity and a new SsoTask to fetch the page.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylatec.android.aspirin.MyApplication;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.task.SsoTask;

public class NewsInfoActivity extends BaseActivity {

	private int newsId;
	String newsTitle;
	TextView titleView, contentView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_info);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		loadNews();
	}

	private void loadNews() {
		Intent intent = getIntent();
		// A missing id extra gives -1, which is still sent as infoId=-1.
		newsId = intent.getIntExtra("id", -1);
		newsTitle = intent.getStringExtra("title");

		View rootView = this.findViewById(R.id.root_view);
		titleBar = new TitleBar(context, rootView, true, true, true, false, "资讯", null, null, -1, null);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		titleView = (TextView) findViewById(R.id.tv_article_title);
		contentView = (TextView) findViewById(R.id.tv_article_content);
		String url = getResources().getString(R.string.link_news_detail) + "?infoId=" + newsId;
		// For id 42 the result is the link_news_detail string followed by "?infoId=42&uuid=" and
		// MyApplication.deviceUuid.
		String pageUrl = url + "&uuid=" + MyApplication.deviceUuid;
		// 加载资讯
		progressBar.setVisibility(View.VISIBLE);
		// While the request runs the bar is visible and the content gone; this class never
		// switches them back.
		contentView.setVisibility(View.GONE);
		new NewsLoadTask(this, new SsoTask(context)).execute(pageUrl);
	}
}
