package cn.sylatec.android.aspirin.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent of the v1 detail screens that show an entry as titled sections in an expandable list:
 * addRow collects the sections (a title in groups, its text as the one child in children), and
 * the list container switches between the list and an empty view that offers a retry.
 */
public class BaseDetailActivity extends BaseActivity {

    /** Section titles, in order. */
    protected List groups = new ArrayList();
    /** One list per section, holding the section's text. */
    protected List children = new ArrayList();
    /** The screen as the host of the tasks' loading dialog. */
    protected Context dialogContext;

    private ViewGroup container;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogContext = this;
    }

    /** Adds a section; an empty text adds nothing. */
    protected void addRow(String title, String value) {
        if (AppUtil.isNotEmpty(value)) {
            groups.add(title);
            List child = new ArrayList();
            child.add(value);
            children.add(child);
        }
    }

    /** Remembers the list's container (containerId) and hides the list until it is loaded. */
    protected void setupList(int containerId, View list) {
        container = (ViewGroup) findViewById(containerId);
        list.setVisibility(View.GONE);
    }

    protected void showView(View list) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        list.setVisibility(View.VISIBLE);
    }

    /** Hides the list and shows the empty view; a tap on it calls retry. */
    protected void showEmpty(View list, View.OnClickListener retry) {
        list.setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = new TextView(this);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText("暂无数据，点击重试");
            if (container != null) {
                container.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        emptyView.setOnClickListener(retry);
        emptyView.setVisibility(View.VISIBLE);
    }
}
