/*
 * Feeds a RecyclerView grid of image and video items, optionally preceded by a camera cell at
 * position 0 that shifts every item's position by one. setImages supplies the items and also drops
 * the selection. The selection is a separate list, changed by toggleSelection and selectByPaths
 * and drawn on each bound cell as a checkmark and a mask. Clicks reach an OnImageClickListener
 * with the adapter position, so callers map it back with getItem. setImageSize sets a square cell
 * edge used both for cell layout and for Glide's cropped load, and no thumbnail loads until that
 * edge is positive.
 */
package cn.sylatec.library.picturetool.adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.b.VideoItem;
import cn.sylatec.library.picturetool.util.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * The default of true is overwritten by the constructor argument.
     */
    private boolean showCamera = true;
    /**
     * When false, bound cells hide the checkmark and draw no selection state.
     */
    private boolean showCheckmark = true;

    private List<VideoItem> images = new ArrayList<>();
    /**
     * Membership is tested with contains(), so VideoItem equality decides whether an item counts
     * as selected.
     */
    private List<VideoItem> selectedImages = new ArrayList<>();
    /**
     * Square cell edge in pixels; it stays 0 until setImageSize is called with another value.
     */
    private int imageSize;
    /**
     * Starts as MATCH_PARENT in both directions and becomes an imageSize square once a size is
     * set.
     */
    private LayoutParams itemLayoutParams;

    public ImageGridAdapter(Context context, boolean showCamera) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Receives clicks from bound cells. Positions are adapter positions and count the camera cell
     * when it is shown.
     */
    public interface OnImageClickListener {

        void onImageClick(int position);

        /**
         * selected is the cell's state as drawn at the moment of the click, read from the mask's
         * visibility.
         */
        void onCheckmarkClick(boolean selected, int position);
    }

    /**
     * Must be set before any cell is clicked, because the click handlers call it directly.
     */
    private OnImageClickListener listener;

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setShowCheckmark(boolean showCheckmark) {
        this.showCheckmark = showCheckmark;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        // Skips the redraw when nothing changes; otherwise every item position shifts by one.
        if (this.showCamera == showCamera) {
            return;
        }

        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public void toggleSelection(VideoItem image) {
        // Flips membership: a selected item is removed and any other item is added, then the whole
        // grid redraws.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    public void selectByPaths(ArrayList<String> paths) {
        // Each path is matched against the held items, ignoring case. Unmatched paths are skipped,
        // and a match is added without checking for an existing entry.
        for (String path : paths) {
            VideoItem image = findImageByPath(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }

        // Redraws whenever the selection is non-empty afterwards, even if no path matched.
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public VideoItem findImageByPath(String path) {
        // Linear search that returns the first item whose path equals the given one ignoring case.
        // It returns null when nothing matches or the list is empty.
        if (images == null || images.size() <= 0) {
            return null;
        }

        for (VideoItem image : images) {
            if (image.path.equalsIgnoreCase(path)) {
                return image;
            }
        }

        return null;
    }

    public void setImages(List<VideoItem> images) {
        // The selection is dropped first, since it refers to items of the previous list.
        selectedImages.clear();
        // A non-empty list is stored by reference, not copied. A null or empty argument instead
        // replaces the held list with a new empty one.
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    public void setImageSize(int imageSize) {
        // Example: setImageSize(240) builds 240 by 240 params and redraws, and a second call with
        // 240 does nothing.
        if (this.imageSize != imageSize) {
            this.imageSize = imageSize;
            itemLayoutParams = new LayoutParams(this.imageSize, this.imageSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        // Type 0 is the camera cell. Either type gets the shared square params when its inflated
        // height differs from imageSize.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.list_item_camera, parent, false);
            if (view.getLayoutParams().height != imageSize) {
                view.setLayoutParams(itemLayoutParams);
            }
            holder = new CameraViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.list_item_image, parent, false);

            if (view.getLayoutParams().height != imageSize) {
                view.setLayoutParams(itemLayoutParams);
            }

            holder = new ImageViewHolder(view);
        }

        return holder;
    }

    /**
     * Has no fields, and onBindViewHolder binds nothing to it.
     */
    class CameraViewHolder extends ViewHolder {

        public CameraViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ImageViewHolder extends ViewHolder {
        ImageView image;
        ImageView checkmark;
        LinearLayout videoLayout;
        TextView videoTime;
        View mask;

        ImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            videoLayout = (LinearLayout) view.findViewById(R.id.ll_video);
            videoTime = (TextView) view.findViewById(R.id.tv_video_time);
            mask = view.findViewById(R.id.mask);

            view.setTag(this);
        }

        /**
         * A null image leaves the cell as it was. position is the adapter position passed on to
         * the listener.
         */
        void bind(final VideoItem image, final int position) {
            if (image != null) {
                // Only videos show the duration strip; images and any other media type hide it.
                switch (image.mediaType) {
                    case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE: {
                        videoLayout.setVisibility(View.GONE);
                        break;
                    }
                    case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO: {
                        String durationStr;
                        videoLayout.setVisibility(View.VISIBLE);
                        long duration = image.duration;
                        // A duration of 0 or less shows an empty label instead of a formatted one.
                        if (duration > 0) {
                            durationStr = DateUtil.formatDuration(duration);
                            videoTime.setText(durationStr);
                        } else {
                            videoTime.setText("");
                        }
                        break;
                    }
                    default: {
                        videoLayout.setVisibility(View.GONE);
                        break;
                    }
                }

                if (showCheckmark) {
                    checkmark.setVisibility(View.VISIBLE);

                    // A selected item gets the selected checkmark and a visible mask over the
                    // thumbnail.
                    if (selectedImages.contains(image)) {
                        checkmark.setImageResource(R.drawable.btn_selected);
                        mask.setVisibility(View.VISIBLE);
                    } else {
                        checkmark.setImageResource(R.drawable.btn_unselected);
                        mask.setVisibility(View.GONE);
                    }

                    // Handlers are reattached on every bind, so they capture this cell's current
                    // position.
                    checkmark.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCheckmarkClick(mask.getVisibility() == View.VISIBLE,
                                    position);
                        }
                    });

                    // When an item is selected, the mask covers the thumbnail, so the mask's click
                    // goes to onImageClick just as the thumbnail's does.
                    mask.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(position);
                        }
                    });
                } else {
                    checkmark.setVisibility(View.GONE);
                }

                this.image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onImageClick(position);
                    }
                });

                File imgFile = new File(image.path);

                // Thumbnails load only once a positive size is known. The setClickable calls come
                // after setOnClickListener, so they decide whether the thumbnail reacts to taps.
                if (imageSize > 0) {
                    Glide.with(context)
                            .load(imgFile)
                            .apply(new RequestOptions()
                                    .error(R.drawable.default_error)
                                    .override(imageSize, imageSize)
                                    .centerCrop())
                            .into(this.image);

                    this.image.setClickable(true);
                } else {
                    this.image.setClickable(false);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof ImageViewHolder) {
            // Camera cells are not ImageViewHolder instances and are skipped. getItem maps the
            // position past the camera cell.
            VideoItem image = getItem(position);
            ((ImageViewHolder) holder).bind(image, position);
        }
    }

    // view type 0 is the camera entry, 1 is a media item
    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            return position == 0 ? 0 : 1;
        }
        return 1;
    }

    public List<VideoItem> getImages() {
        return images;
    }

    public VideoItem getItem(int position) {
        // Example with the camera shown: position 0 gives null and position 3 gives images.get(2).
        if (showCamera) {
            return position == 0 ? null : images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (showCamera) {
            // One extra cell for the camera entry.
            return images.size() + 1;
        } else {
            return images.size();
        }
    }
}
