/*
 * Shows a drug's pregnancy grade page from three intent extras: drugName, component and fda.
 * initViews binds the views and then passes the fda string to three helpers. Each helper cuts the
 * string at its first slash and matches the leading part against A, B, C, D, X or N.
 * highlightGrade recolours the matching grade cell, getPregnancyStatus returns a fixed Chinese
 * status line, and getGradeDescription loads a string resource. The helpers repeat the same
 * parsing, so a new grade must be added to all three to keep the page consistent.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;

/**
 * 安全页面
 * 
 */
public class DrugToSafeActivity extends BaseActivity {
	private TextView drugNameView, componentView, pregnancyStatusView, gradeDescriptionView;
	/**
	 * One cell per grade letter; only the cell for the parsed grade is recoloured, and the rest
	 * keep their layout styling.
	 */
	private TextView gradeAView, gradeBView, gradeCView, gradeDView, gradeXView, gradeNView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_to_safe);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initViews();
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		View rootView = this.findViewById(R.id.root_view);
		titleBar = new TitleBar(context, rootView, true, true, true, false, getString(R.string.activity_to_safe), null, null, -1, null);
		drugNameView = (TextView) findViewById(R.id.tv_drug_name);
		gradeAView = (TextView) findViewById(R.id.tv_a);
		gradeBView = (TextView) findViewById(R.id.tv_b);
		gradeCView = (TextView) findViewById(R.id.tv_c);
		gradeDView = (TextView) findViewById(R.id.tv_d);
		gradeXView = (TextView) findViewById(R.id.tv_x);
		gradeNView = (TextView) findViewById(R.id.tv_n);
		componentView = (TextView) findViewById(R.id.tv_component);
		pregnancyStatusView = (TextView) findViewById(R.id.tv_status);
		gradeDescriptionView = (TextView) findViewById(R.id.tv_content);
		String drugName = getIntent().getStringExtra("drugName");
		String component = getIntent().getStringExtra("component");
		// The fda extra goes straight to the helpers, which call indexOf on it, so the launching
		// intent must supply it.
		String fda = getIntent().getStringExtra("fda");
		drugNameView.setText(drugName);
		highlightGrade(fda);
		componentView.setText("主要成分：" + component);
		pregnancyStatusView.setText(getPregnancyStatus(fda));
		gradeDescriptionView.setText(getGradeDescription(fda));
	}

	/**
	 * 根据等级设置页面颜色
	 */
	private void highlightGrade(String grade) {
		String letter = grade;
		// Only the part before the first slash counts: for "B/D" the index is 1, so letter becomes
		// "B". A slash at position 0 gives index 0, which fails the > 0 test, so the whole string
		// is matched and no case applies.
		int index = letter.indexOf("/");
		if (index > 0) {
			letter = grade.substring(0, index);
		}
		// Matching is exact and case-sensitive; any other value leaves every cell in its default
		// colours.
		if (letter.equals("A")) {
			gradeAView.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
			gradeAView.setBackgroundColor(Color.rgb(0xE1, 0xE6, 0xE7));
		} else if (letter.equals("B")) {
			gradeBView.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
			gradeBView.setBackgroundColor(Color.rgb(0xE1, 0xE6, 0xE7));
		} else if (letter.equals("C")) {
			gradeCView.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
			gradeCView.setBackgroundColor(Color.rgb(0xE1, 0xE6, 0xE7));
		} else if (letter.equals("D")) {
			gradeDView.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
			gradeDView.setBackgroundColor(Color.rgb(0xE1, 0xE6, 0xE7));
		} else if (letter.equals("X")) {
			gradeXView.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
			gradeXView.setBackgroundColor(Color.rgb(0xE1, 0xE6, 0xE7));
		} else if (letter.equals("N")) {
			gradeNView.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
			gradeNView.setBackgroundColor(Color.rgb(0xE1, 0xE6, 0xE7));
		}
	}

	/**
	 * 根据孕妇等级返回病理状态
	 */
	private String getPregnancyStatus(String grade) {
		String letter = grade;
		int index = letter.indexOf("/");
		if (index > 0) {
			letter = grade.substring(0, index);
		}
		if (letter.equals("A")) {
			return "充分证据证明对胎儿无损害";
		} else if (letter.equals("B")) {
			return "动物研究证明对胎儿无损害";
		} else if (letter.equals("C")) {
			return "动物研究证明对胎儿有毒副作用";
		} else if (letter.equals("D")) {
			return "临床研究显示对胎儿有致畸";
		} else if (letter.equals("X")) {
			return "充分证据显示对胎儿有危害或到畸";
		} else if (letter.equals("N")) {
			return "暂无FDA妊娠分级信息";
		}
		// An unknown grade yields an empty status line rather than null, so setText still receives
		// a value.
		return "";
	}

	/**
	 * 根据等级返回等级描述
	 */
	private String getGradeDescription(String grade) {
		String letter = grade;
		int index = letter.indexOf("/");
		if (index > 0) {
			letter = grade.substring(0, index);
		}
		// Same letter parsing as the other helpers, but the text comes from string resources
		// safe_a through safe_n.
		if (letter.equals("A")) {
			return getString(R.string.safe_a);
		} else if (letter.equals("B")) {
			return getString(R.string.safe_b);
		} else if (letter.equals("C")) {
			return getString(R.string.safe_c);
		} else if (letter.equals("D")) {
			return getString(R.string.safe_d);
		} else if (letter.equals("X")) {
			return getString(R.string.safe_x);
		} else if (letter.equals("N")) {
			return getString(R.string.safe_n);
		}
		// Unmatched grades leave the description empty.
		return "";
	}
}
