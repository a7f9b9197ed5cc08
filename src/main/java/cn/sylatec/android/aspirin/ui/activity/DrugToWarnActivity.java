/*
 * Lists warnings for a set of drug ids that arrive as the comma-separated ids extra, with the name
 * extra shown above the list. initViews parses the ids to integers, sorts them in ascending order
 * and joins them back into a comma string. It trims the trailing comma and hands that string to
 * DrugWarnTask with requestCallback, a WarnListCallback bound to this activity. Row clicks go to
 * WarnItemClickListener.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.task.DrugWarnTask;
import cn.sylatec.android.aspirin.ui.adapter.WarnListAdapter;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 警示页面
 * 
 */
public class DrugToWarnActivity extends BaseActivity {
	ListView listView;
	WarnListAdapter resultAdapter;
	ArrayList drugIds;

	/**
	 * Built during field initialisation, so it exists before onCreate starts the task.
	 */
	private ProgressCallback requestCallback = new WarnListCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_to_warn);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initViews();
	}

	/**
	 * 将List格式转换成String型,用逗号（,）分隔
	 */
	private String joinIds(List list) {
		// Returns null for a null or empty list; otherwise every element is followed by a comma,
		// so [3, 12] becomes "3,12," and callers strip the last comma.
		String joined = null;
		if (list != null && list.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (Object object : list) {
				buffer.append(object);
				buffer.append(",");
			}
			joined = buffer.toString();
		}
		return joined;
	}

	/**
	 * 将String 以逗号（,）解析，转化成List
	 */
	private List splitIds(String idstr) {
		// Each piece goes through Integer.parseInt, so a blank piece such as the middle of "3,,5"
		// throws NumberFormatException; a trailing comma is dropped by split and adds no piece.
		String[] idar = idstr.split(",");
		List list = new ArrayList();
		for (String id : idar) {
			list.add(Integer.parseInt(id));
		}
		return list;
	}

	/**
	 * 初始化警示页面
	 */
	private void initViews() {
		View rootView = this.findViewById(R.id.root_view);
		titleBar = new TitleBar(context, rootView, true, true, true, false, getString(R.string.activity_to_warn), null, null, -1, null);
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setOnItemClickListener(itemClickListener);
		TextView nameView = (TextView) findViewById(R.id.tv_warn_drug_name);
		String dbstr = getIntent().getStringExtra("ids");
		String dname = getIntent().getStringExtra("name");
		nameView.setText(dname);
		if (AppUtil.isNotEmpty(dbstr)) {
			List data = splitIds(dbstr);
			// Sorts by numeric value, so "12,3" is requested as "3,12".
			Collections.sort(data, new Comparator<Integer>() {
				@Override
				public int compare(Integer o1, Integer o2) {
					return o1 - o2;
				}
			});
			String ids = joinIds(data);
			if (AppUtil.isNotEmpty(ids)) {
				// joinIds always leaves a trailing comma, so "3,12," is trimmed to "3,12" before
				// the request.
				if (ids.endsWith(",")) ids = ids.substring(0, ids.length() - 1);
				new DrugWarnTask(requestCallback, new ApiClient(context)).execute(ids);
			}

		}
	}

	/**
	 * 列表点击监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new WarnItemClickListener(this);
}
