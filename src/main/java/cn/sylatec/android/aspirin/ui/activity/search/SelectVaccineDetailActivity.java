/*
 * Fetches one vaccine's details by id and fills a screen of text sections with them. A caller
 * builds the intent with getCallingIntent, which stores the id and name as extras. Once the window
 * is initialized, the loader is shown, the name becomes the toolbar title, and requestDetail asks
 * the API for the record. The callback hides the loader, and on success showDetail writes the
 * values into the bound text views.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.VaccineDetailBean;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.bumptech.glide.Glide;

public class SelectVaccineDetailActivity extends BaseActivity {
    private static final String TAG = SelectVaccineDetailActivity.class.getSimpleName();
    /**
     * Not private, so the binder in this package can assign each view directly.
     */
    @Bind(R.id.toolbar)
    Toolbar        toolbar;
    @Bind(R.id.load_icon)
    ImageView      loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout   llLoad;
    @Bind(R.id.tv_vaccine_name)
    TextView       tvVaccineName;
    @Bind(R.id.ll_name)
    LinearLayout   llName;
    @Bind(R.id.tv_vaccine_time)
    TextView       tvVaccineTime;
    @Bind(R.id.ll_time)
    LinearLayout   llTime;
    @Bind(R.id.tv_vaccine_disease)
    TextView       tvVaccineDisease;
    @Bind(R.id.ll_disease)
    LinearLayout   llDisease;
    @Bind(R.id.tv_vaccine_tip)
    TextView       tvVaccineTip;
    @Bind(R.id.ll_tip)
    LinearLayout   llTip;
    @Bind(R.id.tv_vaccine_target)
    TextView       tvVaccineTarget;
    @Bind(R.id.ll_target)
    LinearLayout   llTarget;
    @Bind(R.id.ll_content)
    LinearLayout   llContent;
    private BaseApi mBaseApi;
    /**
     * Both are read from the intent in onWindowInitialized under the keys set by getCallingIntent,
     * and either one is null if its extra was absent.
     */
    private String vaccineId;
    private String vaccineName;

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vaccine_detail);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        Glide.with(this)
                .asGif().load(R.drawable.loading)
                .into(loadIcon);
    }

    @Override public void onWindowInitialized(){
        super.onWindowInitialized();
        llLoad.setVisibility(View.VISIBLE);
        vaccineId = getIntent().getStringExtra("vaccine_id");
        vaccineName = getIntent().getStringExtra("vaccine_name");
        // A null or empty name leaves the toolbar title as initToolBar set it.
        if(!TextUtils.isEmpty(vaccineName)){
            mToolbarView.setLeftTitle(vaccineName);
        }
        // The id is sent exactly as it was read, so a missing extra sends a null id to
        // selectVaccineDetail.
        requestDetail();
    }

    public static Intent getCallingIntent(Context context,String id,String name){
        Intent intent = new Intent(context,SelectVaccineDetailActivity.class);
        intent.putExtra("vaccine_id",id);
        intent.putExtra("vaccine_name",name);
        return intent;
    }

    private void requestDetail(){
        mBaseApi.selectVaccineDetail(new ResponseListener<VaccineDetailBean>() {
            @Override public void success(VaccineDetailBean _response){
                // A null body shows no details but still hides the loader, so the screen stays on
                // its empty sections and shows no error.
                if(_response != null){
                    showDetail(_response);
                }
                llLoad.setVisibility(View.GONE);

            }

            // On failure the loader is hidden and _reason is shown to the user in a toast.
            @Override public void fail(String _reason){
                llLoad.setVisibility(View.GONE);
                Toast.makeText(SelectVaccineDetailActivity.this, _reason, Toast.LENGTH_SHORT).show();

            }
        },vaccineId);
    }

    private void showDetail(VaccineDetailBean vaccineDetailBean){
        // Name, effect and injection count are set as plain text, while introduction and
        // vaccination go through Html.fromHtml so their markup renders as styled text.
        this.tvVaccineName.setText(vaccineDetailBean.getName());
        this.tvVaccineDisease.setText(vaccineDetailBean.getEffect());
        this.tvVaccineTime.setText(vaccineDetailBean.getInjectionNumber());
        this.tvVaccineTip.setText(Html.fromHtml(vaccineDetailBean.getIntroduction()));
        this.tvVaccineTarget.setText(Html.fromHtml(vaccineDetailBean.getVaccination()));
    }
}
