package cn.sylatec.library.adapter;

import java.util.ArrayList;
import java.util.List;

public class EditableLoadMoreAdapter extends LoadMoreAdapter {

    /**
     * Returns a copy, so editing it leaves the adapter's rows untouched.
     */
    public List<Object> getItems() {
        return new ArrayList<>(items);
    }

    public void setItems(List items) {
        // Copied first, because the base class passes its own list here. The rows stay in items,
        // so getItems and later pages see them.
        List<Object> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        super.setItems(this.items);
    }
}
