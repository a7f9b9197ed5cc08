/*
 * Grid adapter for the picture picker: it shows a camera tile and image thumbnails and tracks
 * which images are picked. items is the caller's own list, so the caller adds entries and then
 * calls notifyDataSetChanged. selectedItems keeps picked items in the order they were picked,
 * which is the order callers get from getSelectedItems.
 */
package cn.sylatec.library.picture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sylatec.library.picture.R;
import cn.sylatec.library.picture.model.ImageItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    /**
     * Holds items in the order they were picked; an item gets here when toggleSelection turns its
     * flag on or when it is passed to addSelected.
     */
    private ArrayList<ImageItem> selectedItems = new ArrayList<>();

    public GalleryAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ImageItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<ImageItem> getSelectedItems() {
        return selectedItems;
    }

    public void addSelected(ImageItem imageItem) {
        selectedItems.add(imageItem);
    }

    /**
     * view must be a cell built by getView, because its tag holds the ViewHolder. Returns +1 when
     * the item becomes picked and -1 when it is cleared, so callers can keep a running count.
     */
    public int toggleSelection(View view, int position) {
        int amount = 1;
        ImageItem imageItem = items.get(position);
        imageItem.isSelected = !imageItem.isSelected;

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.checkBox.setSelected(imageItem.isSelected);
        if (!imageItem.isSelected) {
            for (ImageItem item : selectedItems) {
                // Removes the first entry with the same path and then stops, so the loop never
                // goes on over the changed list.
                if (!TextUtils.isEmpty(item.path) && item.path.equals(imageItem.path)) {
                    selectedItems.remove(item);
                    break;
                }
            }
            amount = -1;
        } else {
            selectedItems.add(imageItem);
        }
        return amount;
    }

    private static class ViewHolder {
        ImageView checkBox;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.dxy_gallery_gridview_item, viewGroup, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.imgQueue);
            holder.checkBox = view.findViewById(R.id.image_select_checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageItem item = getItemAt(position);
        if (item.isCamera) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.checkBox.setVisibility(View.GONE);
            // Clears any pending thumbnail load on a recycled cell so that a late image can't
            // replace the camera icon.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.dxy_gallery_photo);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.checkBox.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.path).into(holder.imageView);
            holder.checkBox.setSelected(item.isSelected);
        }
        return view;
    }
}
