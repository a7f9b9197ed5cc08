/*
 * Searches doctors by a text key and shows the results as a paged list that keeps loading as the
 * user scrolls. onCreate reads the key from the launching Intent and requests page 1,
 * onSearchClick starts a new search, and the scroll listener calls onRefresh for the next page
 * near the end of the list. Each request goes through DoctorPresenter; a successful response
 * becomes a PageBean that showList stores and appends, and failures go to showError. The key, the
 * isLoading flag and the last PageBean are shared by these paths, and responses for a key that is
 * no longer current are dropped.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.open.utils.Global;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

public class SearchDoctorActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.load_icon)
    ImageView loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    @Bind(R.id.blank_text)
    TextView blankText;
    @Bind(R.id.ll_blank)
    LinearLayout llBlank;
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Current search text: request callbacks compare their query against it to drop stale
     * responses, and onRefresh pages with it.
     */
    private String key;

    private SearchDoctorViewAdapter searchDoctorViewAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Prevents overlapping page loads. The scroll listener sets it before calling onRefresh, and
     * only showList and showError clear it. When there is no next page it stays set, so the end
     * footer is shown once and scrolling triggers no further loads until a later response resets
     * it.
     */
    private boolean isLoading = false;
    /**
     * Holds the most recently received page; onRefresh reads its index and next-page flag. The
     * adapter is constructed with the list of the initial empty instance.
     */
    private PageBean<SearchDoctorListBean.DataBean.ItemsBean> pageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        ButterKnife.bind(this);

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty key.
        key = getIntent().getStringExtra("key");

        initToolBar(toolbar);
        // Without a key the toolbar is put into type 1 and no request is made until onSearchClick
        // supplies text; with a key it gets a fixed left title.
        if (TextUtils.isEmpty(key))
            mToolbarView.setType(1);
        else
            mToolbarView.setLeftTitle("全部相关医生");


        pageBean = new PageBean<>();
        searchDoctorViewAdapter = new SearchDoctorViewAdapter(this, pageBean.getPageDatas(),
                R.layout.view_list_item_doctor2);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(searchDoctorViewAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the last visible position lies within the final two items: with
                // 10 items, position 8 passes because 8 > 7.
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && lastVisibleItem > totalItemCount - 3) {
                    // Only downward scrolls count, so callbacks with dy of 0 or upward scrolling
                    // never start a load.
                    if (dy > 0) {
                        isLoading = true;
                        onRefresh();
                    }
                }
            }


        });
        // Plays the loading GIF in the overlay icon; Glide ties this request to the activity's
        // lifecycle.
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);

        if (!TextUtils.isEmpty(key)) {
            request(key, 1);
        }
    }




    /**
     * Opens the screen and searches for key at once.
     */
    public static Intent getCallingIntent(Context context, String key) {
        Intent intent = new Intent(context, SearchDoctorActivity.class);
        intent.putExtra("key", key);
        return intent;
    }

    /**
     * Opens the screen without a key, so no search runs until onSearchClick.
     */
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, SearchDoctorActivity.class);
        return intent;
    }

    @Override
    public void onSearchClick(String text) {
        super.onSearchClick(text);
        // Ignores empty text and a repeat of the current key. Otherwise the key changes before the
        // request, so responses still pending for the old key are discarded, and the loading
        // overlay is shown again.
        if (!TextUtils.isEmpty(text) && !text.equals(key)) {
            key = text;
            llLoad.setVisibility(View.VISIBLE);
            request(text, 1);
        }
    }

    private void request(final String text, int pageIndex) {
        // Page 1 starts a fresh result set, so the existing rows are cleared when the call is made
        // rather than when the response arrives.
        if (pageIndex == 1 && searchDoctorViewAdapter != null) {
            searchDoctorViewAdapter.clear();
        }
        DoctorPresenter doctorPresenter = new DoctorPresenter(mContext);
        // Asks for pages of 10 doctors each.
        doctorPresenter.getDoctorListByQuery(text, pageIndex, 10, new ResponseListener<SearchDoctorListBean>() {
            @Override
            public void success(SearchDoctorListBean response) {
                // Drops a response whose query is no longer the current key, for example when a
                // new search began while this page was loading; the newer request is left to reset
                // the overlay and isLoading.
                if (!text.equals(key)) {
                    return;
                }
                // Any exception while reading the response, such as a null data section, is
                // handled through showError instead of propagating.
                try {
                    PageBean<SearchDoctorListBean.DataBean.ItemsBean> pageBean = new PageBean<>();
                    pageBean.setPageIndex(response.getData().getPage_index());
                    pageBean.setPageSize(response.getData().getItems_per_page());
                    pageBean.setTotalRecords(response.getData().getTotal_items());
                    pageBean.setPageDatas(AppUtils.convertArrayList(response.getData().getItems()));
                    showList(pageBean);
                } catch (Exception e) {
                    showError();
                }
            }

            @Override
            public void fail(String message) {
                showError();
            }
        });
    }


    private void onRefresh() {
        // Requests the page after the last received one (index 2 after page 1) and shows a
        // progress footer meanwhile. With no further page it shows the end footer instead and
        // leaves isLoading set.
        if (pageBean.getIsHaveNextPage()) {
            searchDoctorViewAdapter.showFootProgress();
            request(key, pageBean.getPageIndex() + 1);
        } else {
            searchDoctorViewAdapter.showFootLoadEnd();
        }
    }

    private void showList(PageBean<SearchDoctorListBean.DataBean.ItemsBean> pageBean) {
        llLoad.setVisibility(View.GONE);
        isLoading = false;
        // The new page replaces the stored PageBean, so the next onRefresh continues from its
        // index. Its items are appended rather than substituted, because request already cleared
        // the list for page 1.
        this.pageBean = pageBean;
        // An empty page adds no rows, but the overlay is still hidden and the loading flag cleared
        // above.
        if (this.pageBean.getPageDatas().size() > 0) {
            searchDoctorViewAdapter.addList(pageBean.getPageDatas());
        }
    }

    /**
     * Keeps any rows already shown, hides the loading overlay and replaces the footer.
     */
    private void showError() {
        llLoad.setVisibility(View.GONE);
        isLoading = false;
        searchDoctorViewAdapter.showFootLoadEnd();
    }


    class SearchDoctorViewAdapter extends RecyclerViewCommonAdapter<SearchDoctorListBean.DataBean.ItemsBean> {

        public SearchDoctorViewAdapter(Context mContext, List<SearchDoctorListBean.DataBean.ItemsBean> list, int layoutResId) {
            super(mContext, list, layoutResId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            final SearchDoctorListBean.DataBean.ItemsBean itemsBean = getItem(position);
            ImageView iconView = (ImageView) holder.getView(R.id.iv_doctor_avatar);
            ImageView vipView = (ImageView) holder.getView(R.id.iv_doctor_vip);
            RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_doctor);
            TextView nameView = (TextView) holder.getView(R.id.tv_doctor_name);
            TextView priceView = (TextView) holder.getView(R.id.tv_doctor_price);
            TextView sectionView = (TextView) holder.getView(R.id.tv_doctor_section);
            TextView hospitalView = (TextView) holder.getView(R.id.tv_doctor_hospital);
            TextView questionNumView = (TextView) holder.getView(R.id.tv_doctor_answer_count);
            TextView cityTagView = (TextView) holder.getView(R.id.tv_city_tag);
            TextView doctorDiseaseTagsView = (TextView) holder.getView(R.id.tv_disease_tags);
            TextView doctorStatCountView = (TextView) holder.getView(R.id.tv_doctor_stat_count);
            TagGroup doctorTagsView = (TagGroup) holder.getView(R.id.tag_doctor_tags);
            holder.getView(R.id.tv_disease_tagView);

            //设置头像
            Glide.with(Global.getContext())
                    .asBitmap()
                    .load(itemsBean.getAvatar())
                    .apply(new RequestOptions().transform(new CircleTransform(Global.getContext()))).into(iconView);
            if (itemsBean.isVip()) {
                vipView.setVisibility(View.VISIBLE);
            } else {
                vipView.setVisibility(View.GONE);
            }
            nameView.setText(itemsBean.getNickname());
            if (itemsBean.isSame_city()) {
                cityTagView.setVisibility(View.VISIBLE);
            } else {
                cityTagView.setVisibility(View.GONE);
            }

            // The price argument is reward_base divided by 100, so 2000 gives 20; the formatted
            // string is then parsed as HTML.
            priceView.setText(Html.fromHtml(mContext.getString(R.string.doctor_list_item_price, itemsBean.getReward_base() / 100)));
            // Section and job title are joined with a dot, so "A" and "B" show as "A.B".
            sectionView.setText(itemsBean.getSection_name() + "." + itemsBean.getJob_title_name());
            if (!TextUtils.isEmpty(itemsBean.getHospital_name())) {
                hospitalView.setText(itemsBean.getHospital_name());
                hospitalView.setVisibility(View.VISIBLE);
            } else {
                hospitalView.setVisibility(View.GONE);
            }
            if ((itemsBean.getTags() != null) && itemsBean.getTags().size() > 0) {
                // Plain tags are joined with the enumeration comma "、", so [a, b] becomes "a、b"; a
                // null or empty list hides the view.
                String tagList = TextUtils.join("、", itemsBean.getTags().toArray());
                doctorDiseaseTagsView.setText(mContext.getString(R.string.doctor_item_disease_tags, tagList));
                doctorDiseaseTagsView.setVisibility(View.VISIBLE);
            } else {
                doctorDiseaseTagsView.setVisibility(View.GONE);
            }
            // The structured disease tags go to the TagGroup by name only; a null or empty list
            // hides it.
            if ((itemsBean.getList_dis_tags() != null) && itemsBean.getList_dis_tags().size() > 0) {
                List<SearchDoctorListBean.DataBean.ItemsBean.ListDisTagsBean> disTags = itemsBean.getList_dis_tags();
                List<String> tags = new ArrayList<>();
                for (SearchDoctorListBean.DataBean.ItemsBean.ListDisTagsBean tag : disTags) {
                    tags.add(tag.name);
                }
                doctorTagsView.setTags(tags);
                doctorTagsView.setVisibility(View.VISIBLE);
            } else {
                doctorTagsView.setVisibility(View.GONE);
            }
            hospitalView.setText(itemsBean.getHospital_name());
            questionNumView.setText(mContext.getString(R.string.doctor_question_num, itemsBean.getReply_count()));

            holder.itemView.setTag(itemsBean.getId());
            // The average rating is star_sum divided by star_user_count in float arithmetic, so 47
            // stars from 10 raters gives 4.7.
            float rating = (float) itemsBean.getStar_sum() / itemsBean.getStar_user_count();
            ratingBar.setRating(rating);
            // The text is rounded to one decimal, half up: 14 stars from 3 raters is about 4.667
            // and shows as 4.7. With no raters the text is "0".
            if (itemsBean.getStar_user_count() > 0) {
                BigDecimal bigDecimal = new BigDecimal(rating);
                double tmp = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                doctorStatCountView.setText("" + tmp);
            } else {
                doctorStatCountView.setText("0");

            }

            // The item itself becomes the row's tag, because the click listener reads it back from
            // the clicked view rather than capturing a position, so it stays correct when rows are
            // recycled.
            holder.itemView.setTag(itemsBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SearchDoctorListBean.DataBean.ItemsBean item = (SearchDoctorListBean.DataBean.ItemsBean) v.getTag();
                    // Records a click event with the user name, the referring page taken from
                    // AspirinApplication.STATISTICS_RPG, reward_base as "ot" and the same-city
                    // flag, logs a matching Umeng event, and then opens the doctor's detail by
                    // user id.
                    Map<String, Object> dxyMap = new HashMap();
                    dxyMap.put("pg", "app_p_search_query_list");
                    dxyMap.put("eid", "app_e_search_doctor_click");
                    dxyMap.put("un", SSOUtil.getUserName(mContext));
                    dxyMap.put("rpg", "" + AspirinApplication.STATISTICS_RPG);
                    dxyMap.put("ot", "" + item.getReward_base());
                    Map<String, Boolean> extMap = new HashMap<>();
                    extMap.put("same_city", item.isSame_city());
                    dxyMap.put("ext", extMap);
                    DxyAnalyticsUtil.EventAnalytics(mContext, dxyMap);
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_search_more_into_doctorprofile", item.isSame_city());
                    launchActivity(DoctorDetailActivity.getCallingIntent(mContext, item.getUser_id()));
                }
            });
        }
    }


    @Override
    public void onResume() {
        // The page start call here pairs with the page end call in onPause under the same page
        // name.
        super.onResume();
        //友盟
        UmengAnalyticsUtil.onPageStart("Page_find_search");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores this screen's name as the referring page for analytics recorded after leaving it;
        // click events on this screen read the same field as "rpg".
        AspirinApplication.STATISTICS_RPG = "app_p_search_quesry_list_doctormore";
        //友盟
        UmengAnalyticsUtil.onPageEnd("Page_find_search");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }
}
