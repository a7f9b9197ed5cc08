/*
 * Base adapter that shows an optional header view at position 0, then the data list, then an
 * optional footer view in the last position. onCreateViewHolder builds a header, footer or item
 * holder from the type that getItemViewType reports. Item rows are inflated from getItemLayoutId
 * and bound through the abstract convert, after the header offset is taken off the position.
 * Setting a header or footer redraws the whole list, because it shifts the adapter position of
 * every data row.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<DataType> extends RecyclerView.Adapter {

    //默认正常类型
    public static final int TYPE_NORMAL = 101;
    //头部View
    public static final int TYPE_HEADER = 102;
    //底部View
    public static final int TYPE_FOOTER = 103;

    /**
     * getLayoutId returns this for every item type; a subclass can instead override
     * getItemLayoutId to pick a layout per view type.
     */
    protected int layoutId;

    /**
     * setData replaces this list without notifying the RecyclerView, so the caller has to notify
     * afterwards.
     */
    protected List data;
    protected Context context;
    protected LayoutInflater inflater;

    protected View headerView;
    protected View footerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Example: a header, 3 items and a footer give 5 rows. Position 0 is TYPE_HEADER, position 4
     * is TYPE_FOOTER and positions 1 to 3 are TYPE_NORMAL. The header test runs first, so a header
     * with no items and no footer is a single header row.
     */
    @Override
    public int getItemViewType(int position) {
        //如果有头并且当前是第0个位置，返回头部类型的View
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
            //如果有底并且当前是最后一个位置，返回底部类型的View
        } else if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            //否则都是默认类型
            return TYPE_NORMAL;
        }
    }

    /**
     * Adding or removing the header shifts every data row by one, hence the full
     * notifyDataSetChanged.
     */
    public BaseRecyclerAdapter<DataType> setHeaderView(View header) {
        this.headerView = header;
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<DataType> setHeaderViewFullSpan(View view) {
        View finalView = matchParentWidth(view);
        setHeaderView(finalView);
        return this;
    }

    /**
     * Forces MATCH_PARENT width and keeps the existing height and margins. A view with no params
     * gets MATCH_PARENT by WRAP_CONTENT margin params. A null view comes back as null, which
     * clears the header.
     */
    public static View matchParentWidth(View view) {
        View finalView;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            view.setLayoutParams(params);
            finalView = view;
        } else {
            finalView = null;
        }
        return finalView;
    }

    public BaseRecyclerAdapter<DataType> setFooterView(View footer) {
        this.footerView = footer;
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<DataType> setFooterDivider(int dp, int colorRes) {
        View view = DividerView.createDividerWithColorRes(context, dp, colorRes);
        setFooterView(view);
        return this;
    }

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList());
    }

    public BaseRecyclerAdapter(Context context, List data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List getData() {
        return data;
    }

    /**
     * Number of data rows, without header and footer; 0 for a null list.
     */
    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    /**
     * Takes data indexes; the header offset is added before notifying.
     */
    public void notifyRangeInserted(int positionStart, int itemCount) {
        int numHeaderView = headerView == null ? 0 : 1;
        notifyItemRangeInserted(positionStart + numHeaderView, itemCount);
    }

    public void setData(List data) {
        this.data = data;
    }

    /**
     * Takes a data index, not an adapter position. It returns null instead of throwing when the
     * list is null or the index falls outside 0..size-1.
     */
    public DataType getItem(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return (DataType) data.get(position);
        }
        return null;
    }

    public int getItemLayoutId(int viewType) {
        return getLayoutId();
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Header and footer types get their own holder subclasses, which bindViewHolder later tells
     * apart with instanceof. Any other type, including a subclass's custom types, becomes a plain
     * BaseViewHolder.
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = createHeaderViewHolder(parent, viewType);
                break;
            case TYPE_FOOTER:
                holder = createFooterViewHolder(parent, viewType);
                break;
            default:
                holder = BaseViewHolder.create(context, createItemView(parent, viewType));
                break;
        }
        return holder;
    }

    /**
     * With no footer view it wraps an empty placeholder View, so a holder is still returned.
     */
    protected FooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        if (footerView != null) {
            return new FooterViewHolder(context, footerView);
        } else {
            return new FooterViewHolder(context, new View(context));
        }
    }

    protected HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null) {
            return new HeaderViewHolder(context, headerView);
        } else {
            return new HeaderViewHolder(context, new View(context));
        }
    }

    protected View createItemView(ViewGroup parent, int viewType) {
        View view = inflateItemView(parent, viewType);
        return matchParentWidth(view);
    }

    /**
     * attachToRoot is false, so the view takes the parent's layout params without being added; the
     * RecyclerView attaches it itself.
     */
    protected View inflateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeaderViewHolder((HeaderViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooterViewHolder((FooterViewHolder) holder, position);
        } else {
            // Example: with a header, adapter position 3 reads data index 2.
            int headerSize = headerView == null ? 0 : 1;
            int fixPosition = position - headerSize;
            DataType item = (DataType) data.get(fixPosition);
            convert(holder, item);
        }
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
    }

    public void bindFooterViewHolder(FooterViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With a header, 3 items and no footer, this returns 4.
        int numHeaderView = headerView == null ? 0 : 1;
        int numNormal = data.size();
        int numFooterView = footerView == null ? 0 : 1;
        int total = numHeaderView + numNormal + numFooterView;
        return total;
    }

    public abstract void convert(BaseViewHolder holder, DataType item);
}
