/*
 * Shows the full detail of one drug in an expandable list. onCreate inflates the layout and calls
 * initViews, which reads the drug ID, counts, name, title and summary from the "drug" intent extra
 * (a DrugInfo or a Drug). It enables the first and second buttons only when the related count is
 * non-zero, then looks up "drug" + drugId in CacheStore. A hit is deserialized and bound at once
 * and marks the drug as a favorite; a miss starts a DrugLoadTask that reports to loadCallback.
 * bindDrug turns a Drug into labelled rows, a header and an adapter, or shows the empty view when
 * the drug is null.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.task.DrugLoadTask;
import cn.sylatec.android.aspirin.ui.activity.BaseDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugDetailAdapter;
import cn.sylatec.android.data.cache.CacheStore;
import cn.sylatec.sso.util.SerializeUtil;

import java.io.Serializable;

/**
 * 药品详情Activity
 */
public class DrugDetailActivity extends BaseDetailActivity {

    /**
     * 是否是收藏
     */
    boolean isFavorite = false;

    /**
     * 药品名称
     */
    String drugName;

    /**
     * 标题
     */
    String title;

    /**
     * 简介
     */
    String summary;

    /**
     * Actionbar标题类型
     */
    int actionBarType;

    /**
     * 药品ID
     */
    int drugId;

    /**
     * top上的标题TextView
     */
    private TextView titleView;

    /**
     * 药品
     */
    Drug drug;

    /**
     * 药品缓存
     */
    CacheStore drugCache;

    /**
     * 回调接口，加载药品详情
     */
    DrugLoadCallback loadCallback = new DetailLoadListener(this);

    /**
     * Built only on a cache miss in initViews. It stays null when the drug came from the cache.
     */
    AspirinParams params;

    /**
     * 列表控件
     */
    private ExpandableListView listView;

    /**
     * 数据适配器
     */
    private DrugDetailAdapter detailAdapter;

    /**
     * top收藏按钮
     */
    ImageButton favoriteButton;

    /**
     * Bound to btn_detail_org1 in initViews, and enabled only when count is above zero.
     */
    private ImageButton secondButton;

    /**
     * Bound to btn_detail_org2 in initViews, and enabled only when stockCount is above zero.
     */
    private ImageButton firstButton;

    /**
     * Copied from the intent extra, with values of zero or less stored as 0. A value of 0 disables
     * firstButton.
     */
    int stockCount;

    /**
     * Clamped the same way as stockCount. A value of 0 disables secondButton.
     */
    int count;

    /**
     * top按钮点击事件监听
     */
    private View.OnClickListener clickListener = new DetailFavoriteClickListener(this);

