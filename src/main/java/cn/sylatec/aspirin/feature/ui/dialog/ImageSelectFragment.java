/*
 * Manages a three-column grid of attachments to pick, upload and review, held in the shared
 * selectedItems list. Each UploadItem's iconRes doubles as its state and picks its binder: 0 is
 * the add button, 1 the tip, 2 an upload in progress, 3 a failed upload and 4 a finished one.
 * Picked files enter as state 2 before the add button and are sent through CdnPresenter; its
 * callbacks move them to 4 or 3, and refreshSelection then fixes the tip and add entries and tells
 * the SelectionListener. Callers read the result through isAllUploaded and getFileIds, and
 * loadRemoteImages adds already uploaded files by id.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.TakePhotoHelper;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.adapter.ImageUploadAdapter;
import cn.sylatec.aspirin.feature.ui.adapter.UploadActionListener;
import cn.sylatec.aspirin.feature.ui.adapter.UploadFailAdapter;
import cn.sylatec.aspirin.feature.ui.adapter.UploadItem;
import cn.sylatec.aspirin.feature.ui.adapter.UploadSuccessAdapter;
import cn.sylatec.aspirin.feature.ui.adapter.UploadTipsAdapter;
import cn.sylatec.aspirin.feature.ui.adapter.UploadingAdapter;
import cn.sylatec.aspirin.feature.ui.activity.PictureViewsActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.analytics.EntryTitleProvider;
import cn.sylatec.library.picturetool.util.VideoUtil;
import cn.sylatec.library.takephoto.app.TakePhotoFragment;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectFragment extends TakePhotoFragment implements UploadActionListener {

  private RecyclerView recyclerView;
  private me.drakeet.multitype.MultiTypeAdapter adapter;

  /**
   * 已选择列表
   */
  private final List<UploadItem> selectedItems = Collections.synchronizedList(
      new ArrayList<>());
  /**
   * Fixed entries compared by identity; refreshSelection takes them out of the list and puts them
   * back as the selection changes.
   */
  private UploadItem tipItem, addItem;
  /**
   * Picks the tip text and which analytics events fire; 5, 2 and 1 get special handling.
   */
  private int fromType;
  private boolean uploadVideo;
  private CdnPresenter imageUploader;
  private SelectionListener selectionListener;

  public static ImageSelectFragment newInstance(int fromType, boolean uploadVideo) {
    Bundle args = new Bundle();
    args.putInt("from_type", fromType);
    args.putBoolean("upload_video", uploadVideo);
    ImageSelectFragment fragment = new ImageSelectFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ask_select_image, container, false);
    recyclerView = view.findViewById(R.id.image_grid);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // With no arguments fromType stays 0 and uploadVideo false; with arguments but no video key,
    // uploadVideo defaults to true.
    if (getArguments() != null) {
      fromType = getArguments().getInt("from_type");
      uploadVideo = getArguments().getBoolean("upload_video", true);
    }
    imageUploader = new CdnPresenter(getContext());
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // The tip entry (iconRes 1) spans two of the three columns so it fits beside the add button
      // in one row; every other entry takes one column.
      @Override public int getSpanSize(int position) {
        if (adapter == null) {
          return 1;
        }
        Object data = adapter.getItems().get(position);
        if (data instanceof UploadItem) {
          UploadItem item = (UploadItem) data;
          int viewType = item.iconRes;
          if (viewType == 1) {
            return 2;
          }
        }
        return 1;
      }
    });

    adapter = new me.drakeet.multitype.MultiTypeAdapter();
    //指定使用哪个Adapter加载具体的Item
    adapter.register(UploadItem.class)
        .to(new ImageUploadAdapter(this),
            new UploadTipsAdapter(),
            new UploadFailAdapter(this),
            new UploadSuccessAdapter(this),
            new UploadingAdapter())
        .withClassLinker((index, item) -> {
          Class result;
          // Values outside 0 to 4 fall back to the add-button binder.
          switch (((UploadItem) item).iconRes) {
            case 0:
              result = ImageUploadAdapter.class;
              break;
            case 1:
              result = UploadTipsAdapter.class;
              break;
            case 2:
              result = UploadingAdapter.class;
              break;
            case 3:
              result = UploadFailAdapter.class;
              break;
            case 4:
              result = UploadSuccessAdapter.class;
              break;
            default:
              result = ImageUploadAdapter.class;
              break;
          }
          return result;
        });
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(gridLayoutManager);

    addItem = new UploadItem(0, uploadVideo ? "添加图片/视频" : "添加图片");
    // Only fromType 5 without video gets the photo-only wording; otherwise the text depends on
    // whether video is allowed.
    if (fromType == 5 && !uploadVideo) {
      tipItem = new UploadItem(1, "你上传的照片仅对解答问题的医生可见\n可上传 9 张");
    } else {
      tipItem = new UploadItem(1,
          uploadVideo ? "你上传的附件仅对解答问题的医生可见\n可上传 9 张"
              : "请上传处方就诊记录，仅对开药医生可见可上传9个");
    }
    // Starting order is add button then tip, so the first picks are inserted before both.
    selectedItems.add(addItem);
    selectedItems.add(tipItem);

    adapter.setItems(selectedItems);
    adapter.notifyDataSetChanged();
  }

  @Override public void takeSuccess(TResult result) {
    if (result == null) {
      return;
    }
    ArrayList<TImage> images = result.getImages();
    if (images == null || images.isEmpty()) {
      return;
    }
    for (TImage image : images) {
      String imgPath;
      if (TextUtils.isEmpty(image.getCompressPath())) {
        imgPath = image.getOriginalPath();
      } else {
        imgPath = image.getCompressPath();
      }
      // The stored path, the compressed one if present, is both the upload source and the key the
      // upload callbacks match on; checked marks video files for getVideoCount.
      UploadItem item = new UploadItem();
      item.iconRes = 2;
      item.tag = imgPath;
      item.checked = VideoUtil.isVideoFile(imgPath);
      insertItem(item);
    }
    // refreshSelection only posts its work to the UI thread, while uploading starts at once from
    // the list as it stands.
    refreshSelection();
    uploadSelectedImages();
  }

  /**
   * Keeps the add button last: with [a, b, add], inserting c gives [a, b, c, add]; without the add
   * button the item is appended.
   */
  private void insertItem(UploadItem item) {
    if (selectedItems.contains(addItem)) {
      int index = selectedItems.indexOf(addItem);
      selectedItems.add(index, item);
    } else {
      selectedItems.add(item);
    }
  }

  /**
   * Runs on the UI thread. Once any item is in state 2, 3 or 4 the tip goes away, and the add
   * button is removed at 9 such items and re-appended at the end below 9; with none, the tip
   * returns at the end. For example, the ninth pick hides the add button and deleting one brings
   * it back.
   */
  private void refreshSelection() {
    if (getActivity() == null) {
      return;
    }
    getActivity().runOnUiThread(() -> {
      boolean hasUploaded = false;
      for (UploadItem item : selectedItems) {
        if (isSelectedImage(item)) {
          hasUploaded = true;
          break;
        }
      }
      if (hasUploaded) {
        if (selectedItems.contains(tipItem)) {
          selectedItems.remove(tipItem);
        }
        if (getSelectedCount() >= 9) {
          if (selectedItems.contains(addItem)) {
            selectedItems.remove(addItem);
          }
        } else {
          if (!selectedItems.contains(addItem)) {
            selectedItems.add(addItem);
          }
        }
      } else {
        if (!selectedItems.contains(tipItem)) {
          selectedItems.add(tipItem);
        }
      }
      adapter.notifyDataSetChanged();
      if (selectionListener != null) {
        selectionListener.onSelectionChanged();
      }
    });
  }

  public void setSelectionListener(SelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  /**
   * States 2, 3 and 4 count as chosen files; the add and tip entries do not.
   */
  private boolean isSelectedImage(UploadItem item) {
    return item.iconRes == 3 ||
        item.iconRes == 4 ||
        item.iconRes == 2;
  }

  /**
   * Sends every item in state 2 or 3, not only the newest picks.
   */
  private void uploadSelectedImages() {
    List<String> localPaths = getSelectedPaths();
    if (localPaths == null || localPaths.isEmpty()) {
      return;
    }
    for (String localPath : localPaths) {
      imageUploader.loadCdnUrl("1", localPath, uploadCallback);
    }
  }

  /**
   * The success callback moves matching items to state 4 and stores the file id in position; the
   * failure callback moves them to state 3.
   */
  private CdnPresenter.UrlCallback uploadCallback = new CdnPresenter.UrlCallback() {
    @Override public void onUploadSucceeded(String url, int file_id) {
      onUploadProgress(url, file_id);
    }

    @Override public void onUploadFailed(String url) {
      onUploadSuccess(url);
    }
  };

  private void onUploadProgress(String url, int file_id) {
    for (UploadItem item : selectedItems) {
      // Items match when their tag equals the returned string; every match is updated, duplicates
      // included.
      if (url.equals(item.tag)) {
        item.iconRes = 4;
        item.position = file_id;
      }
    }
    refreshSelection();
  }

  private void onUploadSuccess(String url) {
    for (UploadItem item : selectedItems) {
      if (url.equals(item.tag)) {
        item.iconRes = 3;
      }
    }
    refreshSelection();
  }

  private int getChoiceImageTypeRes() {
    return uploadVideo ? R.array.choice_image_type : R.array.choice_image_type_2;
  }

  private List<String> getSelectedPaths() {
    List<String> selectedPath = new ArrayList<>();
    // Iterating a synchronized list needs its own lock, taken here; the result holds the paths of
    // items in states 2 and 3.
    synchronized (selectedItems) {
      for (UploadItem item : selectedItems) {
        switch (item.iconRes) {
          case 2:
          case 3:
            selectedPath.add(item.tag);
            break;
        }
      }
    }
    return selectedPath;
  }

  /**
   * index is used directly as a position in selectedItems.
   */
  @Override public void deleteItem(int index) {
    selectedItems.remove(index);
    refreshSelection();
  }

  /**
   * Opens the viewer on the paths of all chosen items in list order, starting at index.
   */
  @Override public void uploadItem(int index) {
    if (getContext() == null) return;
    List<String> dataToShow = new ArrayList<>();
    for (UploadItem item : selectedItems) {
      if (isSelectedImage(item)) {
        dataToShow.add(item.tag);
      }
    }
    PictureViewsActivity.start(getContext(), index, dataToShow.toArray(new String[dataToShow.size()]));
  }

  /**
   * Signed-out users are asked to log in first, and the picker opens only after login succeeds.
   */
  @Override public void onAddClick() {
    if (SsoHelper.isLoggedIn(getContext())) {
      onAddImageClicked();
    } else {
      LoginHelper.showLoginRequired(getActivity(), new LoginHelper.LoginCallback() {
        @Override public void onSuccess() {
          onAddImageClicked();
        }

        @Override public void onResult(boolean isSuccess) {
        }
      });
    }
  }

  private void onAddImageClicked() {
    showPickerDialog();
    if (fromType == 2) {
      EntryTitleProvider.onEvent(getContext(), "event_order_image_click");
    } else if (fromType == 1) {
      EntryTitleProvider.onEvent(getContext(), "event_daas_wxquestion_image");
    }
  }

  public void showPickerDialog() {
    if (getContext() == null) {
      return;
    }
    // Choice 0 opens the camera; any other choice opens the multi-picker, given the limit 9 and
    // the current count of chosen files.
    new MaterialDialog.Builder(getContext()).items(getChoiceImageTypeRes()).itemsCallback((dialog, itemView, which, text) -> {
      if (which == 0) {
        TakePhotoHelper.takePhoto(getTakePhoto());
        Map<String, String> params = new HashMap<>();
        params.put("type", "拍照");
        params.put("source", EntryTitleProvider.getEntryTitle(fromType));
        EntryTitleProvider.onEvent(getContext(), "event_fast_upload_click", params);
      } else {
        if (uploadVideo) {
          // The video extensions are stored in a static field of VideoUtil before the picker uses
          // them.
          VideoUtil.videoExtensions = getResources().getStringArray(R.array.video_support);
          TakePhotoHelper.pickMultipleWithFilter(getTakePhoto(), 9, getSelectedCount(),
              getVideoCount(), VideoUtil.videoExtensions);
        } else {
          TakePhotoHelper.pickMultiple(getTakePhoto(), 9, getSelectedCount());
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "上传图片");
        params.put("source", EntryTitleProvider.getEntryTitle(fromType));
        EntryTitleProvider.onEvent(getContext(), "event_fast_upload_click", params);
      }
      dialog.dismiss();
    }).show();
  }

  /**
   * Counts items in states 2, 3 and 4; refreshSelection compares this against 9.
   */
  public int getSelectedCount() {
    List<UploadItem> result = new ArrayList<>();
    for (UploadItem item : selectedItems) {
      if (isSelectedImage(item)) {
        result.add(item);
      }
    }
    return result.size();
  }

  private int getVideoCount() {
    List<UploadItem> result = new ArrayList<>();
    for (UploadItem item : selectedItems) {
      if (isSelectedImage(item) && item.checked) {
        result.add(item);
      }
    }
    return result.size();
  }

  /**
   * Every item in state 3 goes back to 2, whatever index is, and then all items in state 2 or 3
   * are sent again.
   */
  @Override public void retryUpload(int index) {
    for (UploadItem item : selectedItems) {
      if (item.iconRes == 3) {
        item.iconRes = 2;
      }
    }
    adapter.notifyDataSetChanged();
    uploadSelectedImages();
  }

  @Override public void previewPicture(String filePath) {
    if (getContext() == null) return;
    VideoUtil.openVideo(getContext(), filePath);
    EntryTitleProvider.onEvent(getContext(), "event_question_video_play_click");
  }

  /**
   * True when no item is in state 2 or 3; the add and tip entries and finished uploads do not
   * block it, so an empty selection also gives true.
   */
  public boolean isAllUploaded() {
    boolean isAllUploaded = true;
    for (UploadItem item : selectedItems) {
      isAllUploaded = isAllUploaded && item.iconRes != 2
          && item.iconRes != 3;
    }
    return isAllUploaded;
  }

  public void loadRemoteImages(List<String> fileIds) {
    if ((fileIds == null || fileIds.size() <= 0)) return;
    // Ids are joined with commas, so ["12", "34"] becomes "12,34".
    String fileInface = TextUtils.join(",", fileIds);
    imageUploader.subscribeCdnUrl(new DataCallback<CommonItemArray<CdnUrlBean>>() {
      @Override public void onError(String errorMsg) {
      }

      @Override public void onDataLoaded(CommonItemArray<CdnUrlBean> data) {
        // Errors and empty replies add nothing. Each returned file enters in state 4 with its id
        // in position; video files are skipped unless uploadVideo is set.
        if (data == null || !data.hasData()) return;
        List<CdnUrlBean> list = data.getItems();
        if (list == null || list.size() <= 0) return;
        for (CdnUrlBean bean : list) {
          UploadItem item = new UploadItem();
          item.iconRes = 4;
          item.tag = bean.cdn_url;
          item.position = bean.center_file_id;
          item.checked = VideoUtil.isVideoFile(bean.cdn_url);
          boolean isVideo = VideoUtil.isVideoFile(bean.cdn_url);
          if (uploadVideo) {
            insertItem(item);
          } else if (!isVideo) {
            insertItem(item);
          }
        }
        refreshSelection();
      }

      @Override public void showToastMessage(String msg) {
      }
    }, "", fileInface);
  }

  /**
   * Returns the ids of items whose position is above 0, which the success callback and
   * loadRemoteImages fill in.
   */
  public List<String> getFileIds() {
    List<String> fileIds = new ArrayList<>();
    for (UploadItem item : selectedItems) {
      if (item.position > 0) {
        fileIds.add(String.valueOf(item.position));
      }
    }
    return fileIds;
  }

  /**
   * Called on the UI thread after each refreshSelection pass that runs.
   */
  public static interface SelectionListener {

    void onSelectionChanged();
  }
}
