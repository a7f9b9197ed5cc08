/*
 * Shows the FDA pregnancy grade of one drug and opens the detail list for it. The intent's "type"
 * extra picks the source. Type 0 runs DrugQueryTask on the passed params from page 1, type 1 runs
 * BarcodeQueryTask on a scanned barcode, and type 2 shows a DrugInfo passed in directly. The query
 * tasks report to a DrugQueryCallback constructed with this activity. Its package-private fields,
 * such as selectedDrugs and the four text views, are the state that the view code and onClick use.
 * onClick opens PregnantResultListActivity only when the first selected drug has a product id
 * above 0.
 */
package cn.sylatec.android.aspirin.ui.activity.pregnant;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.task.BarcodeQueryTask;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.task.DrugQueryTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.util.ActivityNavigator;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;

public class PregnantResultActivity extends BaseActivity implements View.OnClickListener {
    
    ArrayList selectedDrugs;
    
    DrugInfo drugInfo;
    
    int type;
    
    private AspirinParams params;
    
    TextView nameView;
    
    TextView levelView;
    
    TextView gradeView;
    
    TextView descView;
    
    private DrugLoadCallback queryCallback = new DrugQueryCallback(this);
    
    /**
     * Maps the grade letters A, B, C, D, X and N to fixed evidence texts. A null or empty grade,
     * or any other letter, gives an empty string; because equals is case-sensitive, "a" also gives
     * an empty string.
     */
    String getEvidenceText(String grade) {
        String text = "";
        if (AppUtil.isNotEmpty(grade)) {
            if (grade.equals("A")) {
                text = "充分证据证明对胎儿无损害";
            } else if (grade.equals("B")) {
                text = "动物研究证明对胎儿无损害";
            } else if (grade.equals("C")) {
                text = "动物研究证明对胎儿有毒副作用";
            } else if (grade.equals("D")) {
                text = "临床研究显示对胎儿有致畸";
            } else if (grade.equals("X")) {
                text = "充分证据显示对胎儿有危害或到畸";
            } else if (grade.equals("N")) {
                text = "暂无FDA妊娠分级信息";
            }
        }
        return text;
    }
    
    /**
     * Recognizes the same six letters as getEvidenceText but reads string resources. The two
     * methods only cover the same grades if both are edited together.
     */
    String getGradeLabel(String grade) {
        String text = "";
        if (AppUtil.isNotEmpty(grade)) {
            if (grade.equals("A")) {
                text = getResources().getString(R.string.pagenat_name_A);
            } else if (grade.equals("B")) {
                text = getResources().getString(R.string.pagenat_name_B);
            } else if (grade.equals("C")) {
                text = getResources().getString(R.string.pagenat_name_C);
            } else if (grade.equals("D")) {
                text = getResources().getString(R.string.pagenat_name_D);
            } else if (grade.equals("X")) {
                text = getResources().getString(R.string.pagenat_name_X);
            } else if (grade.equals("N")) {
                text = getResources().getString(R.string.pagenat_name_N);
            }
        }
        return text;
    }
    
    private void initViews() {
        setActionBarStyle(ActionBarHelper.getActionBarStyle(getIntent().getIntExtra("actionbar_type",
                0)));
        Button searchBtn = (Button)findViewById(R.id.result_search_input_entry);
        searchBtn.setOnClickListener(this);
        nameView = (TextView)findViewById(R.id.drug_name);
        levelView = (TextView)findViewById(R.id.pregnant_grade_level);
        gradeView = (TextView)findViewById(R.id.pregnant_grade_evidence);
        descView = (TextView)findViewById(R.id.pregnant_grade_desc);
        
        // getExtras() must be non-null here. A missing "type" key reads as 0 and takes the query
        // path.
        type = getIntent().getExtras().getInt("type");
        if (type == 0) {
            params = (AspirinParams)getIntent().getExtras().getParcelable("params");
            // The page is replaced and set to 1, so the query always starts from the first page,
            // whatever page the parcel carried.
            params.page = new PageBean();
            params.page.setPage(1);
            DrugQueryTask task = new DrugQueryTask(queryCallback, new ApiClient(activity), activity);
            task.execute(new AspirinParams[] {
                params
            });
        } else if (type == 1) { // 扫描的结果
            String barcode = getIntent().getStringExtra("barcode");
            // Without a "barcode" extra no query runs, and the text views keep their layout
            // contents.
            if (barcode != null) {
                BarcodeQueryTask task = new BarcodeQueryTask(queryCallback, new ApiClient(activity), activity);
                task.execute(new String[] {
                    barcode
                });
            }
        } else if (type == 2) {
            drugInfo = (DrugInfo)getIntent().getSerializableExtra("drugSearch");
            // A missing grade becomes "N", so the level reads "N级" and the evidence line shows the
            // no-FDA-information text.
            if (AppUtil.isEmpty(drugInfo.getGrade())) {
                drugInfo.setGrade("N");
            }
            levelView.setText(drugInfo.getGrade() + "级");
            gradeView.setText(getEvidenceText(drugInfo.getGrade()));
            descView.setText(getGradeLabel(drugInfo.getGrade()));
            // Falls back to the generic name when the drug name is empty.
            if (AppUtil.isEmpty(drugInfo.getDrugName())) {
                nameView.setText(drugInfo.getGenericName());
            } else {
                nameView.setText(drugInfo.getDrugName());
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        Bundle args;
        switch (view.getId()) {
            case R.id.result_search_input_entry:
                // Types 0 and 1 depend on selectedDrugs having been filled from the query result.
                // While it is null or empty, the no-leaflet toast is shown instead.
                if (type == 0 || type == 1) {
                    if (selectedDrugs != null && selectedDrugs.size() > 0) {
                        Log.e("drug productID", "" + ((DrugInfo)selectedDrugs.get(0)).getProductId());
                        // Only the first drug's product id is checked. A value of 0 or less means
                        // there is no leaflet, so the list screen is not opened.
                        if (((DrugInfo)selectedDrugs.get(0)).getProductId() <= 0) {
                            AppUtil.showToast(context, "暂无该药品说明书");
                            return;
                        }
                        args = new Bundle();
                        args.putParcelable("params", params);
                        // The drug list goes under "drugSearch", the key
                        // PregnantResultListActivity reads, and params is sent along with it.
                        ActivityNavigator.startActivityForResult(activity, PregnantResultListActivity.class,
                                3, args, "drugSearch", selectedDrugs);
                    } else {
                        AppUtil.showToast(context, "暂无该药品说明书");
                    }
                } else if (type == 2) {
                    if (drugInfo.getProductId() > 0) {
                        // The list is reused and cleared, so it always holds exactly one entry,
                        // drugInfo, and repeated clicks do not add duplicates.
                        if (selectedDrugs == null) {
                            selectedDrugs = new ArrayList();
                        } else {
                            selectedDrugs.clear();
                        }
                        selectedDrugs.add(drugInfo);
                        // No params bundle is sent here, so the list screen falls back to creating
                        // its own default params.
                        ActivityNavigator.startActivityForResult(activity, PregnantResultListActivity.class,
                                3, "drugSearch", selectedDrugs);
                    } else {
                        AppUtil.showToast(context, "暂无该药品说明书");
                    }
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnant_result_page);
        initViews();
    }
    
}
