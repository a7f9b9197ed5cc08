/*
 * Shows the detail page of one health-food product. onCreate sets the layout and calls initViews,
 * which reads the "id" and "company" extras, wires the top bar and hides the header rows that do
 * not apply. It starts a DiseaseDetailTask only for a positive id. showDetail turns a fetched
 * HealthFoodDetail into labelled rows appended to the detail container. The favorite icon is set
 * by scanning every drug box's favorites for this id.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.db.dao.DrugBoxDao;
import cn.sylatec.android.db.dao.DrugFavoriteDao;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiRequest;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.api.model.HealthFoodDetail;
import cn.sylatec.android.aspirin.task.DiseaseDetailTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

import java.util.List;

/**
 * 保健品详情
 */
public class HealthFoodDetailActivity extends BaseActivity {

    /**
     * Stays -1 when the intent carries no "id" extra; that value blocks the detail request and is
     * also what the favorite scan looks for.
     */
    int healthFoodId;
    String company;
    TextView titleView;
    private TextView codeView;
    TextView infoView;
    private TextView dateView;
    TextView statusView;
    ImageButton favoriteButton;
    View headerLayout;

    ProgressCallback callback = new DetailProgressCallback(this);
    private LinearLayout detailContainer;
    HealthFoodDetail detail;

    private View.OnClickListener clickListener = new DetailClickListener(this);

