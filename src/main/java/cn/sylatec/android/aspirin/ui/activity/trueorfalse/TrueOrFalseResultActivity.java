/*
 * Runs one authenticity query chosen by the "type" extra and shows its outcome. Type 0 sends the
 * AspirinParams from "params" through DrugQueryTask, and type 1 sends the "barcode" string through
 * BarcodeQueryTask. Both tasks report to ResultTaskCallback, which gets this activity and so can
 * reach its package-private views and result fields.
 */
package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.android.aspirin.task.BarcodeQueryTask;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.task.DrugQueryTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;

public class TrueOrFalseResultActivity extends BaseActivity {
    ArrayList resultItems;
    TextView titleView;
    TextView subtitleView;
    ImageView imageView;
    int itemCount;
    AspirinParams params;
    DrugInfo drugResult;
    int queryType;
    DrugLoadCallback taskCallback = new ResultTaskCallback(this);

    private void initViews() {
        int actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        initActionBar(ActionBarHelper.forType(actionBarType));
        titleView = (TextView)findViewById(R.id.result_title);
        subtitleView = (TextView)findViewById(R.id.result_subtitle);
        imageView = (ImageView)findViewById(R.id.true_or_false_result_img);
        Button backBtn = (Button)findViewById(R.id.back_to_search_btn);
        Bundle intentExtras = getIntent().getExtras();
        // Any value other than 0 or 1 starts no task, leaving only the layout and the back button.
        queryType = intentExtras.getInt("type", 0);
        if (queryType == 0) {
            params = (AspirinParams)intentExtras.getParcelable("params");
            // A missing params extra skips both the title and the query. For keyword X the title
            // is X followed by the query suffix, and a null keyword prints as "null" through
            // String.valueOf.
            if (params != null) {
                titleView.setText(new StringBuilder(String.valueOf(params.keyword)).append(" 的真伪查询")
                        .toString());
                DrugQueryTask task = new DrugQueryTask(taskCallback, new ApiClient(activity), activity);
                task.execute(params);
            }
        } else if (queryType == 1) {
            String barcode = getIntent().getStringExtra("barcode");
            // An empty or missing barcode starts no task.
            if (AppUtil.isNotEmpty(barcode)) {
                BarcodeQueryTask task = new BarcodeQueryTask(taskCallback, new ApiClient(activity), activity);
                task.execute(barcode);
            }
        }

        // Wired after either branch, so the back button works even when no query ran.
        backBtn.setOnClickListener(new BackToSearchClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truefalse_result);
        initViews();
    }

}
