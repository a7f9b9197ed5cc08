/*
 * Shows the doctors of one section as a paged list, with a three-tab drop-down filter (sort, city,
 * tag filters) and a share action on the toolbar. onCreate reads the section name and id from the
 * intent. Only when the id is positive does it ask the presenter for the section summary, the
 * filter options and page 1 of doctors. The four option fields are shared state: the filter
 * listeners change them, and requestByOption sends all of them with every page request, so
 * scrolling loads further pages under the current filter. SectionDoctorsView replaces the list on
 * page 1 and appends later pages, while DoctorListFilterView fills the lists behind the drop-down
 * adapters.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.bean.v6.SectionGroupMember;
import cn.sylatec.android.aspirin.bean.v6.SectionQueryFilterBean;
import cn.sylatec.android.aspirin.bean.v6.TagBean;
import cn.sylatec.android.aspirin.bean.v6.TagsBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.SectionGroupPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DoctorFilterTagAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DoctorFilterTagsAdapter;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.SectionDoctorsAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.DropDownMenu;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionDoctorListActivity extends BaseActivity {
    private static final String TAG = SectionDoctorListActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.section_doctor_list)
    RecyclerView mListView;

    @Bind(R.id.menu_filter)
    DropDownMenu mDropDownMenu;

    /**
     * Kept in a field so the scroll listener can read the last visible position and the item
     * count.
     */
    private LinearLayoutManager mLayoutManager;
    private SectionDoctorsAdapter mAdapter;
    private SectionGroupPresenter mPresenter;
    /**
     * Last page response that had items. Its page_index and total_pages decide whether scrolling
     * requests another page or adds the end footer. While it is null, scrolling never requests a
     * page.
     */
    private SectionGroupMember mSectionGroupMemberBean;

    private String mSectionName;
    private int mSectionId;

    /**
     * Tab titles, in the same order as the three popup lists that initDropMenuView adds: sort,
     * city, filter.
     */
    private String headers[] = {"综合排序", "城市", "筛选"};
    private List<View> popupViews = new ArrayList<>();

    private RecyclerView listView1;
    private RecyclerView listView2;
    private RecyclerView listView3;

    private DoctorFilterTagAdapter sortAdapter;
    private DoctorFilterTagAdapter areaAdapter;
    private DoctorFilterTagsAdapter filterAdapter;

    /**
     * Handed to the three filter adapters in initDropMenuView. DoctorListFilterView appends to
     * these lists and then calls updateSpliteAdapter so the popups redraw.
     */
    List<TagBean> sortList = new ArrayList<>();
    List<TagBean> areaList = new ArrayList<>();
    List<TagsBean> tagsList = new ArrayList<>();

    /**
     * Initial values sent with every request until the user picks an option. The two string
     * options go back to empty when their selected tag is clicked a second time.
     */
    private int areaOption = -1;
    private int rankOption = -1;
    private String priceIntervalOption = "";
    private String jobTitleOption = "";

    /**
     * isContinueLoad stops a second next-page request while one is pending, and both
     * SectionDoctorsView callbacks clear it. isLoadComplete makes the end footer get added only
     * once after the last page is reached; requesting a new page resets it.
     */
    private boolean isContinueLoad = false;
    private boolean isLoadComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_doctor_list);
        ButterKnife.bind(this);

        initToolBar(mToolbar);
        mToolbarView.setRightIcon(R.mipmap.share_icon);
        // Must run before the title and the section id check below. Without it, mSectionName stays
        // null and mSectionId stays 0, so nothing would be requested.
        getIntentExtra();

        if (!TextUtils.isEmpty(mSectionName)) {
            // The name may carry HTML markup; fromHtml(...).toString() keeps only its text.
            mToolbarView.setLeftTitle(Html.fromHtml(mSectionName).toString());
        }

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mAdapter = new SectionDoctorsAdapter(mContext);
        mAdapter.setDoctorItemOnClickListener(doctorItemClickListener);
        mListView.setAdapter(mAdapter);

        // A missing extra leaves the id at 0. In that case no presenter is created and no data is
        // requested, so the list stays empty.
        if (mSectionId > 0) {
            mPresenter = new SectionGroupPresenter(mContext);
            mPresenter.getSectionGroup(SectionDetailView, String.valueOf(mSectionId));

            mPresenter.getSectionQueryFilter(new DoctorListFilterView());
            requestByOption(1);
        }

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page when scrolling down near the end of the list
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                // A page is loaded only when no load is pending, the user is scrolling down, and a
                // page has already arrived. The last visible item must also be within two of the
                // end: with 20 items, position 18 or 19 qualifies.
                if (!isContinueLoad && lastVisibleItem >= (totalItemCount - 2) && dy > 0 &&
                        mSectionGroupMemberBean != null) {
                    int pageIndex = mSectionGroupMemberBean.getData().getPage_index();
                    int totalPages = mSectionGroupMemberBean.getData().getTotal_pages();
                    // Example: with page_index 2 and total_pages 3, this shows the footer passed
                    // as 2 and requests page 3. Once page 3 of 3 is shown, the footer passed as 3
                    // is added once instead of a request.
                    if (pageIndex < totalPages) {
                        isContinueLoad = true;
                        isLoadComplete = false;
                        mAdapter.addLoadBottomItem(2);
                        requestByOption(mSectionGroupMemberBean.getData().getPage_index() + 1);
                    } else {
                        if (!isLoadComplete) {
                            isLoadComplete = true;
                            mAdapter.addLoadBottomItem(3);
                        }
                    }
                }
            }
        });

        // Depends on mDropDownMenu, which ButterKnife.bind filled above.
        initDropMenuView();
        ShareManager.getInstance().init(this);
    }

    /**
     * Builds one RecyclerView per tab, each with its own adapter over sortList, areaList or
     * tagsList. The "rank_type" and "area_type" strings passed here are the values that
     * onTagItemClickListener compares menuType against.
     */
    private void initDropMenuView() {
        listView1 = new RecyclerView(this);
        listView1.setLayoutManager(new LinearLayoutManager(this));
        listView2 = new RecyclerView(this);
        listView2.setLayoutManager(new LinearLayoutManager(this));
        listView3 = new RecyclerView(this);
        listView3.setLayoutManager(new LinearLayoutManager(this));


        sortAdapter = new DoctorFilterTagAdapter(this, sortList, "rank_type");
        sortAdapter.setOnItemClickListener(onTagItemClickListener);
        areaAdapter = new DoctorFilterTagAdapter(this, areaList, "area_type");
        areaAdapter.setOnItemClickListener(onTagItemClickListener);
        filterAdapter = new DoctorFilterTagsAdapter(this, tagsList, "filter");
        filterAdapter.setOnItemClickListener(onTagsItemClickListener);

        listView1.setAdapter(sortAdapter);
        listView2.setAdapter(areaAdapter);
        listView3.setAdapter(filterAdapter);


        popupViews.add(listView1);
        popupViews.add(listView2);
        popupViews.add(listView3);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews);
    }

    /**
     * Redraws all three popup lists after DoctorListFilterView has appended to their backing
     * lists.
     */
    private void updateSpliteAdapter() {
        sortAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();
        filterAdapter.notifyDataSetChanged();
    }


    /**
     * Handles a pick in the sort or city popup. It shows the tag text on the tab, closes the menu,
     * stores the tag value as an int option and reloads. Tag values for these two menus must be
     * integer strings, because Integer.valueOf throws on anything else.
     */
    DoctorFilterTagAdapter.OnItemClickListener onTagItemClickListener = new DoctorFilterTagAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position, String menuType, TagBean tagBean) {
            if (tagBean != null) {
                mDropDownMenu.setTabText(tagBean.text);
                mDropDownMenu.closeMenu();

                if ("rank_type".equals(menuType)) {
                    sortAdapter.setSelectedItem(position);
                    rankOption = Integer.valueOf(tagBean.value);
                } else if ("area_type".equals(menuType)) {
                    areaOption = Integer.valueOf(tagBean.value);
                    areaAdapter.setSelectedItem(position);
                }

                // Every option change restarts at page 1, so SectionDoctorsView replaces the list
                // instead of appending to it.
                requestByOption(1);
            }
        }
    };

    /**
     * Handles the filter tab, where each group (job_title or price_interval) holds at most one
     * selected item. Clicks only store the choice; the reload waits for onButtonClick.
     */
    DoctorFilterTagsAdapter.OnItemClickListener onTagsItemClickListener = new DoctorFilterTagsAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position, String menuType, TagsBean tagBean) {
            if (tagBean != null) {

                // position indexes the clicked group's own items, not tagsList.
                TagsBean.ItemsBean itemsBean = tagBean.items.get(position);
                // Example: group items are A (selected) and B. Clicking A finds A already selected
                // with the same value, so isSelected turns false, every mark is cleared and the
                // option becomes "". Clicking B clears A, keeps isSelected true, and marks B with
                // its value stored.
                boolean isSelected = true;

                // Clicking an already selected item deselects it; otherwise it becomes the only selection
                for (TagsBean.ItemsBean itemTemp : tagBean.items) {
                    if (itemTemp.selected) {
                        if (itemTemp.value.equals(itemsBean.value)) {
                            isSelected = false;
                        }
                    }
                    itemTemp.selected = false;
                }

                // Groups with any other key still get their marks updated, but they change no
                // request option.
                switch (tagBean.key) {
                    case "job_title":
                        if (isSelected) {
                            jobTitleOption = itemsBean.value;
                        } else {
                            jobTitleOption = "";
                        }
                        break;
                    case "price_interval":
                        if (isSelected) {
                            priceIntervalOption = itemsBean.value;
                        } else {
                            priceIntervalOption = "";
                        }
                        break;
                }
                itemsBean.selected = isSelected;
                filterAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onButtonClick() {
            mDropDownMenu.closeMenu();
            requestByOption(1);
        }
    };

    /**
     * Sends the section id and the current value of all four options, so later pages keep the same
     * filter. Results arrive in SectionDoctorsView.
     */
    private void requestByOption(int pageIndex) {
        mPresenter.getSectionGroupMember(SectionDoctorsView, String.valueOf(mSectionId),
                rankOption, areaOption, priceIntervalOption, jobTitleOption, pageIndex);
    }

    private void getIntentExtra() {
        // Without extras, the name stays null and the id stays 0.
        if(getIntent().getExtras() != null){
            mSectionName = getIntent().getStringExtra("section_name");
            mSectionId = getIntent().getIntExtra("section_id", 0);
        }
    }

    /**
     * Receives the section summary and uses only the first item. A non-empty name from it replaces
     * mSectionName, which onRightClick then uses for sharing; the toolbar title set in onCreate is
     * left as is.
     */
    private CommonView SectionDetailView = new CommonView() {
        @Override
        public void showSuccessData(Object data) {
            if (data != null) {
                SectionGroup sectionGroup = (SectionGroup) data;
                List<SectionGroup.DataBean.ItemsBean> list = sectionGroup.getData().getItems();
                if(list != null && list.size() > 0) {
                    SectionGroup.DataBean.ItemsBean item = list.get(0);
                    if (!TextUtils.isEmpty(item.getName())) {
                        mSectionName = item.getName();
                    }
                    if (item != null) {
                        mAdapter.updateSectionSummary(item);
                    }
                }
            } else {
                mAdapter.setEmpty();
            }
        }

        @Override
        public void showFail(String errorMessage) {
            mAdapter.setEmpty();
        }

        @Override
        public void showToastMessage(String message) {

        }
    };

    CommonView SectionDoctorsView = new CommonView() {
        @Override
        public void showSuccessData(Object data) {
            // Cleared before any checks, so empty or failed responses also let the next scroll
            // send a request.
            isContinueLoad = false;
            if (data != null) {
                SectionGroupMember bean = (SectionGroupMember) data;
                // Any response without items, on any page, shows the empty state.
                // mSectionGroupMemberBean is replaced only by a page that has items.
                if (bean.getData() != null && bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
                    mSectionGroupMemberBean = bean;
                    List<SectionGroupMember.DataBean.ItemsBean> list = bean.getData().getItems();
                    // total_items counts doctors over all pages, not just this page.
                    mAdapter.setDoctorCount(bean.getData().getTotal_items());
                    // Page 1 replaces the list (first load or a changed option) and shows it from
                    // the top. Later pages are appended below what is shown.
                    if (bean.getData().getPage_index() == 1) {
                        mAdapter.refreshSectionDoctorsData(list);
                        mListView.scrollToPosition(0);
                    } else {
                        mAdapter.updateSectionDoctorsData(list);
                    }

                } else {
                    mAdapter.setDoctorCount(0);
                    mAdapter.setEmpty();
                }
            } else {
                mAdapter.setDoctorCount(0);
                mAdapter.setEmpty();
            }
        }

        @Override
        public void showFail(String errorMessage) {
            isContinueLoad = false;
            mAdapter.setDoctorCount(0);
            mAdapter.setEmpty();
        }

        @Override
        public void showToastMessage(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Turns the server's filter description into popup data. Entries of type "1" feed sortList
     * (key rank_type) or areaList (key area_type) as single tags. Each tag module of a type "2"
     * entry becomes one TagsBean group in tagsList. Other types and keys are skipped. Results are
     * appended without clearing the lists.
     */
    private class DoctorListFilterView implements CommonView<CommonItemArray<SectionQueryFilterBean>> {

        @Override
        public void showSuccessData(CommonItemArray<SectionQueryFilterBean> data) {
            if (data != null) {
                ArrayList<SectionQueryFilterBean> list = data.getItems();
                if (list != null && list.size() > 0) {
                    for (SectionQueryFilterBean bean : list) {
                        String type = bean.type;
                        if ("1".equals(type)) {

                            String tagKey = bean.key;
                            String text = bean.text;
                            List<SectionQueryFilterBean.ListModulesBean> modules = bean.list_modules;

                            // tagKey comes from the entry, so every module of one entry goes to
                            // the same list.
                            for (SectionQueryFilterBean.ListModulesBean item : modules) {
                                switch (tagKey) {
                                    case "area_type":
                                        TagBean areaTagBean = new TagBean();
                                        areaTagBean.text = item.text;
                                        areaTagBean.value = item.value;
                                        areaTagBean.selected = item.selected;
                                        areaList.add(areaTagBean);
                                        break;
                                    case "rank_type":
                                        TagBean rankTagBean = new TagBean();
                                        rankTagBean.text = item.text;
                                        rankTagBean.value = item.value;
                                        rankTagBean.selected = item.selected;
                                        sortList.add(rankTagBean);
                                        break;
                                }
                            }

                        } else if ("2".equals(type)) {

                            List<SectionQueryFilterBean.TagModulesBean> modules = bean.tag_modules;
                            for (SectionQueryFilterBean.TagModulesBean tagsBean : modules) {
                                String tagKey = tagsBean.key;
                                String tagText = tagsBean.text;

                                TagsBean tagesBeanTemp = new TagsBean();
                                tagesBeanTemp.key = tagKey;
                                tagesBeanTemp.text = tagText;
                                tagesBeanTemp.items = new ArrayList<>();

                                List<SectionQueryFilterBean.TagModulesBean.ItemsBean> tags = tagsBean.items;
                                for (SectionQueryFilterBean.TagModulesBean.ItemsBean tag : tags) {
                                    TagsBean.ItemsBean itemsBean = new TagsBean.ItemsBean();
                                    itemsBean.text = tag.text;
                                    itemsBean.selected = tag.selected;
                                    itemsBean.value = tag.value;
                                    tagesBeanTemp.items.add(itemsBean);
                                }
                                tagsList.add(tagesBeanTemp);
                            }
                        }
                    }
                    // Runs only when the response held at least one entry.
                    updateSpliteAdapter();
                }
            }
        }

        @Override
        public void showFail(String errorMessage) {

        }

        @Override
        public void showToastMessage(String message) {

        }
    }

    /**
     * On a doctor tap, sends an event to Umeng and another to DxyAnalyticsUtil, then opens the
     * doctor detail by the item's id. The second event carries the section id, the user name, the
     * doctor's reward_base and a nested map with the same_city flag.
     */
    SectionDoctorsAdapter.OnDoctorItemClickListener doctorItemClickListener = new SectionDoctorsAdapter.OnDoctorItemClickListener() {
        @Override
        public void onClick(SectionGroupMember.DataBean.ItemsBean item) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_find_section_into_doctorprofile");
            Map<String, Object> dxyMap = new HashMap<>();
            dxyMap.put("pg", "app_p_section_doctor_list");
            dxyMap.put("eid", "app_e_section_doctor_click");
            dxyMap.put("un", SSOUtil.getUserName(mContext));
            dxyMap.put("rm", mSectionId + "");
            dxyMap.put("rpg", "" + AspirinApplication.STATISTICS_RPG);
            dxyMap.put("ot", item.getDoctor().getReward_base() + "");
            Map<String, Boolean> extMap = new HashMap<>();
            extMap.put("same_city", item.getDoctor().isSame_city());
            dxyMap.put("ext", extMap);
            DxyAnalyticsUtil.EventAnalytics(mContext, dxyMap);

            startActivity(DoctorDetailActivity.getCallingIntent(mContext, item.getId()));
        }
    };


    /**
     * Opens the share dialog for this section. The title, URL and text all use mSectionName, which
     * may be null if the intent had no name and the summary gave none.
     */
    @Override
    public void onRightClick(View v) {
        // The current time as a query value gives each share a distinct image URL.
        String shareIcon = "https://static.example/gitrepo/ask-seo/image/logo.jpg?t=" + System.currentTimeMillis();

        // The string resource is formatted with the section id first, then the name.
        String shareUrl = String.format(getString(R.string.share_section_detail), mSectionId, mSectionName);
        ShareParamsBean mParams = new ShareParamsBean(3);
        mParams.setTitle(Html.fromHtml(mSectionName).toString());
        mParams.setUrl(shareUrl);
        mParams.setImageUrl(shareIcon);
        mParams.setText(getString(R.string.share_section_detail_title, Html.fromHtml(mSectionName)));

        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(2);
        dialog.setDXYListener(shareListener);
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * The five social platforms show the same success message and COPYURL shows a copy message.
     * Any other platform, and a cancel, show nothing.
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case COPYURL:
                    showToastMessage(getString(R.string.copy_success));
                    break;
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            showToastMessage(getString(R.string.msg_share_fail));
        }

        @Override
        public void onCancel(Platform platform) {

        }
    };

    /**
     * Page start and end in onPause use the same page name, so each visible period is tracked as a
     * pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart("Page_find_department_doctorlist");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_find_department_doctorlist");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }

    /**
     * unbind sets the three bound views to null, so they must not be touched after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Puts the two extras that getIntentExtra reads. sectionId must be positive for any data to
     * load.
     */
    public static Intent getCallingIntent(Context context, String sectionName, int sectionId) {
        Intent intent = new Intent(context, SectionDoctorListActivity.class);
        intent.putExtra("section_name", sectionName);
        intent.putExtra("section_id", sectionId);
        return intent;
    }
}
