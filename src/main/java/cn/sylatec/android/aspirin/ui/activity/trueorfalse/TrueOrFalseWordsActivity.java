/*
 * Collects either a drug name or an approval number and opens TrueOrFalseResultActivity with a
 * first-page AspirinParams under "params" and type 0, the value that screen reads as a keyword
 * query. The name field wins: if it holds any text, the approval field is not looked at. An
 * approval number must contain no Chinese character, and the label on the category button picks
 * its searchType. SearchSuggestionHelper is attached to that button with the category container as
 * anchor.
 */
package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.app.SearchSuggestionHelper;
import cn.sylatec.android.util.ActivityNavigator;
import cn.sylatec.sso.util.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrueOrFalseWordsActivity extends BaseActivity implements View.OnClickListener {

    private Button categoryButton;
    private EditText nameInput;
    private EditText approvalInput;

    private void initViews() {
        int actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        initActionBar(ActionBarHelper.forType(actionBarType));
        Button searchBtn = (Button)findViewById(R.id.start_search_btn);
        searchBtn.setOnClickListener(this);

        categoryButton = (Button)findViewById(R.id.approval_records_category_btn);
        // Only the starting label; onClick reads the button's text at click time, so whatever
        // label it shows then picks the searchType.
        categoryButton.setText(getResources().getString(R.string.drug_approval_recorders));

        ViewGroup anchorViewGroup = (ViewGroup)this.findViewById(R.id.category_container);
        new SearchSuggestionHelper(this, categoryButton, anchorViewGroup);

        nameInput = (EditText)findViewById(R.id.name_input);
        approvalInput = (EditText)findViewById(R.id.approval_records_input);
        nameInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start_search_btn:
            // Unlike the symptom search, the text is not trimmed before the length check: "a"
            // shows a toast, while "ab" goes on to the search.
            if (AppUtil.isNotEmpty(nameInput.getText().toString())) {

                if (nameInput.getText().toString().length() < 2) {
                    AppUtil.showToast(context, "请输入至少2个汉字或英文字母"); // "请输入至少2个汉字或英文字母"
                } else {
                    AspirinParams params = new AspirinParams();
                    params.keyword = nameInput.getText().toString();
                    // A name search always uses searchType 1 and category 2.
                    params.searchType = 1;
                    params.category = 2;
                    params.page = new PageBean();
                    params.page.setPage(1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putParcelable("params", params);
                    ActivityNavigator.start(activity, TrueOrFalseResultActivity.class,
                            2, bundle);
                }

            } else if (AppUtil.isNotEmpty(approvalInput.getText().toString())) {

                if (approvalInput.getText().toString().length() < 2) {
                    AppUtil.showToast(context, "请输入至少2个汉字或英文字母"); // "请输入至少2个汉字或英文字母"
                } else {
                    // find() rejects the input if any single character falls in U+4E00 to U+9FA5,
                    // so a number made only of letters and digits passes, while one with a single
                    // Chinese character gets the format toast.
                    Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
                    Matcher isChineses = pattern.matcher(approvalInput.getText().toString());

                    if (isChineses.find()) {
                        AppUtil.showToast(context, "输入内容格式不正确，请输入正确的批准文号");
                    } else {
                        String category = (String)categoryButton.getText();
                        AspirinParams params = new AspirinParams();
                        params.keyword = approvalInput.getText().toString();
                        params.category = 2;

                        // The six labels map in order to searchType 20 through 25; text matching
                        // none leaves searchType at the value AspirinParams starts with.
                        if (category.equals("国药准字号")) {
                            params.searchType = 20;
                        } else if (category.equals("国食健字")) {
                            params.searchType = 21;
                        } else if (category.equals("卫食健字")) {
                            params.searchType = 22;
                        } else if (category.equals("卫进食健字")) {
                            params.searchType = 23;
                        } else if (category.equals("卫食健进字")) {
                            params.searchType = 24;
                        } else if (category.equals("注册文号")) {
                            params.searchType = 25;
                        }
                        // Both branches ask for page 1 and put type 0 in the bundle, so the result
                        // screen always takes its params branch.
                        params.page = new PageBean();
                        params.page.setPage(1);

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putParcelable("params", params);
                        ActivityNavigator.start(activity, TrueOrFalseResultActivity.class,
                                2, bundle);
                    }
                }
            } else {
                // Reached only when both fields are empty.
                AppUtil.showToast(context, "请输入药品名称或批准文号"); // "请输入药品名称或批准文号"
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truefalse_words);
        initViews();
    }

}
