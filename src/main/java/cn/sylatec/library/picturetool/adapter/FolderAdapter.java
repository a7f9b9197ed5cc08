/*
 * Feeds a list view of media folders, with one extra leading row that stands for all files, so
 * list row i maps to folder i - 1. setFolders replaces the data, and getView binds each row
 * through a FolderViewHolder kept in the row's tag. Covers load with Glide, cropped to a square
 * whose edge is the folder_cover_size dimension. selectedIndex marks which row shows its
 * indicator, and setSelectedIndex redraws only when that index changes.
 */
package cn.sylatec.library.picturetool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.b.MediaFolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty rather than null, so getCount and countAllImages work before setFolders is
     * called.
     */
    private List<MediaFolder> folders = new ArrayList<>();

    /**
     * This is a row index, not a folder index: 0 is the all-files row.
     */
    int selectedIndex = 0;
    /**
     * Cover edge in pixels, read once in the constructor and used as both width and height for
     * every Glide load.
     */
    int coverSize;

    @Override
    public Object getItem(int position) {
        // Row 0 yields null here, as it does in getFolder.
        return getFolder(position);
    }

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(
                R.dimen.folder_cover_size);
    }

    public void setFolders(List<MediaFolder> folders) {
        // A non-empty list is kept by reference. A null or empty one empties the held list in
        // place, so the all-files row then appears alone.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the all-files entry, so with no folders the count is 1.
        return folders.size() + 1;
    }

    public MediaFolder getFolder(int i) {
        // Row 0 has no folder and gives null. For example, row 2 returns folders.get(1).
        return i == 0 ? null : folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder;

        // A new row gets a holder that stores itself in the view's tag, and a recycled row reads
        // that holder back.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }

        if (holder != null) {
            if (i == 0) {
                holder.name.setText(R.string.str_all_file);
                // The count is the sum of item counts over every folder.
                holder.count.setText(
                        String.format(context.getString(R.string.str_file_count_format),
                                countAllImages()));
                // The "all" row uses the first folder's cover. With no folders, the cover is
                // cleared.
                if (folders.size() > 0) {
                    MediaFolder f = folders.get(0);
                    Glide.with(context)
                            .load(new File(f.cover.path))
                            .apply(new RequestOptions()
                                    .error(R.drawable.default_error)
                                    .override(coverSize, coverSize)
                                    .centerCrop())
                            .into(holder.cover);
                } else {
                    Glide.with(context).clear(holder.cover);
                    holder.cover.setImageDrawable(null);
                }
            } else {
                holder.bind(getFolder(i));
            }

            // Only the row equal to selectedIndex shows the indicator. INVISIBLE rather than GONE
            // keeps the row's layout the same.
            if (selectedIndex == i) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    private int countAllImages() {
        int count = 0;
        // Example: folders holding 3 and 5 items give 8, and no folders give 0.
        if (folders != null && folders.size() > 0) {
            for (MediaFolder f : folders) {
                count += f.items.size();
            }
        }

        return count;
    }

    class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);

            // The tag lets getView recover this holder when the row is recycled.
            view.setTag(this);
        }

        void bind(MediaFolder folder) {
            name.setText(folder.name);
            // A folder row uses the str_file_count format, which is a different string from the
            // str_file_count_format used by the all-files row.
            count.setText(String.format(context.getString(R.string.str_file_count),
                    folder.items.size()));
            Glide.with(context)
                    .load(new File(folder.cover.path))
                    .apply(new RequestOptions()
                            .error(R.drawable.default_error)
                            .override(coverSize, coverSize)
                            .centerCrop())
                    .into(cover);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Skips the redraw when the index is unchanged.
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

}