    /**
     * Inflates one key/value row: the key is wrapped in 【】, so "保质期" shows as "【保质期】", and the
     * value is parsed with Html.fromHtml so markup in the text is rendered rather than shown raw.
     * Inflating with a null root drops the row root's layout attributes, so the container supplies
     * default layout parameters when the row is added.
     */
    private View createDetailItem(String key, String value) {
        View view = inflater.inflate(R.layout.item_drug_detail_normal, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView infoView = (TextView) view.findViewById(R.id.tv_content);
        titleView.setText("【" + key + "】");
        infoView.setText(Html.fromHtml(value));
        return view;
    }


    private void initViews() {
        // Must be read before initTopBar, because updateFavoriteState compares favorites against
        // this id.
        healthFoodId = getIntent().getIntExtra("id", -1);
        company = getIntent().getStringExtra("company");
        initTopBar();
        titleView = (TextView) findViewById(R.id.tv_product_name);
        codeView = (TextView) findViewById(R.id.tv_product_code);
        infoView = (TextView) findViewById(R.id.tv_company);
        dateView = (TextView) findViewById(R.id.tv_date);
        statusView = (TextView) findViewById(R.id.tv_health_status);
        headerLayout = findViewById(R.id.layout_header);
        View classView = findViewById(R.id.layout_src_system);
        View approvalNumberView = findViewById(R.id.layout_approval_number);
        View manufacturer = findViewById(R.id.layout_manufaturer);
        View supervision = findViewById(R.id.layout_supervision);
        View cureregion = findViewById(R.id.layout_cureregion);
        View publicationTime = findViewById(R.id.layout_publication_time);
        // Of the optional header rows only the publication time is shown; the code, class,
        // approval number, manufacturer, supervision and region rows are hidden.
        publicationTime.setVisibility(View.VISIBLE);
        detailContainer = (LinearLayout) findViewById(R.id.container);
        codeView.setVisibility(View.GONE);
        classView.setVisibility(View.GONE);
        approvalNumberView.setVisibility(View.GONE);
        manufacturer.setVisibility(View.GONE);
        supervision.setVisibility(View.GONE);
        cureregion.setVisibility(View.GONE);
        // Padding values are in pixels, so this inset is not scaled by screen density.
        detailContainer.setPadding(36, 6, 36, 0);
        // Ids of zero or below, including the -1 default, send no request, so the container stays
        // empty.
        if (healthFoodId > 0) {
            new DiseaseDetailTask(callback,new ApiRequest(context)).execute("3", "" + healthFoodId);
        }
    }

    /**
     * Appends one row per field in a fixed order, from product name down to assignee. A null
     * detail adds nothing, and rows are added without clearing the container, so each call adds to
     * any rows already there.
     */
    void showDetail(HealthFoodDetail detail) {
        if (detail != null) {
            // Every field is gated by AppUtil.isNotEmptyString, so a field that fails it produces
            // no row and no label appears without a value.
            if (AppUtil.isNotEmptyString(detail.getProductName())) {
                //产品名称
                View item = createDetailItem("产品名称", detail.getProductName());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getHealthFunction())) {
                //保健功能
                View item = createDetailItem("保健功能", detail.getHealthFunction());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getComponent())) {
                //功效成分/标志性成分含量
                View item = createDetailItem("功效成分/标志性成分含量", detail.getComponent());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getMainSource())) {
                //主要原料
                View item = createDetailItem("主要原料", detail.getMainSource());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getFitPeople())) {
                //适宜人群
                View item = createDetailItem("适宜人群", detail.getFitPeople());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getUnfitPeople())) {
                //不适宜人群
                View item = createDetailItem("不适宜人群", detail.getUnfitPeople());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getEatMethod())) {
                //食用方法及用量
                View item = createDetailItem("食用方法及用量", detail.getEatMethod());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getSpecification())) {
                //产品规格
                View item = createDetailItem("产品规格", detail.getSpecification());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getPeriodDate())) {
                //保质期
                View item = createDetailItem("保质期", detail.getPeriodDate());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getStorage())) {
                //储藏方法
                View item = createDetailItem("储藏方法", detail.getStorage());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getPrecautions())) {
                //注意事项
                View item = createDetailItem("注意事项", detail.getPrecautions());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getApproveDate())) {
                //批准日期
                View item = createDetailItem("批准日期", detail.getApproveDate());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getApproveCode())) {
                //批准文号
                View item = createDetailItem("批准文号", detail.getApproveCode());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getExpireDate())) {
                //有效期至
                View item = createDetailItem("有效期至", detail.getExpireDate());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getCancselDate())) {
                //注销日期
                View item = createDetailItem("注销日期", detail.getCancselDate());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getCancelReason())) {
                //注销原因
                View item = createDetailItem("注销原因", detail.getCancelReason());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getApplicationName())) {
                //申请人中文名称
                View item = createDetailItem("申请人中文名称", detail.getApplicationName());
                detailContainer.addView(item);
            }
            if (AppUtil.isNotEmptyString(detail.getAssignee())) {
                //受让方
                View item = createDetailItem("受让方", detail.getAssignee());
                detailContainer.addView(item);
            }
        }
    }

    /**
     * Back and favorite both go to the same click listener, and the home button is hidden.
     * updateFavoriteState runs last because it writes to favoriteButton, which is only assigned
     * here.
     */
    private void initTopBar() {
        View topBar = findViewById(R.id.top_bar_layout);
        ImageButton back = (ImageButton) topBar.findViewById(R.id.btn_back);
        favoriteButton = (ImageButton) topBar.findViewById(R.id.btn_collect);
        ImageButton home = (ImageButton) topBar.findViewById(R.id.btn_home);
        back.setOnClickListener(clickListener);
        favoriteButton.setOnClickListener(clickListener);
        home.setVisibility(View.GONE);
        updateFavoriteState();
    }

    /**
     * Loads every drug box and asks the favorites DAO for the ids stored under each box's
     * createTime. At the first box whose list contains healthFoodId, it sets the filled favorite
     * icon and stops the scan. If no box matches, or there are no boxes, the button keeps the
     * image from the layout.
     */
    private void updateFavoriteState() {
        List<DrugBox> drugBoxList = DrugBoxDao.getInstance(context).getAll();
        for (DrugBox drugBox : drugBoxList) {

            // healthFoodId is autoboxed to an Integer for contains, so it matches only list
            // elements that are equal Integers.
            if (DrugFavoriteDao.getInstance(context).forBox(drugBox.createTime).contains(healthFoodId) ) {
                favoriteButton.setImageResource(R.drawable.icon_favorite);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run after setContentView, since every findViewById there looks in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_food_detail_activity);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initViews();
    }
}
