/*
 * Shows a drug's instruction manual: the title comes from intent extras, then the manual is
 * requested and each info entry is drawn as a titled HTML section inside infoContainer. onCreate
 * runs readIntentData, initViews and then requestManual. initViews computes favorite from local
 * drug boxes and collections before the options menu reads it to choose its icon. Text size
 * switches between 16 and 22 sp. It is stored in AppPreferences and read back for each section
 * created. A result with request code 105 and result code 20000 opens the drug advisory screen
 * when the user is logged in.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.diseasecollection.DiseaseCollectionDao;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.dao.drugcollection.DrugCollectionDao;
import cn.sylatec.android.aspirin.dao.drugitem.DrugItemDao;
import cn.sylatec.android.aspirin.entity.drug.DrugInfoItem;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.settings.AppPreferences;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.helper.ArticleCallback;
import cn.sylatec.android.aspirin.ui.activity.article.helper.ArticleManager;
import cn.sylatec.android.aspirin.ui.activity.drugadvisory.DrugAdvisoryActivity;
import cn.sylatec.android.aspirin.ui.fragment.FavoriteListener;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.network.RequestManager;
import cn.sylatec.sso.v2.SsoAccount;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DrugDetailManualActivity extends BaseActivity implements FavoriteListener {
    DrugItem drugItem;
    int drugId;
    String showName;
    String company;
    private String source;
    private Toolbar toolbar;
    private TextView titleView;
    private LinearLayout infoContainer;
    List<DrugInfoItem> infoList;
    private MenuItem favoriteItem;
    private LinearLayout imageContainer;
    private boolean favorite = false;
    /**
     * Static, so all instances share it; createItemView reloads it from preferences and
     * refreshInfo toggles it.
     */
    private static int textSize = 16;
    /**
     * Passed to Html.fromHtml so that images in section content are loaded through it.
     */
    Html.ImageGetter imageGetter = new DrugImageGetter(this);
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new MenuItemClickListener(this);

    /**
     * Inflates one drug_item row with no parent, sets both texts to the stored size, wraps the
     * name in 【】 and renders the content as HTML. It also points imageContainer at this row's
     * container, so addLargeImageLink adds to the most recently created row.
     */
    private View createItemView(String name, String content) {
        Log.e("","name: " + name + ", \ncontent: " + content);
        View convertView = LayoutInflater.from(context).inflate(R.layout.drug_item, null);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        HtmlTextView contentView = (HtmlTextView) convertView.findViewById(R.id.content);
        imageContainer = (LinearLayout) convertView.findViewById(R.id.largeImageContainer);
        // Read on every row so new rows follow the size that refreshInfo last stored.
        textSize = AppPreferences.getInstance(context).getTextSize();
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        nameView.setText("【" + name + "】");
        contentView.setText(Html.fromHtml(content, imageGetter, null));
        return convertView;
    }

    /**
     * Processes entries in list order. For engName, cnName, commonName, usage it adds two
     * sections: "药品名称" holding three name lines, then usage. Names are added to the page only when
     * commonName arrives, so a list without commonName shows no name section.
     */
    void addInfoRows(List<DrugInfoItem> list) {
        // the English, Chinese and common names are collected into one section
        StringBuffer stringBuffer = new StringBuffer();
        for (DrugInfoItem item : list) {
            if (item.key.equals("engName")){
                stringBuffer.append(item.label + ": " + item.value + "<br/>");
                continue;
            }
            if (item.key.equals("cnName")){
                stringBuffer.append(item.label + ": " + item.value + "<br/>");
                continue;
            }
            if (item.key.equals("commonName")){
                stringBuffer.append(item.label + ": " + item.value);
                infoContainer.addView(createItemView("药品名称", stringBuffer.toString()));
                continue;
            }
            infoContainer.addView(createItemView(item.label, item.value));
        }
    }

    /**
     * Adds a clickable icon-and-text row that hands url to an ImageClickListener. It needs
     * createItemView to have run first, because imageContainer is set only there.
     */
    void addLargeImageLink(String url) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Padding values are in pixels, not dp.
        layout.setPadding(0,35,0,35);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon);
        layout.addView(icon);

        TextView text = new TextView(context);
        text.setText("点击查看大图");
        text.setPadding(20,0,0,0);
        text.setTextColor(getResources().getColor(R.color.color_link));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        layout.addView(text);
        layout.setOnClickListener(new ImageClickListener(this,url));
        imageContainer.addView(layout);

        // The container is shown once it holds a link.
        imageContainer.setVisibility(View.VISIBLE);
    }

    private void readIntentData() {
        if (getIntent() != null) {
            drugItem = (DrugItem) getIntent().getSerializableExtra("DrugItem");
            // Defaults to 0 when the extra is absent, which makes checkFavorite return without
            // looking anything up.
            drugId = getIntent().getIntExtra("id", 0);
            showName = getIntent().getStringExtra("showName");
            company = getIntent().getStringExtra("company");
            source = getIntent().getStringExtra("source");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.drug_detail_manual_title));
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_link));
        setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_corner);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView = (TextView) findViewById(R.id.title);
        infoContainer = (LinearLayout) findViewById(R.id.infoContainer);

        titleView.setText(showName);

        // Runs here so favorite is settled before onCreateOptionsMenu reads it.
        checkFavorite();
    }

    private void requestManual() {
        RequestManager.add(new ManualRequest(this,
                1,
                getNoDataText(),
                new ManualSuccessListener(this),
                new ManualErrorListener(this)));
    }

    final String getDefaultTitle() {
        return "";
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    private String getNoDataText() {
        return getString(R.string.error_view_text);
    }

    /**
     * Only ever sets favorite to true and never clears it. The box loop stops at the first box
     * that holds the drug, but the two collection lookups still run afterwards.
     */
    private void checkFavorite() {
        if (drugId == 0)
            return;
        // the drug counts as saved if it is in any drug box or in either collection
        List<DrugBox> list = DrugBoxDao.getInstance(context).getAll();
        for (DrugBox box : list) {
            boolean inBox = DrugItemDao.getInstance(context).isInBox(Long.valueOf(box.createTime), drugId);
            if (inBox) {
                favorite = inBox;
                break;
            }
        }
        boolean collected = DrugCollectionDao.getInstance(context).isCollected(drugId);
        if (collected){
            favorite = true;
        }
        boolean collected2 = DiseaseCollectionDao.getInstance(context).isCollected(drugId);
        if (collected2){
            favorite = true;
        }
    }

    /**
     * An empty or null infoList returns before the toggle, so the size stays the same. Otherwise
     * 16 becomes 22, and 22 or any other value becomes 16. The new size is stored before the rows
     * are rebuilt, so createItemView picks it up.
     */
    final void refreshInfo() {
        if (infoList == null || infoList.size() <= 0) return;
        // This also removes every row's image container, together with any links added to them.
        infoContainer.removeAllViews();
        // switch between the normal and the large text size
        textSize = textSize == 16 ? 22 : 16;
        AppPreferences.getInstance(context).setTextSize(textSize);
        StringBuffer stringBuffer = new StringBuffer();
        for (DrugInfoItem item : infoList) {
            if (item.key.equals("engName")){
                stringBuffer.append(item.label + ": " + item.value + "<br/>");
                continue;
            }
            if (item.key.equals("cnName")){
                stringBuffer.append(item.label + ": " + item.value + "<br/>");
                continue;
            }
            if (item.key.equals("commonName")){
                stringBuffer.append(item.label + ": " + item.value);
                infoContainer.addView(createItemView("药品名称", stringBuffer.toString()));
                continue;
            }
            infoContainer.addView(createItemView(item.label, item.value));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_detail_instructions);
        readIntentData();
        initViews();
        requestManual();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drug_detail_manual, menu);
        // Kept so setFavorite can change the icon later; until the menu exists, setFavorite does
        // nothing.
        favoriteItem = menu.findItem(R.id.drugDetailManualCollectSaveMenuItem);
        if (favorite) {
            favoriteItem.setIcon(R.drawable.icon_detail_collection_selected);
        } else {
            favoriteItem.setIcon(R.drawable.icon_detail_collection);
        }
        if (!TextUtils.isEmpty(source) && source.equals("vaccines")) {
            //用药指导显示接种疫苗点击过来的就隐藏右上角按钮
            MenuItem item = menu.findItem(R.id.drugDetailManualCollectRemindMenuItem);
            if (null != item) {
                item.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public void setFavorite(boolean isFav) {
        if (favoriteItem != null) {
            if (isFav) {
                favoriteItem.setIcon(R.drawable.icon_detail_collection_selected);
            } else {
                favoriteItem.setIcon(R.drawable.icon_detail_collection);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of codes is handled, and both login checks must pass; any other
        // result is ignored here.
        if (requestCode == 105 && resultCode == 20000) {
            if (AppUtils.isLogin(context) && SsoAccount.getInstance(context).isLogin()) {
                Intent intent = new Intent(context, DrugAdvisoryActivity.class);
                // Clears the shared ArticleManager callback before the advisory screen opens.
                ArticleManager.getInstance(context).setCallback((ArticleCallback) null);
                AVAnalytics.onEvent(context, "event_drug_counseling_drugs");
                MobclickAgent.onEvent(context, "event_drug_counseling_drugs");
                openActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the page-start event in onResume under the same name.
        MobclickAgent.onPageEnd("Page_drugs_instruction_detail");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_drugs_instruction_detail");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
