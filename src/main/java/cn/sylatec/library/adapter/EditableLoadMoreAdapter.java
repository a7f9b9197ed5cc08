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
        this.items.clear();
        this.items.addAll(items);
        setItems(this.items);
    }
}
