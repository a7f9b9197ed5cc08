/*
 * Shows two drug lists, the cabinet and the drug box, each reloaded from its DAO with a count
 * heading, and lets the user add drugs and share the page. onCreate binds the views and loads the
 * option arrays. Each onStart then reloads both lists and rebuilds the two option popups, so the
 * lists show data changed while the screen was hidden. The listener fields each wrap this
 * activity, and the package-visible methods such as showPrimaryPopup, refreshCabinet and
 * showShareDialog are not called from this class itself. A drug returned by another screen is
 * inserted into the cabinet table unless its id is already there, and is also sent to the server
 * when the device is online and logged in.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.diseasecollection.DiseaseCollectionDao;
import cn.sylatec.android.aspirin.dao.drugcollection.DrugCollectionDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.DrugItemSyncer;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.DrugSyncCallback;
import cn.sylatec.android.aspirin.ui.adapter.CabinetActionListener;
import cn.sylatec.android.aspirin.ui.adapter.CabinetAdapter;
import cn.sylatec.android.aspirin.ui.adapter.CabinetItemListener;
import cn.sylatec.android.aspirin.ui.adapter.DrugBoxActionListener;
import cn.sylatec.android.aspirin.ui.adapter.DrugBoxAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DrugBoxItemListener;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.sso.v2.SsoAccount;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OftenDrugActivity extends BaseActivity {
    private Toolbar toolbar;

    private TextView cabinetCountText;
    private RecyclerView cabinetDrugList;
    private RelativeLayout addDrugLayout;
    private TextView drugBoxCountText;
    private RecyclerView drugBoxList;

    /**
     * Filled in initViews and used as the entries of the primary popup; initPrimaryPopup reads it
     * in onStart, which always runs after onCreate has loaded it.
     */
    private String[] primaryOptions;

    /**
     * 常备药下的选项
     */
    String[] secondaryOptions;

    private CabinetAdapter cabinetAdapter;

    private DrugBoxAdapter drugBoxAdapter;

    /**
     * Both popups are created again on every onStart, so a reference held across a stop and start
     * points to a window that has been replaced.
     */
    ListPopupWindow primaryPopup;
    ListPopupWindow secondaryPopup;

    /**
     * The listener objects are built when the activity is constructed, before onCreate, so any
     * view fields they reach are still null until initViews has run.
     */
    private View.OnClickListener addClickListener = new OftenDrugAddClickListener(this);

    private DrugBoxActionListener drugBoxActionListener = new DrugBoxActionHandler(this);

    private DrugBoxItemListener drugBoxItemListener = new DrugBoxItemHandler(this);

    private CabinetItemListener cabinetItemListener = new CabinetItemHandler(this);

    private CabinetActionListener cabinetActionListener = new CabinetActionHandler(this);

    DrugSyncCallback primaryCallback = new PrimarySyncHandler(this);

    DrugSyncCallback secondaryCallback = new SecondarySyncHandler(this);

    private Toolbar.OnMenuItemClickListener menuItemListener = new OftenDrugMenuListener(this);

    /**
     * The item listener is replaced on every call so that it carries the drug passed in, and a
     * pick from the list acts on the drug from the most recent call; the popup opens at once
     * beside the anchor.
     */
    void showPrimaryPopup(DrugItem drugItem, View anchor) {
        primaryPopup.setOnItemClickListener(new PrimaryPopupItemListener(this, drugItem));
        primaryPopup.setAnchorView(anchor);
        primaryPopup.show();
    }

    /**
     * Rebinds the listener and anchor just as showPrimaryPopup does, but does not show the popup
     * here; the anchor posts a task that runs 100 ms later.
     */
    void showSecondaryPopup(DrugItem drugItem, View anchor) {
        secondaryPopup.setOnItemClickListener(new SecondaryPopupItemListener(this, drugItem));
        secondaryPopup.setAnchorView(anchor);
        anchor.postDelayed(new SecondaryPopupShowTask(this), 100);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.often_drug_title));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cabinetCountText = (TextView) findViewById(R.id.often_drug_cabinet_count);
        cabinetDrugList = (RecyclerView) findViewById(R.id.often_drug_cabinet_list);
        addDrugLayout = (RelativeLayout) findViewById(R.id.long_drug_box_add_layout);

        drugBoxCountText = (TextView) findViewById(R.id.long_drug_box_count);
        drugBoxList = (RecyclerView) findViewById(R.id.long_drug_box_list);

        addDrugLayout.setOnClickListener(addClickListener);

        // A RecyclerView lays out no rows without a layout manager, so each list gets a vertical
        // linear one.
        cabinetDrugList.setLayoutManager(new LinearLayoutManager(context));
        drugBoxList.setLayoutManager(new LinearLayoutManager(context));

        // Both option arrays are read here because the popups built in onStart take their adapters
        // from them.
        primaryOptions = context.getResources().getStringArray(R.array.often_drug_add_primary_options);
        secondaryOptions = context.getResources().getStringArray(R.array.often_drug_add_secondary_options);
    }

    /**
     * Reads the count and the list from the disease collection DAO again on every call and
     * installs a new adapter, not an update of the old one.
     */
    final void refreshDrugBox() {
        int drugBoxCount = DiseaseCollectionDao.getInstance(context).getCount();
        drugBoxCountText.setText(getString(R.string.often_drug_box_count, drugBoxCount));
        List<DrugItem> drugItems = DiseaseCollectionDao.getInstance(context).getDrugs(0);
        drugBoxAdapter = new DrugBoxAdapter(context, drugItems, true, drugBoxItemListener, drugBoxActionListener);
        // The list height is fixed at 72 dp per row, converted to pixels: 3 drugs give 216 dp, and
        // an empty list gets a height of 0.
        drugBoxList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(context, drugItems.size() * 72)));
        drugBoxList.setAdapter(drugBoxAdapter);
    }

    /**
     * The heading comes from getCount, while the rows come from a separate query filtered by the
     * three status values, so the two numbers are read independently.
     */
    final void refreshCabinet() {
        int cabinetCount = DrugCollectionDao.getInstance(context).getCount();
        cabinetCountText.setText(getString(R.string.often_drug_cabinet_count, cabinetCount));
        List<DrugItem> drugItems = DrugCollectionDao.getInstance(context).getDrugsByStatus(1, 2, 3);
        cabinetAdapter = new CabinetAdapter(context, drugItems, false, cabinetActionListener, cabinetItemListener);
        cabinetDrugList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(context, drugItems.size() * 72)));
        cabinetDrugList.setAdapter(cabinetAdapter);
    }

    private void initPrimaryPopup() {
        primaryPopup = new ListPopupWindow(this);

        ArrayAdapter<String> primaryAdapter = new ArrayAdapter<String>(context, R.layout.listview_popup, primaryOptions);
        primaryPopup.setAdapter(primaryAdapter);
        // The width is 300 pixels whatever the screen density; modal mode makes the popup take
        // input focus while it is open.
        primaryPopup.setWidth(300);
        primaryPopup.setModal(true);
    }

    private void initSecondaryPopup() {
        secondaryPopup = new ListPopupWindow(this);
        ArrayAdapter<String> secondaryAdapter = new ArrayAdapter<String>(context, R.layout.listview_popup, secondaryOptions);
        secondaryPopup.setAdapter(secondaryAdapter);
        secondaryPopup.setWidth(300);
        secondaryPopup.setModal(true);
    }

    final void showShareDialog() {
        String title = getString(R.string.share_often_drug_title);
        // String.format with no arguments only runs format processing on the resource text, and
        // the query suffix is appended after it, so a base address B becomes B?source=Android.
        String url = String.format(getString(R.string.cabinet_share_url)) + "?source=Android";
        // The share text is the title, a space, the url, a space and the fixed handle; the dialog
        // is tagged with this class's simple name.
        ShareDialogFragment.newInstance(null, title, "@ExampleClinic", url, title + " " + url + " @ExampleClinic").show(getSupportFragmentManager(), OftenDrugActivity.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result code pair is handled; every other result is ignored.
        if (requestCode == 1024 && resultCode == 2048) {
            DrugItem drugItem = (DrugItem) data.getSerializableExtra("DrugItem");
            // The duplicate check uses drugId, so a drug that is already in the cabinet shows a
            // toast and nothing is written.
            boolean isExists = DrugCollectionDao.getInstance(context).contains(drugItem.drugId);
            if (!isExists) {
                // The list is refreshed right after the local insert so the new drug shows even
                // when the server sync below is skipped.
                DrugCollectionDao.getInstance(context).insert(drugItem, 1);
                refreshCabinet();
                if (AppUtils.isNetworkAvailable(context) && SsoAccount.getInstance(context).isLoggedIn()) {
                    // 同步添加到服务器
                    DrugItemSyncer.addDrug(context, drugItem, null);
                }
            } else {
                showToast("该药品已在药箱中，请勿重复添加！");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_drug);
        // The share SDK is set up here, before any share dialog can be opened.
        ShareSDK.initSDK(context);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.often_drug, menu);
        return true;
    }

    /**
     * 友盟代码
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_standing_drugs");
    }

    /**
     * 友盟代码
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_standing_drugs");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both lists are reloaded on every start, not only the first, so changes made on other
        // screens show up on return.
        refreshCabinet();
        refreshDrugBox();
        // 初始化添加药品时的弹出窗口
        initPrimaryPopup();
        initSecondaryPopup();
    }
}
