/*
 * Shows the stored warns as a grid of cards, two to a row, and rebuilds the grid from the
 * repository every time the screen resumes. onCreate sets the layout and builds the title bar,
 * whose add icon goes to a WarnListClickListener. onResume reloads the list, clears the container
 * and inflates one card per warn through createWarnView, then shows either the grid or an
 * empty-state page. Each card gets its own WarnItemClickListener bound to that warn.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.android.base.data.WarnRepository;

import java.util.List;

public class WarnListActivity extends BaseActivity {

	private LinearLayout container;
	
	/**
	 * Raw list that is replaced on every onResume; its elements are cast to Warn when read.
	 */
	List warns;

	private View.OnClickListener clickListener = new WarnListClickListener(this);

	/**
	 * Inflates the card with no parent, so its size and margins come from the layout params the
	 * caller passes to addView.
	 */
	private View createWarnView(Warn warn){
		View v = layoutInflater.inflate(R.layout.warn_item, null);
		ImageView sex = (ImageView) v.findViewById(R.id.warn_item_sex);
		TextView person = (TextView) v.findViewById(R.id.warn_item_person);
		TextView drugName = (TextView) v.findViewById(R.id.warn_item_drugName);
		TextView repeat = (TextView) v.findViewById(R.id.warn_item_repeat);
		TextView times = (TextView) v.findViewById(R.id.warn_item_times);
		
		// Only 1 and 2 pick a gendered icon; any other value, including 0, falls back to the
		// undefined icon.
		if(warn.sex == 1){
			sex.setImageResource(R.drawable.create_warn_boy);
		}else if(warn.sex == 2){
			sex.setImageResource(R.drawable.create_warn_girl);
		}else{
			sex.setImageResource(R.drawable.create_warn_undefined);
		}
		person.setText(warn.person);
		drugName.setText(warn.drugName);
		// Joins the two counts with the Chinese units for days and times, so repeat 1 and times 3
		// shows "1天3次".
		repeat.setText(warn.repeat + "天" + warn.times + "次");
		v.setOnClickListener(new WarnItemClickListener(this, warn));
		return v;
	}
	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		View v = findViewById(R.id.common_titlebar);
		titleBar = new TitleBar(context, v, false, true, false, true, getString(R.string.title_description_warn), null, null, R.drawable.warn_add, clickListener);
		container = (LinearLayout) findViewById(R.id.list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_list);
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		warns = WarnRepository.getInstance(context).getWarns();
		// onResume also runs after returning from other screens, so old cards must be removed
		// first or the list would be appended again.
		container.removeAllViews();
		LinearLayout ll = null;
		LinearLayout.LayoutParams lp = null;
		// Display width in pixels, used to size each card to half the screen.
		int size = getWindowManager().getDefaultDisplay().getWidth();
		// two warn cards per row
		for(int i=0;i<warns.size();i++){
			Warn warn = (Warn)warns.get(i);
			// An even index starts a new row and an odd index joins the row made by the previous
			// even index, so an odd total leaves the last row with one card.
			if(i%2 == 0){
				ll = new LinearLayout(context);
				lp = null;
				// At exactly 480 px the margins are halved: each card is 480/2-18=222 wide, and
				// 2*222 plus margins 12+6+6+12 gives 480. Otherwise, for example at 720, each card
				// is 720/2-36=324, and 648 plus 24+12+12+24 gives 720.
				if(size == 480){
					lp = new LinearLayout.LayoutParams(size/2 - 18, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.leftMargin = 12;
					lp.topMargin = 18;
					lp.rightMargin = 6;
				} else {
					lp = new LinearLayout.LayoutParams(size/2 - 36, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.leftMargin = 24;
					lp.topMargin = 36;
					lp.rightMargin = 12;
				}
				ll.addView(createWarnView(warn),lp);
				container.addView(ll);
			}else if(ll != null){
				lp = null;
				if(size == 480){
					lp = new LinearLayout.LayoutParams(size/2 - 18, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.leftMargin = 6;
					lp.topMargin = 18;
					lp.rightMargin = 12;
				} else {
					lp = new LinearLayout.LayoutParams(size/2 - 36, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.leftMargin = 12;
					lp.topMargin = 36;
					lp.rightMargin = 24;
				}
				ll.addView(createWarnView(warn),lp);
			}
		}
		// The grid is shown only when at least one warn exists; otherwise the empty page offers to
		// add one.
		if (warns.size() > 0) {
			showOriginalPage(container);
		} else {
			showEmpty(container, getString(R.string.warn_empty), getString(R.string.warn_add), R.drawable.icon_warn, null);
		}
	}
}
