/*
 * Opens one result page for a single search type. It reads the page_type, query and from_source
 * extras, shows the query as the title, picks the fragment matching the type from
 * SearchFullBean.parse, and passes the query and source to it as arguments.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.ui.question.ArticleSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.question.BaseSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.question.DiseaseSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.question.DoctorSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.question.DrugSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.question.FaqSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.question.HospitalSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.question.QuestionSearchFragment;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

/**
 * 用于统一进入到各 tab 对应的搜索结果页
 * Intent Extra List:
 * 1. "page_type" : searchType
 * 2. "query" : 搜索词
 * 3. "from_source" : 来源
 */
public class SearchSpecificActivity extends BaseSupportActivity {

    private Toolbar toolbar;
    private int pageType;
    private String query;
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search_specific);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // With no intent, the fields keep their defaults: type 0, query null and source 0.
        if (getIntent() != null) {
            pageType = getIntent().getIntExtra("page_type", 0);
            query = getIntent().getStringExtra("query");
            fromSource = getIntent().getIntExtra("from_source", 0);
        }

        initToolbar(toolbar);
        // The title is set from the raw query before any fragment is chosen.
        titleBar.setLeftTitle(query);
        SearchFullBean.SearchType searchType = SearchFullBean.parse(pageType);
        BaseSearchFragment fragment = null;
        // Only the seven listed types map to a fragment. Any other value leaves fragment null, and
        // nothing is attached below the toolbar.
        switch (searchType) {
            case _TYPE_ARTICLE:
                fragment = new ArticleSearchFragment();
                break;
            case _TYPE_DISEASE:
                fragment = new DiseaseSearchFragment();
                break;
            case _TYPE_DOCTOR:
                fragment = new DoctorSearchFragment();
                break;
            case _TYPE_DRUG:
                fragment = new DrugSearchFragment();
                break;
            case _TYPE_HOSPITAL:
                fragment = new HospitalSearchFragment();
                break;
            case _TYPE_QUESTION:
                fragment = new QuestionSearchFragment();
                break;
            case _TYPE_FAQ:
                fragment = new FaqSearchFragment();
                break;
            default:
                break;
        }

        // These are the fragment's arguments. The keys repeat the activity's own extra names,
        // which is what the fragments read.
        Bundle outState = new Bundle();
        outState.putString("query", query);
        outState.putInt("from_source", fromSource);

        if (fragment != null) {
            fragment.setArguments(outState);
            // replace drops anything already in fl_specific. commitAllowingStateLoss does not
            // throw if state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_specific, fragment)
                    .commitAllowingStateLoss();
        }
    }


}
