/*
 * Collects one keyword and hands it to the doctor section list route, together with the section
 * name, id and group id from the launch intent, then closes itself. Typing shows suggestions in
 * the container, and both a submitted search and a picked tip take that same route. Only cancel,
 * search and text-change events from the SearchView do anything; the clear, back, empty-search and
 * share callbacks are empty.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.ui.result.SearchTipFragment;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.widget.SearchView;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;

import com.alibaba.android.arouter.launcher.ARouter;

@AConfig(supportAnimation = DefaultSupportAnim.NoAnim.class)
public class SearchDoctorActivity extends BaseSupportActivity implements SearchTipFragment.OnTipSelectedListener {

    private SearchView searchView;
    private String sectionName;
    /**
     * Both ids default to 0 when the extras are absent and are forwarded unchanged.
     */
    private int sectionId;
    private int sectionGroupId;
    private String searchWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search_doctor);
        getSwipeBackLayout().setEnableGesture(false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (SearchView) findViewById(R.id.search_view);
        sectionName = getIntent().getStringExtra("section_name");
        sectionId = getIntent().getIntExtra("section_id", 0);
        sectionGroupId = getIntent().getIntExtra("section_group_id", 0);
        searchWord = getIntent().getStringExtra("search_word");

        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowHomeEnabled(false);
        }
        searchView.setEditHint("症状、疾病、医院、科室、医生名");
        /*
         *  命令式来完成 fragment 的替换
         */

        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onBack() {
            }

            @Override
            public void onEmptySearch(String text) {
            }

            @Override
            public void onSearch(String text) {
                openDoctorSectionList(text);
            }

            @Override
            public void onTextChanged2(String text) {
                showSuggestions(text);
            }

            @Override
            public void onShare() {

            }
        });

        // Both branches hide the left and right buttons. They differ only in the delayed step,
        // which either prefills search_word through setStatusStart or clears the input 100 ms
        // later.
        if (!TextUtils.isEmpty(searchWord)) {
            searchView.setDisplaySearchLeft(false);
            searchView.setDisplayRightShareOrCancel(false);
            searchView.postDelayed(() -> searchView.setStatusStart(searchWord), 100);
        } else {
            searchView.setDisplaySearchLeft(false);
            searchView.setDisplayRightShareOrCancel(false);
            searchView.postDelayed(() -> searchView.clearInput(), 100);
        }
    }

    /**
     * The keyword and section extras go to the route. FLAG_ACTIVITY_CLEAR_TOP makes an existing
     * instance of the target in this task receive the intent, with the activities above it
     * cleared.
     */
    private void openDoctorSectionList(String text) {
        ARouter.getInstance().build("/askdoctor/doctor/section/list")
                .withString("search_word", text)
                .withString("section_name", sectionName)
                .withInt("section_id", sectionId)
                .withInt("section_group_id", sectionGroupId)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);

        // Closing afterwards keeps this search screen out of the back stack once the list opens.
        finish();
    }

    /**
     * Unlike the main search screen, no views are toggled here; the container content is simply
     * replaced on each change.
     */
    private void showSuggestions(String content) {
        SearchTipFragment fragment = SearchTipFragment.newInstance(content);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onTipSelected(String keyword) {
        openDoctorSectionList(keyword);
    }
}
