/*
 * Shows disease categories in an expandable list filled by a background task, and opens the detail
 * screen for a tapped disease. initViews builds the title bar and the list, starts
 * DiseaseCategoryTask and installs the listeners. On success, loadCallback stores the returned
 * Diseases, builds the adapter and moves the list to the position the adapter reports as selected.
 * A child tap records selectedDisease, starts DiseaseDetailActivity with "from", "id" and "title"
 * extras, and finishes this screen.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.Disease;
import cn.sylatec.android.aspirin.api.model.Diseases;
import cn.sylatec.android.aspirin.task.DiseaseCategoryTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseCategoryAdapter;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.callback.ProgressCallback;

public class DiseaseCategoryActivity extends BaseActivity {
	
	ApiClient apiClient;
	
	/**
	 * Set only by loadCallback after a successful load and null until then; markSelectedDisease
	 * and the adapter both read it after that point.
	 */
	Diseases diseases;
	Disease selectedDisease; // 选中的疾病
	/**
	 * Written by the group expand listener with the index of the group opened most recently.
	 */
	int selectedGroup;
	
	ExpandableListView categoryList;
	DiseaseCategoryAdapter categoryAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_category_list);
        
        // Clearing this window flag stops the layout from drawing behind a translucent navigation
        // bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        initViews();
    }
	
	private void initViews() {
		View titleBarView = findViewById(R.id.title);
		
		titleBar = new TitleBar(context, titleBarView, 
				false, true, false, true, getString(R.string.disease_category), null, null, R.drawable.icon_top_bar_back_btn, titleClickListener);
		
		categoryList = (ExpandableListView) findViewById(R.id.category_list);
		
		apiClient = new ApiClient(context);
		
		DiseaseCategoryTask categoryTask = new DiseaseCategoryTask(loadCallback, apiClient);
		// The task runs asynchronously and the list has no adapter until loadCallback gets a
		// successful result; on failure nothing is shown.
		categoryTask.execute("3", "2", null, "0", null, null, "1");
		
		// Returning true consumes the header tap, so the default expand and collapse on a group
		// click never runs.
		categoryList.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		
		categoryList.setOnGroupExpandListener(new OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				selectedGroup = groupPosition;
			}
		});
		
		categoryList.setOnChildClickListener(childClickListener);
	}
	
	ProgressCallback loadCallback = new ProgressCallback() {
		@Override
		public void onAfter(boolean isSuccess, Object result, String info) {
			if(isSuccess) {
				DiseaseCategoryActivity.this.diseases = (Diseases)result;
				
				// selectedDisease is set only by a child click, which needs an adapter to exist,
				// so on the first load this branch is normally skipped.
				if(selectedDisease != null) {
					markSelectedDisease();
				}
				
				categoryAdapter = new DiseaseCategoryAdapter(DiseaseCategoryActivity.this, diseases, selectedDisease);
				categoryList.setAdapter(categoryAdapter);
				// parentSelectedIndex and childSelectedIndex are read directly from the adapter's
				// fields; the adapter computes them from the selectedDisease passed in above.
				categoryList.setSelectedChild(categoryAdapter.parentSelectedIndex, categoryAdapter.childSelectedIndex, false);
			}
		}
	};
	
	ProgressCallback detailCallback = new ProgressCallback() {
		@Override
		public void onAfter(boolean isSuccess, Object result, String info) {
			// selectedDisease is dereferenced for the id and title extras, so both conditions must
			// hold before launching.
			if(isSuccess && selectedDisease != null) {
				Intent intentFor = new Intent(DiseaseCategoryActivity.this, DiseaseDetailActivity.class);
				intentFor.putExtra("from", DiseaseCategoryActivity.class.getSimpleName());
				intentFor.putExtra("id", selectedDisease.id);
				intentFor.putExtra("title", selectedDisease.showName);
				startActivityForResult(intentFor, 0);
				// Finishing here removes the category screen from the back stack, so pressing back
				// on the detail screen does not return to it.
				DiseaseCategoryActivity.this.finish();
				overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
			}
		}
	};

	private OnClickListener titleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.leftImageButton :
				finish();
				break;
			}

		}
	};
	
	// 选中疾病，跳转
	private OnChildClickListener childClickListener = new OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// The adapter's children must be Disease instances for this cast to succeed.
			selectedDisease = (Disease) categoryAdapter.getChild(groupPosition, childPosition);
			
			// Marks the tapped row as selected before the screen leaves.
			categoryList.setSelectedChild(groupPosition, childPosition, false);
			
			Intent intentFor = new Intent(DiseaseCategoryActivity.this, DiseaseDetailActivity.class);
			intentFor.putExtra("from", DiseaseCategoryActivity.class.getSimpleName());
			intentFor.putExtra("id", selectedDisease.id);
			intentFor.putExtra("title", selectedDisease.showName);
			startActivityForResult(intentFor, 0);
			DiseaseCategoryActivity.this.finish();
			overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
			
			return true;
		}
	};
	
	/**
	 * Walks every entry of diseases.diseaseList and compares its id with selectedDisease.id. It
	 * needs both diseases and selectedDisease to be set, which is why loadCallback calls it only
	 * after a successful load and a null check.
	 */
	final void markSelectedDisease() {
		for(int i=0;i<diseases.diseaseList.size();i++) {
			if(((Disease) diseases.diseaseList.get(i)).id == selectedDisease.id) {
				Disease disease = selectedDisease;
			}
		}
	}
}
