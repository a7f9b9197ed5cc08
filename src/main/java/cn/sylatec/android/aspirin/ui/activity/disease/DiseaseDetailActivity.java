/*
 * Shows one disease's details in a three-tab ViewPager whose pages are built from a
 * DiseaseDetailTask result. initData reads the id and title extras, plus the optional fromActivity
 * and drugBox extras, builds the title bar, and wires the tabs and the pager. It starts the task
 * only when the id is positive. loadCallback passes the result and fromActivity to
 * DiseasePagerAdapter, while the tab click listener and the page change listener keep the
 * highlighted tab and the current page in step. When any activity started from here returns a
 * result, this screen finishes.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiRequest;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.task.DiseaseDetailTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.pager.DiseasePagerAdapter;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.callback.ProgressCallback;

public class DiseaseDetailActivity extends BaseActivity {

	int diseaseId;
	String fromActivity = null;
	
	TextView tabFirst;
	TextView tabSecond;
	TextView tabThird;
	ViewPager viewPager;
	DiseasePagerAdapter pagerAdapter;
	View bottomBar;
	DrugBox drugBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_detail_tabs);
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        
        initData();
    }
	
	private void initData() {
		// The default is -1 when the extra is absent; with an id of 0 or less the task below is
		// skipped and the pager never gets an adapter.
		diseaseId = getIntent().getIntExtra("id", -1);
		String diseaseName = getIntent().getStringExtra("title");
		
		// getExtras() is used without a null check, so the launching intent must carry at least
		// one extra.
		Object fromActObj = getIntent().getExtras().get("fromActivity");
		if(fromActObj != null) {
			fromActivity = fromActObj.toString();
		}
		
		// Kept only when the launcher supplied it; otherwise drugBox stays null.
		Object drugBoxObj = getIntent().getExtras().get("drugBox");
		if(drugBoxObj != null) {
			drugBox = (DrugBox) drugBoxObj;
		}
		
		View titleBarView = findViewById(R.id.title);
		titleBar = new TitleBar(context, titleBarView, 
				false, true, false, false, diseaseName, null, null, -1, null);
		
		bottomBar = findViewById(R.id.bottom_bar);
		
		initTabs();
		initViewPager();
		
		if(diseaseId > 0) {
			DiseaseDetailTask task = new DiseaseDetailTask(loadCallback, new ApiRequest(context));
			// The id goes to the task as a string, and the result arrives in loadCallback.
			task.execute("4", "" + diseaseId);
		}
	}
	
	private void initTabs() {
		tabFirst = (TextView) findViewById(R.id.tab_first);
		tabSecond = (TextView) findViewById(R.id.tab_second);
		tabThird = (TextView) findViewById(R.id.tab_third);
		
		// This starting state matches what onPageSelected(0) applies: the left tab highlighted and
		// the other two cleared.
		tabFirst.setBackgroundResource(R.drawable.tab_left_on);
		tabSecond.setBackgroundDrawable(null);
		tabThird.setBackgroundDrawable(null);
		
		tabFirst.setSelected(true); // 默认选中第一个TAB
		
		tabFirst.setOnClickListener(tabClickListener);
		tabSecond.setOnClickListener(tabClickListener);
		tabThird.setOnClickListener(tabClickListener);
	}
	
	private void initViewPager() {
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setCurrentItem(0);
		// setCurrentItem calls onPageSelected when the page changes, so this listener updates the
		// tabs for swipes and for tab clicks alike.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	ProgressCallback loadCallback = new ProgressCallback() {
		public void onAfter(boolean isSuccess, Object result, String info) {
			// On failure no adapter is set, so the tabs have no pages to switch between.
			if(isSuccess) {
				pagerAdapter = new DiseasePagerAdapter(DiseaseDetailActivity.this, viewPager, result, fromActivity);
				viewPager.setAdapter(pagerAdapter);
			}
		}
	};
	
	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Each branch gives one tab its left, middle or right highlight, clears the other two
			// backgrounds and sets the selected flags to match. Any position outside 0 to 2
			// changes nothing.
			if(position == 0) {
				tabFirst.setBackgroundResource(R.drawable.tab_left_on);
				tabSecond.setBackgroundDrawable(null);
				tabThird.setBackgroundDrawable(null);
				
				tabFirst.setSelected(true);
				tabSecond.setSelected(false);
				tabThird.setSelected(false);
			} else if(position == 1) {
				tabFirst.setBackgroundDrawable(null);
				tabSecond.setBackgroundResource(R.drawable.tab_middle_on);
				tabThird.setBackgroundDrawable(null);
				
				tabFirst.setSelected(false);
				tabSecond.setSelected(true);
				tabThird.setSelected(false);
			} else if(position == 2) {
				tabFirst.setBackgroundDrawable(null);
				tabSecond.setBackgroundDrawable(null);
				tabThird.setBackgroundResource(R.drawable.tab_right_on);
				
				tabFirst.setSelected(false);
				tabSecond.setSelected(false);
				tabThird.setSelected(true);
			}
		}
	};
	
	private OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A click on tab_second gives pos 1; setCurrentItem(1) then fires onPageSelected(1),
			// which highlights the middle tab. An unrecognised view id falls back to page 0.
			int pos = 0;
			
			if(v.getId() == R.id.tab_first) {
				pos = 0;
			} else if(v.getId() == R.id.tab_second) {
				pos = 1;
			} else if(v.getId() == R.id.tab_third) {
				pos = 2;
			}
			
			viewPager.setCurrentItem(pos);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Whatever the request code or result, this screen closes once the started activity
		// returns.
		finish();
	}
	
}
