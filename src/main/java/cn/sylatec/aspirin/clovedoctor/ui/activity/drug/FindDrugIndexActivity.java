/*
 * Builds a one-row search bar in code, with an EditText beside a button. It sends the trimmed
 * keyword to the /search/result route with from_source 5. The keyboard's search action, an Enter
 * key event and the button all go through the same search method, so the rules for an empty
 * keyword apply to each of them.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.drug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

/**
 * Route /clovedoctor/drug/find. The find-drug entry: a drug name typed here opens the search
 * results for it, as a tap on a common drug or hot tag of the find-drug lists does.
 */
public class FindDrugIndexActivity extends BaseSupportActivity {

    private EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16 dp to pixels, rounded to the nearest pixel; at density 2.0 this is 16*2+0.5
        // = 32.5, which the cast cuts to 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        keywordEdit = new EditText(this);
        keywordEdit.setHint("请输入药品名");
        keywordEdit.setSingleLine(true);
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            // event is null for a plain IME action, hence the null check before reading its key
            // code. Returning true marks the action as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 lets the field take all the width the button leaves.
        root.addView(keywordEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        Button searchButton = new Button(this);
        searchButton.setText("搜索");
        searchButton.setOnClickListener(v -> search());
        root.addView(searchButton);

        setContentView(root);
        setTitle("找药");
    }

    /**
     * An empty keyword opens nothing.
     */
    private void search() {
        // Trimming makes a keyword of only spaces count as empty as well.
        String keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ARouter.getInstance().build("/search/result")
                .withString("query", keyword)
                .withInt("from_source", 5)
                .navigation();
    }
}
