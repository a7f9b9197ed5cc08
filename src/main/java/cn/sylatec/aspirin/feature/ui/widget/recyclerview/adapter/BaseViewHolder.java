/*
 * Wraps one row view and caches its child views by id, so repeated lookups while rebinding skip
 * the view-tree search. Each setter looks its child up through that cache and returns the holder
 * for chaining. The static factories build a holder either around an existing view or by inflating
 * a layout.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.util.HtmlUtil;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private SparseArray<View> views;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
    }

    public static BaseViewHolder create(Context context, View itemView) {
        return new BaseViewHolder(context, itemView);
    }

    public <T extends View> T findView(int viewId) {
        return findViewById(null, viewId);
    }

    public <T extends View> T getItemView(Class<T> viewType) {
        return (T) itemView;
    }

    /**
     * On a miss it searches itemView and stores the result. A null result is stored too, but it
     * reads back as a miss, so that search repeats. The Class argument only fixes T, and the cast
     * is unchecked.
     */
    public <T extends View> T findViewById(Class<T> viewType, int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public static BaseViewHolder wrap(Context context, View view) {
        return new BaseViewHolder(context, view);
    }

    public static BaseViewHolder inflate(Context context, ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, view);
    }


    public BaseViewHolder setText(int viewId, String value) {
        TextView view = findViewById(TextView.class, viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findViewById(ImageView.class, viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Null or empty text leaves whatever the view already shows. Other text is converted through
     * HtmlUtil.toSpanned before it is set.
     */
    public BaseViewHolder setTextIfNotEmpty(int viewId, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = findViewById(TextView.class, viewId);
            view.setText(HtmlUtil.toSpanned(text));
        }
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
