/*
 * Shows the user's drug box: three shortcut entries, a section of recommended drug groups, and a
 * section of the user's own saved drugs. onCreate binds views, builds the saved-drugs section with
 * a loading placeholder, and starts two DrugBoxPresenter requests. Their results come back through
 * getDrugBoxOftenDrugListSuccess and syncDrugBoxFamilySuccess, which rebuild the sections. The
 * last results stay in fields so later callbacks and duplicate checks can reuse them. New drugs
 * come from SearchDrugActivity through onActivityResult, and remark edits and deletions go through
 * dialogs that send a one-element JSON array to the presenter.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.DrugBoxEditBean;
import cn.sylatec.android.aspirin.bean.DrugBoxFamilyBean;
import cn.sylatec.android.aspirin.bean.DrugBoxOftenDrugBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.DrugBoxPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.android.aspirin.ui.activity.vaccine.VaccineListActivity;
import cn.sylatec.android.aspirin.ui.view.DrugBoxView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MyDrugBoxActivity extends BaseActivity implements DrugBoxView {

    /**
     * Last recommended groups from the presenter, null until the first list callback; kept so the
     * sync callback can redraw them with remarks merged in.
     */
    List<DrugBoxOftenDrugBean> drugBoxOftenDrugBeanList;
    /**
     * Saved drugs from the latest sync, null until it arrives; onActivityResult checks new picks
     * against it by drug ID.
     */
    List<DrugBoxFamilyBean.DataEntity> dataEntitys;
    /**
     * Saved-drugs section built once in addCustomDrugLayout; initCustomDrug only replaces the rows
     * inside its llContent.
     */
    LayoutItemDynamicView customLayoutItemDynamicView;
    @Bind(R.id.tv_medicine_box_remind)
    TextView tvMedicineBoxRemind;
    @Bind(R.id.tv_medicine_box_vaccine)
    TextView tvMedicineBoxVaccine;
    @Bind(R.id.tv_medicine_box_drug_exposure)
    TextView tvMedicineBoxDrugExposure;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.fl_medicine_box_often_drug)
    LinearLayout flMedicineBoxOftenDrug;
    @Bind(R.id.fl_medicine_box_custom_drug)
    LinearLayout flMedicineBoxCustomDrug;
    /**
     * Set in onCreate before addCustomDrugLayout, which is its first user.
     */
    private LayoutInflater mInflater;
    private DrugBoxPresenter mDrugBoxPresenter;
    private DrugBoxFamilyBean mDrugBoxFamilyBean;


    /**
     * Only resultCode 20002 is handled, read as a drug picked in search with a SearchDrugBean
     * under "data"; the request code is not checked. If the pick matches a saved drug, a toast
     * shows and nothing is sent, otherwise the pick goes to addCommonDrug.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20002) {
            SearchDrugBean searchDrugBean = data.getParcelableExtra("data");
            boolean isAdded = false;
            // Before the first sync dataEntitys is null, so the duplicate check is skipped and the
            // drug is always sent.
            if (dataEntitys != null) {
                for (DrugBoxFamilyBean.DataEntity dataEntity : dataEntitys) {
                    if (dataEntity.getDrugId() == searchDrugBean.getDrugId()) {
                        showToastMessage("已经添加过该药品，无需重复添加");
                        isAdded = true;
                        break;
                    }
                }
            }

            if (!isAdded) {
                // The request is the Gson form of an edit bean with an empty remark and the drug
                // ID as text, wrapped in brackets as a one-element JSON array; ID 42 becomes
                // infoId "42".
                DrugBoxEditBean editBean = new DrugBoxEditBean();
                editBean.setRemark("");
                editBean.setInfoId("" + searchDrugBean.getDrugId());
                Gson gson = new Gson();
                String jsonStr = gson.toJson(editBean);
                mDrugBoxPresenter.addCommonDrug("[" + jsonStr + "]");

                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_into_DrugsBox", "app_e_v5_DrugsBox_add_drugs");
            }

        }
    }

    /**
     * Order matters: the inflater and view binding must be in place before addCustomDrugLayout
     * uses mInflater and flMedicineBoxCustomDrug. The presenter is created only after that, and
     * the two requests start last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_my_drug_box);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.msg_my_drugbox));
        addCustomDrugLayout();
        mDrugBoxPresenter = new DrugBoxPresenter(mContext, this, "MyDrugBoxActivity");
        mDrugBoxPresenter.getDrugBoxRecommendOftenDrugList();
        mDrugBoxPresenter.synchronousOftenDrugData("","","","","");
    }

    /**
     * Shared handler for the three shortcut text views. Each case opens its screen and logs the
     * event to both analytics helpers, with the Dxy event filed under the drug box page name. An
     * ID not listed does nothing.
     */
    @OnClick({R.id.tv_medicine_box_remind, R.id.tv_medicine_box_vaccine, R.id.tv_medicine_box_drug_exposure})
    public void OnClick(TextView v) {
        switch (v.getId()) {
            case R.id.tv_medicine_box_remind:
                launchActivity(DoseReminderActivity.getCallingIntent(mContext));
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_DRUGBOX_REMINDER);
                DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_Msg_into_DrugsBox","app_e_v5_DrugsBox_into_Reminder");
                break;
            case R.id.tv_medicine_box_vaccine:
                launchActivity(VaccineListActivity.getCallingIntent(mContext));
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_into_vaccines");
                DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_Msg_into_DrugsBox","app_e_v5_DrugsBox_into_VaccineList");
                break;
            case R.id.tv_medicine_box_drug_exposure:
                launchActivity(FakeDrugActivity.getCallingIntent(mContext));
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_DRUGBOX_FAKEDRUGS);
                DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_Msg_into_DrugsBox","app_e_v5_DrugsBox_into_fakeDrug");
                break;
        }
    }

    /**
     * Builds the saved-drugs section from the same section layout the recommended groups use, with
     * fixed title and footer texts. Tapping the footer opens search with request code 1002, whose
     * result returns through onActivityResult. A loading view fills llContent until initCustomDrug
     * removes it.
     */
    private void addCustomDrugLayout() {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        View view = mInflater.inflate(R.layout.view_drug_box_drug_often_layout, null);
        flMedicineBoxCustomDrug.addView(view);
        customLayoutItemDynamicView = new LayoutItemDynamicView(view);
        customLayoutItemDynamicView.tvDrugBoxOftenItem.setText("自定义收藏药品");
        customLayoutItemDynamicView.tvMore.setText("搜索添加更多药品");

        customLayoutItemDynamicView.llLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivityForResult(SearchDrugActivity.getCallingIntent(mContext, "", 1002),
                        1002);
            }
        });

        View loadingView = mInflater.inflate(R.layout.view_page_loading, null);
        loadingView.setVisibility(View.VISIBLE);
        customLayoutItemDynamicView.llContent.addView(loadingView);
    }


    /**
     * Draws the groups with a null second argument, so no sync remarks are merged here; the list
     * is stored for the sync callback to redraw with remarks.
     */
    @Override
    public void getDrugBoxOftenDrugListSuccess(List<DrugBoxOftenDrugBean> list) {
        drugBoxOftenDrugBeanList = list;
        initRecommendDrug(drugBoxOftenDrugBeanList, null);
    }

    /**
     * A null bean leaves both sections untouched. Otherwise saved drugs are redrawn and the groups
     * are redrawn with the sync's recommended remarks; if the group list has not arrived yet,
     * initRecommendDrug draws nothing.
     */
    @Override
    public void syncDrugBoxFamilySuccess(DrugBoxFamilyBean drugBoxFamilyBean) {
        mDrugBoxFamilyBean = drugBoxFamilyBean;
        if (mDrugBoxFamilyBean != null) {
            dataEntitys = mDrugBoxFamilyBean.getData();
            initCustomDrug(dataEntitys);

            List<DrugBoxFamilyBean.RecommendedDataEntity> recommendedDataEntities = mDrugBoxFamilyBean.getRecommendedData();
            initRecommendDrug(drugBoxOftenDrugBeanList, recommendedDataEntities);
        }
    }

    /**
     * Replaces everything in the section's llContent, including the loading view, with one row per
     * saved drug; a null or empty list just clears it. A long press opens the add-remark/delete
     * menu, and a tap opens DrugMultipleActivity with the drug's ID, name and company.
     */
    private void initCustomDrug(List<DrugBoxFamilyBean.DataEntity> dataEntitys) {
        if (dataEntitys != null && dataEntitys.size() > 0) {
            customLayoutItemDynamicView.llContent.removeAllViews();
            for (final DrugBoxFamilyBean.DataEntity itemsEntity : dataEntitys) {
                View childView = mInflater.inflate(R.layout.view_drug_box_drug_list_item, null);
                final ListItemDynamicView listItemDynamicView = new ListItemDynamicView(childView);
                customLayoutItemDynamicView.llContent.addView(childView);
                listItemDynamicView.ivDrugBoxDrugName.setText(itemsEntity.getShowName());
                // An empty remark shows a prompt telling the user to long-press to add one.
                if (TextUtils.isEmpty(itemsEntity.getRemark())) {
                    listItemDynamicView.tvDrugBoxDrugRemark.setText("长按添加备注");
                } else {
                    listItemDynamicView.tvDrugBoxDrugRemark.setText(itemsEntity.getRemark());
                }

                listItemDynamicView.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showSelectDialog(itemsEntity);
                        return true;
                    }
                });

                listItemDynamicView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchActivity(DrugMultipleActivity.getCallingIntent(mContext, itemsEntity.getDrugId(), itemsEntity.getShowName(),
                                itemsEntity.getCompany()));
                    }
                });
            }
        }else{
            customLayoutItemDynamicView.llContent.removeAllViews();
        }
    }

    /**
     * Rebuilds the recommended section as one section view per group and one row per item in that
     * group. Nothing happens when the list is null or empty or when flMedicineBoxOftenDrug is
     * null, which is its state after unbind. With null recommendedDataEntities, remarks already on
     * the items are kept.
     */
    private void initRecommendDrug(final List<DrugBoxOftenDrugBean> list,
                                   List<DrugBoxFamilyBean.RecommendedDataEntity> recommendedDataEntities) {
        if (list != null && list.size() > 0 && flMedicineBoxOftenDrug != null) {
            flMedicineBoxOftenDrug.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                DrugBoxOftenDrugBean drugBoxOftenDrugBean = list.get(i);
                View view = mInflater.inflate(R.layout.view_drug_box_drug_often_layout, null);
                flMedicineBoxOftenDrug.addView(view);

                LayoutItemDynamicView layoutItemDynamicView = new LayoutItemDynamicView(view);
                layoutItemDynamicView.tvDrugBoxOftenItem.setText(String.format(getString(R.string.drug_box_often_title),
                        drugBoxOftenDrugBean.getTitle()));
                // Recommended groups hide the footer, which only the saved-drugs section uses.
                layoutItemDynamicView.llLoadmore.setVisibility(View.GONE);
                for (final DrugBoxOftenDrugBean.ItemsEntity itemsEntity : drugBoxOftenDrugBean.getItems()) {
                    if (recommendedDataEntities != null) {
                        // Remarks are matched by text: the recommended entry's drug ID becomes a
                        // string and is compared with the item's string ID, so 42 matches "42" but
                        // not "042". A match overwrites the item's remark in the stored list, so
                        // the remark also shows on later redraws.
                        for (DrugBoxFamilyBean.RecommendedDataEntity recommendedDataEntity : recommendedDataEntities) {
                            if (String.valueOf(recommendedDataEntity.getDrugId()).equals(itemsEntity.getDrugId())) {
                                itemsEntity.setRemark(recommendedDataEntity.getRemark());
                            }
                        }
                    }
                    View childView = mInflater.inflate(R.layout.view_drug_box_drug_list_item, null);
                    final ListItemDynamicView listItemDynamicView = new ListItemDynamicView(childView);
                    layoutItemDynamicView.llContent.addView(childView);

                    // Shows the Chinese name with the common name in brackets when there is one,
                    // e.g. name A and common name B give "A(B)".
                    String drugName = itemsEntity.getCnName();
                    if (!TextUtils.isEmpty(itemsEntity.getCommonName())) {
                        drugName += "(" + itemsEntity.getCommonName() + ")";
                    }
                    listItemDynamicView.ivDrugBoxDrugName.setText(drugName);

                    if (TextUtils.isEmpty(itemsEntity.getRemark())) {
                        listItemDynamicView.tvDrugBoxDrugRemark.setText("长按添加备注");
                    } else {
                        listItemDynamicView.tvDrugBoxDrugRemark.setText(itemsEntity.getRemark());
                    }

                    listItemDynamicView.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Edits the remark as a recommended drug and passes the current
                            // remark, so saving unchanged text sends nothing.
                            showEditDialog(true, itemsEntity.getDrugId(),
                                    itemsEntity.getRemark(), itemsEntity.getCnName(), itemsEntity.getType());
                            return true;
                        }
                    });

                    listItemDynamicView.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only type "1" items open the instructions screen, with the string ID
                            // parsed by Integer.valueOf, which throws on non-numeric text. Other
                            // types show a "no instructions yet" toast.
                            if (itemsEntity.getType().equals("1")) {
                                launchActivity(DrugMultipleActivity.getCallingIntent(mContext, Integer.valueOf(itemsEntity.getDrugId()), itemsEntity.getCnName(),
                                        ""));
                            } else {
                                showToastMessage("暂无说明书");
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Holds the views of one drug row; itemView keeps the row root for its click and long-click
     * listeners. As an inner class it keeps a reference to the activity.
     */
    public class ListItemDynamicView {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.iv_drug_box_drug_name)
        TextView ivDrugBoxDrugName;
        @Bind(R.id.tv_drug_box_drug_remark)
        TextView tvDrugBoxDrugRemark;
        @Bind(R.id.ll_content)
        LinearLayout llContent;

        public View itemView;

        public ListItemDynamicView(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds one section's views: its title, its content container for rows, and its footer with
     * that footer's text; itemView is the section root.
     */
    public class LayoutItemDynamicView {
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.ll_loadmore)
        LinearLayout llLoadmore;
        @Bind(R.id.tv_drug_box_often_item)
        TextView tvDrugBoxOftenItem;
        public View itemView;

        public LayoutItemDynamicView(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Two-item menu for a saved drug. Item 0 opens the remark editor, passing the ID and numeric
     * type as text and an empty name. Item 1 sends a deletion of the drug. Any exception while
     * building or showing the menu is caught and ignored, so no menu appears.
     */
    private void showSelectDialog(final DrugBoxFamilyBean.DataEntity entity) {
        try {
            MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(mContext);
            CharSequence[] items = {"添加备注", "删除"};
            materialDialog.items(items);
            materialDialog.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    switch (which) {
                        case 0:
                            showEditDialog(false, "" + entity.getDrugId(), entity.getRemark(), "", "" + entity.getType());
                            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_into_DrugsBox", "app_e_v5_DrugsBox_add_remark");
                            break;
                        case 1:
                            DrugBoxEditBean editBean = new DrugBoxEditBean();
                            editBean.setRemark(entity.getRemark());
                            editBean.setInfoId("" + entity.getDrugId());
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(editBean);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("[");
                            stringBuilder.append(jsonStr);
                            stringBuilder.append("]");
                            Logger.json(stringBuilder.toString());
                            // Type 1 goes to the common-drug delete and type 2 to the health-drug
                            // delete; any other type sends nothing, but the delete event is still
                            // logged.
                            if (entity.getType() == 1) {
                                mDrugBoxPresenter.deleteCommonDrug(stringBuilder.toString());
                            } else if (entity.getType() == 2) {
                                mDrugBoxPresenter.deleteHealthDrug(stringBuilder.toString());
                            }
                            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_into_DrugsBox", "app_e_v5_DrugsBox_delete_drugs");
                            break;
                    }
                }
            });
            materialDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Shows a text box prefilled with content. On OK, empty text or text equal to content sends
     * nothing. Otherwise the ID, name, type and new remark go as a one-element array: to
     * editedRecommandDrug for recommended drugs, and otherwise to addCommonDrug for type "1" or
     * addHealthDrug for type "2". Any exception while building the dialog is caught and ignored.
     */
    private void showEditDialog(boolean isRecommend, final String drugId, final String content, final String cnName, final String type) {
        try {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.view_scan_code_input, null);
            final EditText editText = (EditText) view.findViewById(R.id.et_scan_code_input);
            editText.setText(content);
            MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(mContext);
            materialDialog.title(R.string.tip_remark_input);
            materialDialog.customView(view, false);
            materialDialog.positiveColor(getResources().getColor(R.color.color_22b2a6));
            materialDialog.negativeColor(getResources().getColor(R.color.color_22b2a6));
            materialDialog.positiveText(R.string.button_ok);
            materialDialog.negativeText(R.string.cancel);
            materialDialog.callback(new MaterialDialog.ButtonCallback() {

                @Override
                public void onPositive(MaterialDialog dialog) {
                    // This is the same EditText as the outer one, found again through the dialog's
                    // custom view.
                    EditText editText = (EditText) dialog.getCustomView().findViewById(R.id.et_scan_code_input);
                    // The entered text is shown as a toast before the checks, so it appears even
                    // when nothing is sent.
                    Toast.makeText(mContext, editText.getText(), Toast.LENGTH_SHORT).show();
                    String remarks = editText.getText().toString();
                    if (TextUtils.isEmpty(remarks) || remarks.equals(content)) {
                        return;
                    }
                    DrugBoxEditBean editBean = new DrugBoxEditBean();
                    editBean.setInfoId(drugId);
                    editBean.setName(cnName);
                    editBean.setType(type);
                    editBean.setRemark(remarks);
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(editBean);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("[");
                    stringBuilder.append(jsonStr);
                    stringBuilder.append("]");
                    // Logs the single object, not the bracketed array that is sent.
                    Logger.json(jsonStr);
                    if (isRecommend) {
                        mDrugBoxPresenter.editedRecommandDrug(stringBuilder.toString());
                    } else {
                        if (type.equals("1")) {
                            mDrugBoxPresenter.addCommonDrug(stringBuilder.toString());
                        } else if (type.equals("2")) {
                            mDrugBoxPresenter.addHealthDrug(stringBuilder.toString());
                        }
                    }
                }


                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                }
            });
            materialDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Plain explicit intent with no extras; the screen loads its own data in onCreate.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MyDrugBoxActivity.class);
    }

    /**
     * Page timing starts in both analytics helpers on each resume and stops in onPause, so every
     * visible stretch is counted separately.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_MSG_INTO_DRUGBOX);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext,"app_p_v5_Msg_into_DrugsBox");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_MSG_INTO_DRUGBOX);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext,"app_p_v5_Msg_into_DrugsBox");
    }

    /**
     * Unbinding clears this activity's bound fields; the null check on flMedicineBoxOftenDrug in
     * initRecommendDrug then stops later callbacks from drawing. The row and section holders are
     * not unbound here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