    private View buildHeaderView(Drug drug) {
        // Inflated without a parent because it becomes a list header. The seller line is always
        // hidden in this header.
        View headerView = inflater.inflate(R.layout.item_light_drug_list, null);
        headerView.setBackgroundResource(R.drawable.expandable_list_selector);
        TextView sellerNames = (TextView) headerView
                .findViewById(R.id.tv_drug_seller);
        sellerNames.setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) headerView
                .findViewById(R.id.item_layout);
        if (drug.hasTags()) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        TextView nameView = (TextView) headerView
                .findViewById(R.id.tv_drug_name);
        ImageView iconView = (ImageView) headerView.findViewById(R.id.img_drug);
        TextView categoryView = (TextView) headerView
                .findViewById(R.id.tv_drug_category);
        // The name comes from the drugName field set in initViews from the intent extra, not from
        // the drug argument.
        nameView.setText(drugName);
        nameView.setTextColor(getResources().getColor(R.color.black_text));
        // The prescription flag chooses both the icon and one of two fixed category labels.
        if (drug.isPrescription()) {
            iconView.setBackgroundResource(R.drawable.ic_drug_rx_small);
            categoryView.setText("\u5904\u65b9\u836f");
        } else {
            iconView.setBackgroundResource(R.drawable.ic_drug_o_small);
            categoryView.setText("\u975e\u5904\u65b9\u836f");
        }
        return headerView;
    }

    /**
     * 绑定数据
     */
    void bindDrug(Drug drug) {
        // A null drug leaves the favorite button unclickable and shows the empty view with a
        // DrugDetailCallback bound to this activity.
        if (drug != null) {
            // Rows are added in this fixed order, before the adapter is built from groups and
            // children.
            addRow("\u836f\u54c1\u540d\u79f0", drug.getName());
            addRow("\u5546\u54c1\u540d", drug.getTradeName());
            addRow("\u82f1\u6587\u540d\u79f0", drug.getEnglishName());
            addRow("\u6c49\u8bed\u62fc\u97f3", drug.getPinyin());
            addRow("\u89c4\u683c", drug.getSpec());
            addRow("\u5242\u578b", drug.getDosageForm());
            addRow("\u6210\u5206", drug.getIngredients());
            addRow("\u9002\u5e94\u75c7", drug.getIndications());
            addRow("\u7528\u6cd5\u7528\u91cf", drug.getUsage());
            addRow("\u4e0d\u826f\u53cd\u5e94", drug.getAdverseReactions());
            addRow("\u7981\u5fcc", drug.getContraindications());
            addRow("\u6ce8\u610f\u4e8b\u9879", drug.getNotes());
            addRow("\u5b58\u50a8", drug.getStorage());
            addRow("\u513f\u7ae5\u7528\u91cf", drug.getChildDose());
            addRow("\u8001\u4eba\u7528\u91cf", drug.getElderlyDose());
            addRow("\u5b55\u5987\u7528\u91cf", drug.getPregnancyDose());
            addRow("\u5206\u5b50\u5f0f", drug.getMolecularFormula());
            addRow("\u5206\u5b50\u91cf", drug.getMolecularWeight());
            addRow("\u5f62\u72b6", drug.getShape());
            addRow("\u836f\u7406\u4f5c\u7528", drug.getPharmacology());
            addRow("\u836f\u4ee3\u52a8\u529b\u5b66", drug.getPharmacokinetics());
            addRow("\u76f8\u4e92\u4f5c\u7528", drug.getInteractions());
            addRow("\u836f\u7269\u8fc7\u91cf", drug.getOverdose());
            addRow("\u6709\u6548\u671f", drug.getExpiry());
            // The header is added before setAdapter, because older ListView versions reject
            // addHeaderView once an adapter is set.
            listView.addHeaderView(buildHeaderView(drug));
            detailAdapter = new DrugDetailAdapter(groups, children, inflater,
                    context);
            listView.setAdapter(detailAdapter);
            // Expands every group index from 0 to groups.size() - 1, so all sections start open.
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                listView.expandGroup(i);
            }
            // The favorite button becomes clickable only once a non-null drug has been bound.
            favoriteButton.setClickable(true);
            showView(listView);
        } else {
            favoriteButton.setClickable(false);
            showEmpty(listView, new DrugDetailCallback(this));
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        setActionBar(ActionBarHelper.create(actionBarType));
        Serializable drugExtra = getIntent().getSerializableExtra("drug");
        // Only these two extra types are read. Anything else leaves drugId, the counts and the
        // texts at their defaults, so the cache key becomes "drug0".
        if (drugExtra instanceof DrugInfo) {
            DrugInfo info = (DrugInfo) drugExtra;
            // Values of zero or below become 0. For example, a drug ID of -5 is stored as 0.
            drugId = info.getDrugId() > 0 ? info.getDrugId() : 0;
            count = info.getCount() > 0 ? info.getCount() : 0;
            stockCount = info.getStockCount() > 0 ? info.getStockCount() : 0;
            drugName = info.getDrugName();
            title = info.getTitle();
            summary = info.getSummary();
        } else if (drugExtra instanceof Drug) {
            Drug info = (Drug) drugExtra;
            drugId = info.getDrugId() > 0 ? info.getDrugId() : 0;
            count = info.getCount() > 0 ? info.getCount() : 0;
            stockCount = info.getStockCount() > 0 ? info.getStockCount() : 0;
            drugName = info.getDrugName();
            // For a Drug, the title comes from the trade name; for a DrugInfo it comes from
            // getTitle.
            title = info.getTradeName();
            summary = info.getSummary();
        }
        listView = (ExpandableListView) findViewById(R.id.lv_detail_level01);
        titleView = (TextView) findViewById(R.id.tv_title_detail_common);
        firstButton = (ImageButton) findViewById(R.id.btn_detail_org2);
        secondButton = (ImageButton) findViewById(R.id.btn_detail_org1);
        favoriteButton = (ImageButton) findViewById(R.id.btn_detail_org0);
        drugCache = CacheStore.getInstance(context);
        // A disabled button gets a different image and no listener. Enabled buttons share
        // clickListener with the favorite button.
        if (stockCount == 0) {
            firstButton.setClickable(false);
            firstButton.setImageResource(R.drawable.btn_cart_big_unuseful);
        } else {
            firstButton.setClickable(true);
            firstButton.setOnClickListener(clickListener);
        }
        if (count == 0) {
            secondButton.setClickable(false);
            secondButton.setImageResource(R.drawable.btn_share_big_unuseful);
        } else {
            secondButton.setClickable(true);
            secondButton.setOnClickListener(clickListener);
        }
        // Called before the cache check, so the list is set up before bindDrug can run on the
        // cache path.
        setupList(R.id.layout_drug_detail, listView);
        favoriteButton.setOnClickListener(clickListener);
        titleView.setText(title);
        // HomeChestActivity lists every entry of a CacheStore also obtained through getInstance. A
        // hit here marks the drug as a favorite and avoids any network request.
        if (drugCache.contains("drug" + drugId)) {
            favoriteButton.setImageResource(R.drawable.btn_org_sub_big_active);
            isFavorite = true;
            drug = (Drug) SerializeUtil.deserialize(drugCache.get("drug"
                    + drugId));
            bindDrug(drug);
        } else {
            favoriteButton.setImageResource(R.drawable.btn_org_sub_big_unuseful);
            params = new AspirinParams();
            params.drugId = drugId;
            // Uses searchType 1 here, against 3 in DrugPriceListActivity; sourceType is 1 in both.
            params.searchType = 1;
            params.sourceType = 1;
            // The task runs asynchronously, and its result goes to loadCallback rather than being
            // bound here.
            new DrugLoadTask(loadCallback, new ApiClient(context), dialogContext)
                    .execute(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.activity_drug_detail);
        initViews();
    }
}
