package cn.sylatec.android.aspirin.ui.app;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

/**
 * Wraps a list adapter and appends a loading row while more pages may follow. When that row is
 * first shown, loadNextPage runs; the subclass adds the page's rows to the wrapped adapter and
 * calls onPageLoaded with whether a further page may follow. reset starts over from page 1.
 */
public abstract class PagingAdapter extends BaseAdapter {

    protected final Context context;
    protected final ListAdapter wrapped;
    private boolean more = true;
    private boolean loading = false;

    public PagingAdapter(Context context, ListAdapter wrapped) {
        this.context = context;
        this.wrapped = wrapped;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /** Starts loading the next page; the subclass calls onPageLoaded when it is done. */
    protected abstract void loadNextPage();

    public void onPageLoaded(boolean hasMore) {
        loading = false;
        more = hasMore;
        notifyDataSetChanged();
    }

    public void reset() {
        more = true;
        loading = false;
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (more ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < wrapped.getCount() ? wrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return position < wrapped.getCount() && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < wrapped.getCount()) {
            return wrapped.getView(position, convertView, parent);
        }
        if (!loading) {
            loading = true;
            loadNextPage();
        }
        return convertView != null ? convertView : new ProgressBar(context);
    }
}
