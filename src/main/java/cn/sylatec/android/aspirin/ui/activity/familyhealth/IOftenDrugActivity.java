/*
 * Shows a drug box list and a common-drug list, each in its own RecyclerView with its own adapter,
 * listeners and popup menu. FamilyDrugPresenterImpl loads both lists and the reminders, then hands
 * results back through showBoxDrugs and showCommonDrugs, which resize each list to fit its rows.
 * onCreate first rewrites one stored drug record, then sets up sharing and the views. onStart
 * builds the two popups from menu arrays that initViews has already read. A drug returned from the
 * search screen is added to the box DAO, the list is reloaded, and the drug is uploaded when the
 * user is logged in and online.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.android.aspirin.common.util.AppInfoHelper;
import cn.sylatec.android.aspirin.common.util.NetUtil;
import cn.sylatec.android.aspirin.dao.box.BoxDrugDao;
import cn.sylatec.android.aspirin.dao.record.DrugRecordDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.presenter.FamilyDrugPresenter;
import cn.sylatec.android.aspirin.presenter.impl.FamilyDrugPresenterImpl;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.helper.DrugBoxSyncHelper;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.helper.DrugListCallback;
import cn.sylatec.android.aspirin.ui.adapter.BoxDrugActionListener;
import cn.sylatec.android.aspirin.ui.adapter.BoxDrugAdapter;
import cn.sylatec.android.aspirin.ui.adapter.BoxDrugItemListener;
import cn.sylatec.android.aspirin.ui.adapter.CommonDrugActionListener;
import cn.sylatec.android.aspirin.ui.adapter.CommonDrugAdapter;
import cn.sylatec.android.aspirin.ui.adapter.CommonDrugItemListener;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.android.aspirin.ui.view.DrugListView;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 药箱详情
 *
 */
public class IOftenDrugActivity extends BaseActivity implements DrugListView {
    private Toolbar toolbar;

    private TextView boxTitle;
    private RecyclerView boxList;
    private RelativeLayout addDrugLayout;

    //常用药列表
    private TextView commonTitle;
    private RecyclerView commonList;

    /**
     * Package-visible, so the helper classes in this package that receive this activity can use
     * them.
     */
    ListPopupWindow boxPopup;
    ListPopupWindow commonPopup;
    private String[] boxMenuItems;
    String[] commonMenuItems; // 常用药品列表项

    private List<DrugItem> drugs;

    private BoxDrugAdapter boxAdapter;
    private CommonDrugAdapter commonAdapter;
    FamilyDrugPresenter presenter;

    /**
     * These listener objects are created by field initializers, so they exist before initViews
     * wires them to views and adapters.
     */
    private View.OnClickListener addClickListener = new AddDrugClickListener(this);

    private CommonDrugActionListener boxListener = new CommonDrugActionHandler(this);

    private CommonDrugItemListener commonListener = new CommonDrugItemHandler(this);

    private BoxDrugActionListener boxActionListener = new BoxDrugActionHandler(this);

    private BoxDrugItemListener boxItemListener = new BoxDrugItemHandler(this);

    DrugListCallback boxDataCallback = new BoxDrugListCallback(this);

    DrugListCallback commonDataCallback = new CommonDrugListCallback(this);

    /**
     * toolbar菜单
     */
    private OnMenuItemClickListener menuItemListener = new OftenDrugMenuListener(this);

    final void showShareDialog() {
        String title = getString(R.string.share_standing_drug_title);
        String url = String.format(getString(R.string.share_standing_drug_url));
        url += "?source=Android";
        // Passes an image, the title, a signature line, the link, and a combined text of title,
        // link and signature. Share outcomes go to shareListener.
        ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(
                "http://assets.example/app/drugs2/img/108.png?t=1435482057848", title, "分享自 @健康助手", url,
                title + " " + url + " 分享自 @健康助手"); // 传入分享内容
        shareDialog.setSianWBShareType(2);
        shareDialog.setDXYListener(shareListener);
        shareDialog.show(getSupportFragmentManager(), "OftenDrugActivity");
    }

    private DxyShareListener shareListener = new OftenDrugShareListener(this);

    void showBoxPopup(DrugItem drug, View anchor) {
        // The item listener is rebuilt on each call around the tapped drug, so the single popup
        // acts on whichever row opened it.
        boxPopup.setOnItemClickListener(new BoxPopupItemClickListener(this, drug));
        boxPopup.setAnchorView(anchor);
        boxPopup.show();
    }

    void showCommonPopup(DrugItem drug, View anchor) {
        commonPopup.setOnItemClickListener(new CommonPopupItemClickListener(this, drug));
        commonPopup.setAnchorView(anchor);
        // Unlike the box popup, this one is shown 100 ms later by ShowCommonPopupRunnable rather
        // than at once.
        anchor.postDelayed(new ShowCommonPopupRunnable(this), 100L);
    }

