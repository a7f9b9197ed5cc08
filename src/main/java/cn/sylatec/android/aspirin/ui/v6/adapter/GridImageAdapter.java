/*
 * Shows a grid of images chosen for upload, where each cell is one of three kinds. A placeholder
 * cell shows a camera icon, and tapping it asks for a new image. An uploaded image can be tapped
 * to preview it and shows an optional delete button. A pending upload shows a progress overlay
 * that cancels the upload when tapped, and its image ignores clicks. All taps are reported through
 * GridItemOnClickListener by position. updateData replaces the list, addUpdateData appends and
 * then passes the combined list through BeanToolsCommonUtil.getImageSelectList, and getPosition
 * finds an image by file name.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.SelectImageBean;
import cn.sylatec.android.aspirin.common.BeanToolsCommonUtil;
import cn.sylatec.android.aspirin.common.utils.DisplayUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于上传图片Adapter
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private LayoutInflater layoutInflater;
  /**
   * Receives add, preview, delete and cancel taps; every call site checks it for null, so cells
   * still work when no listener is set.
   */
  private GridItemOnClickListener mGridItemOnClickListener;
  /**
   * 是否展示删除按钮
   */
  private boolean isShowDel = true;
  /**
   * 默认宽高
   */
  private int defaultHeight = 0;
  /**
   * 图片列表
   */
  private List<SelectImageBean> mList = new ArrayList<>();

  /**
   * The inflater is created once here and reused for every cell.
   */
  public GridImageAdapter(Context context) {
    mContext = context;
    layoutInflater = LayoutInflater.from(context);
  }

  /**
   * The value is in dp and sets both the width and the height of each image; 0, the default, keeps
   * the layout's own size.
   */
  public void setDefaultHeight(int defaultHeight) {
    this.defaultHeight = defaultHeight;
  }

  public void setShowDel(boolean showDel) {
    isShowDel = showDel;
  }

  public void setGridItemOnClickListener(
      GridItemOnClickListener gridItemOnClickListener) {
    mGridItemOnClickListener = gridItemOnClickListener;
  }

  /**
   * Replaces the contents in place, keeping the same list object.
   */
  public void updateData(List<SelectImageBean> ss) {
    mList.clear();
    mList.addAll(ss);
    notifyDataSetChanged();
  }

  /**
   * Appends the new images, then replaces mList with whatever
   * BeanToolsCommonUtil.getImageSelectList returns for the combined list. From then on the adapter
   * holds that returned list rather than the one it appended to.
   */
  public void addUpdateData(List<SelectImageBean> ss) {
    List<SelectImageBean> listTmp;
    mList.addAll(ss);
    listTmp = BeanToolsCommonUtil.getImageSelectList(mList);
    mList = listTmp;
    notifyDataSetChanged();
  }

  /**
   * Matches on the text after the last '/', so "/a/b/c.jpg" matches fileName "c.jpg". A path with
   * no '/' is compared whole, because lastIndexOf gives -1 and the substring then starts at 0. The
   * method returns the first matching index, skips beans with a null path, and returns -1 when
   * nothing matches or the list is empty.
   */
  public int getPosition(String fileName) {
    if (mList != null && mList.size() > 0) {
      for (int i = 0; i < mList.size(); i++) {
        SelectImageBean selectImageBean = mList.get(i);
        String path = selectImageBean.getImagePath();
        if (path != null) {
          String fileNameTmp = path.substring(path.lastIndexOf("/") + 1);
          if (fileNameTmp.equals(fileName)) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every cell uses the same layout, so viewType is not consulted.
    View view = layoutInflater.inflate(R.layout.view_grid_image_item, parent, false);
    GridViewHolder viewHolder = new GridViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof GridViewHolder) {
      GridViewHolder gridViewHolder = (GridViewHolder) holder;
      final SelectImageBean imageBean = mList.get(position);
      // Each listener captures the position given at bind time and passes it to the callback.
      gridViewHolder.delView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mGridItemOnClickListener != null) {
            mGridItemOnClickListener.del(position);
          }
        }
      });
      // dip2px converts the dp setting to pixels, and the result is applied to both sides.
      if (defaultHeight != 0) {
        ViewGroup.LayoutParams layoutParams =
            gridViewHolder.imageView.getLayoutParams();
        layoutParams.width = DisplayUtil.dip2px(mContext, defaultHeight);
        layoutParams.height = DisplayUtil.dip2px(mContext, defaultHeight);
      }
      // A placeholder cell asks the listener for a new image; a real image asks for a preview at
      // its position.
      gridViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mGridItemOnClickListener != null) {
            if (imageBean.isEmpty()) {
              mGridItemOnClickListener.add();
            } else {
              mGridItemOnClickListener.preView(position);
            }
          }
        }
      });

      // 点击进度界面取消上传
      gridViewHolder.flProgressLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mGridItemOnClickListener != null) {
            mGridItemOnClickListener.cancelUpload(position);
          }
        }
      });

      if (imageBean != null) {
        // Placeholder cell: hides the delete button and the progress overlay, and centres the
        // camera icon without scaling it up.
        if (imageBean.isEmpty()) {
          gridViewHolder.delView.setVisibility(View.GONE);
          gridViewHolder.flProgressLayout.setVisibility(View.GONE);
          gridViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
          gridViewHolder.imageView.setClickable(true);
          Glide.with(mContext)
              .load(R.mipmap.s_icon_camera)
              .into(gridViewHolder.imageView);
        } else {
          // 是否上传成功
          if (imageBean.isSuccess()) {
            // Uploaded image: the delete button follows setShowDel. The 0.1 thumbnail shows a
            // tenth-size version while the full image loads, and the error icon appears if loading
            // fails.
            gridViewHolder.delView.setVisibility(
                isShowDel ? View.VISIBLE : View.GONE);
            gridViewHolder.flProgressLayout.setVisibility(View.GONE);
            // 设置自适应
            gridViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 设置可点击
            gridViewHolder.imageView.setClickable(true);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.mipmap.s_icon_image_error);
            Glide.with(mContext)
                .load(imageBean.getImagePath())
                .apply(requestOptions)
                .thumbnail(0.1f)
                .into(gridViewHolder.imageView);
          } else {
            // 没有上传成功看，显示进度界面
            gridViewHolder.delView.setVisibility(View.GONE);
            // Pending upload: the progress overlay is shown and takes taps to cancel, while the
            // image itself stops taking clicks. Here the error icon is used only as a placeholder
            // until the file at the path loads.
            gridViewHolder.flProgressLayout.setVisibility(View.VISIBLE);
            // 设置居中显示
            gridViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 设置不可点击，防止误操作
            gridViewHolder.imageView.setClickable(false);
            final RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.s_icon_image_error);
            Glide.with(mContext)
                .load(imageBean.getImagePath())
                .apply(requestOptions)
                .into(gridViewHolder.imageView);
          }
        }
      }
    }
  }

  public SelectImageBean getItem(int position) {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  /**
   * Looks up its three views by id once, in the constructor, so binding does not repeat
   * findViewById.
   */
  class GridViewHolder extends RecyclerView.ViewHolder {

    TextView delView;
    ImageView imageView;
    FrameLayout flProgressLayout;

    public GridViewHolder(View itemView) {
      super(itemView);
      imageView = (ImageView) itemView.findViewById(R.id.iv_grid_image);
      delView = (TextView) itemView.findViewById(R.id.tv_picture_del);
      flProgressLayout = (FrameLayout) itemView.findViewById(R.id.fl_pb_loading);
    }
  }

  /**
   * Callbacks for cell taps; the three methods that take a position receive the index the cell had
   * when it was last bound.
   */
  public interface GridItemOnClickListener {

    void add();

    void preView(int currentPosition);

    void del(int currentPosition);

    void cancelUpload(int currentPosition);
  }
}
