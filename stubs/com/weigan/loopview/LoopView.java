// Stand-in for LoopView (com.weigan.loopview), which no registry serves: a vertical wheel of
// text items shown as a scrolling list; tapping an item selects it and tells the listener.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items as a plain tappable list. The loop flag is only stored, so items never wrap
 * round as they do in the real LoopView. A tap selects an item, where the real wheel selects the
 * item that stops at its centre.
 */
public class LoopView extends ScrollView {

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    private int selectedItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setNotLoop() {
        loop = false;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        container.removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(items.get(i));
            textView.setOnClickListener(v -> setCurrentPosition(index));
            container.addView(textView);
        }
        selectedItem = 0;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedItem = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }
}
