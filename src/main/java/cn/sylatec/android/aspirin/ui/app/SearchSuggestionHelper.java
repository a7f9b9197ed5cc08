package cn.sylatec.android.aspirin.ui.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * The approval-number category picker of the true-or-false search: a tap on the button shows the
 * categories under the anchor, and a tap on one puts its name on the button and hides the list.
 */
public class SearchSuggestionHelper {

    /** The approval-number kinds the search tells apart by the button's text. */
    static final String[] CATEGORIES = {"国药准字号", "国食健字", "卫食健字", "卫进食健字", "卫食健进字", "注册文号"};

    private final Button button;
    private final ViewGroup anchor;

    public SearchSuggestionHelper(Activity activity, Button button, ViewGroup anchor) {
        this.button = button;
        this.anchor = anchor;
        for (final String category : CATEGORIES) {
            TextView item = new TextView(activity);
            item.setText(category);
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchSuggestionHelper.this.button.setText(category);
                    SearchSuggestionHelper.this.anchor.setVisibility(View.GONE);
                }
            });
            anchor.addView(item);
        }
        anchor.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSuggestionHelper.this.anchor.setVisibility(
                        SearchSuggestionHelper.this.anchor.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }
}