    /**
     * Runs on every onCreate and changes nothing when no record exists under the old id. The
     * reinserted item keeps all its other fields.
     */
    private void updateDrugRecord() {
        // 将编号 125328 的药品记录改为 77601
        DrugItem drug = DrugRecordDao.getInstance(context).findById(125328);
        if (drug != null) {
            DrugRecordDao.getInstance(context).deleteById(125328);
            drug.id = 77601;
            DrugRecordDao.getInstance(context).insert(drug);
        }
    }

    /**
     * 在此初始化 presenter
     */
    private void initViews() {
        // The presenter is created first, but its loads run only at the end, after both adapters
        // exist for the show callbacks to fill.
        presenter = new FamilyDrugPresenterImpl(context, this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_often_drug);
        toolbar.setTitle(getString(R.string.action_bar_otcmodification_title));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        boxTitle = (TextView) findViewById(R.id.box_title);
        boxList = (RecyclerView) findViewById(R.id.box_list);
        addDrugLayout = (RelativeLayout) findViewById(R.id.add_drug_layout);

        commonTitle = (TextView) findViewById(R.id.common_title);
        commonList = (RecyclerView) findViewById(R.id.common_list);

        addDrugLayout.setOnClickListener(addClickListener);

        boxList.setLayoutManager(new LinearLayoutManager(context));
        commonList.setLayoutManager(new LinearLayoutManager(context));
        boxMenuItems = context.getResources().getStringArray(R.array.oftendrug_popup_box_array);
        commonMenuItems = context.getResources().getStringArray(R.array.oftendrug_popup_common_array);

        // Both adapters start on this one empty list until the presenter's results arrive through
        // setDrugs.
        drugs = new ArrayList<>();
        boxAdapter = new BoxDrugAdapter(context, drugs, false, boxItemListener, boxActionListener);
        commonAdapter = new CommonDrugAdapter(context, drugs, true, commonListener, boxListener);

        commonList.setAdapter(commonAdapter);
        boxList.setAdapter(boxAdapter);

        presenter.loadBoxDrugs();
        presenter.loadCommonDrugs();
        presenter.loadReminders();
    }

    /**
     * Built on each onStart, so a fresh popup replaces the previous one. It needs boxMenuItems
     * from initViews. The width of 300 is in pixels.
     */
    private void initBoxPopup() {
        boxPopup = new ListPopupWindow(this);
        boxPopup.setAdapter(new ArrayAdapter<String>(context, R.layout.list_item, boxMenuItems));
        boxPopup.setWidth(300);
        boxPopup.setModal(true);
    }

    /**
     * Same setup as the box popup, over commonMenuItems.
     */
    private void initCommonPopup() {
        commonPopup = new ListPopupWindow(this);
        commonPopup.setAdapter(new ArrayAdapter<String>(context, R.layout.list_item, commonMenuItems));
        commonPopup.setWidth(300);
        commonPopup.setModal(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_often_drug);
        // Runs before initViews, and so before the presenter loads anything.
        updateDrugRecord();
        ShareManager.getInstance().init(this);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ioften_drug, menu);
        // Returning true shows the inflated toolbar menu. Item clicks go to menuItemListener, set
        // in initViews.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        initBoxPopup();
        initCommonPopup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 1024 request answered with result 2048 is handled here.
        if (requestCode == 1024 && resultCode == 2048) {
            // 注意回复Result是2048
            DrugItem drugItem = (DrugItem) data.getSerializableExtra("DrugItem");
            // Duplicates are detected by drug id. A new drug is stored with the value 1 and the
            // box list is reloaded. The upload runs only when logged in with the network
            // available; otherwise the drug stays local.
            if (!BoxDrugDao.getInstance(context).contains(drugItem.id)) {
                BoxDrugDao.getInstance(context).insert(drugItem, 1);
                presenter.loadBoxDrugs();
                if (AppInfoHelper.isLoggedIn(context) && NetUtil.isNetworkAvailable(context)) {
                    DrugBoxSyncHelper.uploadDrug(context, drugItem, null);
                }
            } else {
                showToast("该药品已在药箱中，请勿重复添加！");
            }

        }
    }

    @Override
    public void showBoxDrugs(String title, List<DrugItem> drugs) {
        boxTitle.setText(title);
        // Height is 72 dp per drug converted to pixels; for example, three drugs give 216 dp and
        // an empty list gets height 0.
        boxList.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            AppInfoHelper.dip2px(context, drugs.size() * 72)));
        boxAdapter.setDrugs(drugs);
    }

    @Override
    public void showCommonDrugs(String title, List<DrugItem> drugs) {
        commonTitle.setText(title);
        // Sized the same way as the box list, 72 dp per drug.
        commonList.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            AppInfoHelper.dip2px(context, drugs.size() * 72)));
        commonAdapter.setDrugs(drugs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two trackers record this page, each with its own key, and onPause ends both.
        MobclickAgent.onPageStart("Page_standing_drugs");
        AspirinApplication.currentPage = "app_p_my_family_drugsBox";
        Analytics.onPageStart(this, "app_p_my_family_drugsBox");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_standing_drugs");
        Analytics.onPageEnd(this, "app_p_my_family_drugsBox");
    }
}
