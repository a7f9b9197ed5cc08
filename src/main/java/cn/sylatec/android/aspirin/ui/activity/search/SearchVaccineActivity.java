/*
 * Searches vaccines by keyword and lists the results, with each row opening VaccineDetailActivity.
 * onSearchClick writes the keyword into the toolbar search box, shows the loading panel, clears
 * the list and calls searchVaccine on the BaseApi. The listener then fills the list or shows a
 * no-result message, hiding the loader either way. Each search replaces the previous results, and
 * there is no paging.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SearchVaccineBean;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.vaccine.VaccineDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 疫苗搜索界面
 */
public class SearchVaccineActivity extends BaseActivity {

  /**
   * Vaccine search screen. If it is started with a "key" extra, it searches that keyword once,
   * when the window first gains focus.
   */
  private static final String TAG = SearchVaccineActivity.class.getSimpleName();

  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.load_icon)
  ImageView mLoadIcon;
  @Bind(R.id.ll_load)
  LinearLayout mLlLoad;
  @Bind(R.id.rv_list)
  RecyclerView mRvList;
  @Bind(R.id.blank_text)
  TextView mBlankText;
  @Bind(R.id.ll_blank)
  LinearLayout mLlBlank;

  private LinearLayoutManager mLinearLayoutManager;
  private ArrayList<SearchVaccineBean> list;
  private SearchVaccineViewAdapter mSearchVaccineViewAdapter;
  private BaseApi mBaseApi;
  /**
   * Keyword from the "key" extra, kept until the first focus gain uses it. It is null when the
   * extra is absent.
   */
  private String text;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_common);
    ButterKnife.bind(this);
    initToolBar(mToolbar);
    // 搜索框样式
    mToolbarView.setType(1);

    //列表初始化
    mLinearLayoutManager = new LinearLayoutManager(mContext);
    mRvList.setLayoutManager(mLinearLayoutManager);
    list = new ArrayList<>();
    mSearchVaccineViewAdapter = new SearchVaccineViewAdapter(this, list);
    mRvList.setAdapter(mSearchVaccineViewAdapter);
    // The API instance is obtained once here with this screen's TAG and reused for every search.
    mBaseApi = ApiImpl.getInstance(mContext, TAG);
    text = getIntent().getStringExtra("key");

    Glide.with(this).asGif().load(R.drawable.loading).into(mLoadIcon);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Searches the launch keyword once, the first time the window gains focus, then clears it so
    // later focus changes keep the user's current search.
    if (hasFocus && !TextUtils.isEmpty(text)) {
      onSearchClick(text);
      text = null;
    }
  }

  /**
   * Puts the keyword under "key", the name that onCreate reads back.
   */
  public static Intent getCallingIntent(Context context, String key) {
    Intent intent = new Intent(context, SearchVaccineActivity.class);
    intent.putExtra("key", key);
    return intent;
  }

  @Override
  public void onSearchClick(String text) {
    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_KEYWORD);
    // Sets the box text to the keyword and places the cursor after its last character, for example
    // at position 4 for a four-character keyword.
    mToolbarView.getSearchView().setEditText(text);
    mToolbarView.getSearchView().getEditText().setSelection(text.length());

    //开始加载
    mLlLoad.setVisibility(View.VISIBLE);
    mLlBlank.setVisibility(View.GONE);

    // Old rows are cleared before the request, so the list stays empty while loading and after a
    // failure.
    mSearchVaccineViewAdapter.clear();
    requestVaccine(text);
  }

  private void requestVaccine(final String text) {
    mBaseApi.searchVaccine(new ResponseListener<ArrayList<SearchVaccineBean>>() {
      @Override
      public void success(ArrayList<SearchVaccineBean> response) {

        // A null or empty response counts as no result.
        if (response != null && response.size() > 0) {
          mSearchVaccineViewAdapter.addList(response);
        } else {
          // The keyword is HTML-escaped before it is inserted into the no-result string, so text
          // such as "<b>" appears literally instead of being parsed by Html.fromHtml.
          mBlankText.setText(Html.fromHtml(getString(R.string.search_no_result, TextUtils.htmlEncode(text))));
          mLlBlank.setVisibility(View.VISIBLE);
        }
        mLlLoad.setVisibility(View.GONE);
      }

      @Override
      public void fail(String message) {
        // A failed request shows the same no-result message as an empty one.
        mLlLoad.setVisibility(View.GONE);
        mBlankText.setText(Html.fromHtml(getString(R.string.search_no_result, TextUtils.htmlEncode(text))));
        mLlBlank.setVisibility(View.VISIBLE);
      }
    }, text);
  }

  class SearchVaccineViewAdapter extends RecyclerViewCommonAdapter<SearchVaccineBean> {

    public SearchVaccineViewAdapter(Context mContext, ArrayList<SearchVaccineBean> list) {
      super(mContext, list, R.layout.view_search_drug_list_item);
    }

    @Override
    public void onListBindViewHolder(CommonViewHolder holder, final int position) {
      holder.setText(R.id.tv_title, getItem(position).getName()).setText(R.id.tv_sub_title,
          getItem(position).getInjection_times_desc());
      holder.setText(R.id.tv_social_security,
          getResources().getStringArray(R.array.vaccine_free_type)[getItem(position).getFee_type() - 1]);
      // Every row uses the same vaccine icon.
      holder.setImageRes(R.id.iv_icon, R.mipmap.search_vaccine);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the detail screen with the row's id and name.
          launchActivity(VaccineDetailActivity.getCallingIntent(mContext,
              getItem(position).getId(), getItem(position).getName()));
        }
      });
    }
  }
}
