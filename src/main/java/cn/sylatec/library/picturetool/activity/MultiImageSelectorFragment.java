/*
 * Shows a grid of local images, plus videos when enabled, read from the media store, and lets the
 * user browse them by parent folder, pick one or several, preview them or take a new photo. Loader
 * 0 fills the grid adapter. On its first non-empty result it also builds the folder list, which
 * the popup then reuses without querying again. Selection state lives in selectedPaths and
 * selectedCount and is changed by selectImage, which is reached from checkmark taps and from local
 * broadcasts that carry a path. Each change is reported to the host activity through
 * PictureCallback, and preview screens get their items through the static PictureCache.images.
 * readArguments must run before the adapter is built, and the column count is recomputed once the
 * grid has been laid out.
 */
package cn.sylatec.library.picturetool.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.library.picturetool.IntentKeys;
import cn.sylatec.library.picturetool.PictureCache;
import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.adapter.FolderAdapter;
import cn.sylatec.library.picturetool.adapter.ImageGridAdapter;
import cn.sylatec.library.picturetool.c.PictureCallback;
import cn.sylatec.library.picturetool.b.MediaFolder;
import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.picturetool.b.VideoItem;
import cn.sylatec.library.picturetool.util.Actions;
import cn.sylatec.library.picturetool.util.DateUtil;
import cn.sylatec.library.picturetool.util.MediaQuery;
import cn.sylatec.library.picturetool.util.ThumbnailUtil;
import cn.sylatec.library.picturetool.util.UriUtil;
import cn.sylatec.library.picturetool.util.VideoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorFragment extends Fragment {

    /**
     * Host activity, cast in onAttach; it receives each added, removed or single-picked path and
     * the URI of a captured photo.
     */
    private PictureCallback callback;

    /**
     * Paths selected in multi mode; replaced by the caller's default_list when that list is
     * non-empty, and passed to the preview screen so it shows the same selection.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    private ImageGridAdapter adapter; // 图片的Adapter
    private FolderAdapter folderAdapter; // 文件夹的Adapter
    private ListPopupWindow folderPopup; // 点击时的弹出框
    private TextView timelineView; // 时间布局
    private GridLayoutManager layoutManager; // 网格布局管理
    /**
     * Output URI of the pending camera capture, read back in onActivityResult to report the photo
     * or delete the file.
     */
    private Uri cameraImageUri;
    /**
     * Set by the first global layout pass and used to size the folder popup; both are 0 until that
     * pass has run.
     */
    private int gridWidth; // Grid宽
    private int gridHeight; // Grid高
    /**
     * Checked against selectedCount, which can include picks not in selectedPaths, rather than
     * against selectedPaths.size().
     */
    private int maxSelectCount; // 最大选择数量
    /**
     * 1 means multi-select with checkmarks and toggling; 0 means a tap reports a single path
     * straight to the host.
     */
    private int selectCountMode; // 选择模式 单选 多选
    private SelectConfig selectOptions; // 选择选项

    private BroadcastReceiver actionReceiver;

    /**
     * One entry per parent directory, built from the first non-empty load and shown in the popup.
     */
    private ArrayList<MediaFolder> folders = new ArrayList<>();
    /**
     * Set after the first non-empty load, so later reloads such as choosing the all entry refresh
     * the grid but do not append to folders again.
     */
    private boolean foldersLoaded = false;
    /**
     * Read from show_camera, defaulting to true when absent; when true, position 0 of the
     * all-media grid is the camera tile.
     */
    private boolean showCamera = false;

    private Button previewButton;
    private TextView categoryButton; // 选择类型的 文本框
    private View footerView; // 弹出框的View

    private RecyclerView recyclerView; // 图片展示列表

    /**
     * Total already selected, starting from the max_selected_count argument; the preview limit
     * subtracts the part of it not held in selectedPaths.
     */
    private int selectedCount = 0;
    /**
     * Decides whether the loader includes videos and whether the video count and validity checks
     * run on selection.
     */
    private boolean supportVideo = true;
    /**
     * Maximum number of videos in one selection, used by VideoUtil.hasEnoughVideos and passed to
     * the preview screen.
     */
    private int videoLimit = 1;

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Loader<Cursor> loader;
            // Id 0 queries all media; any other id queries one folder, taken from the path key in
            // args.
            if (id == 0) {
                loader = supportVideo
                        ? MediaQuery.createImageAndVideoLoader(getActivity())
                        : MediaQuery.createImageLoader(getActivity());
            } else {
                String folder_path = args.getString("path");
                loader = MediaQuery.createPathLoader(getActivity(), folder_path);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Each row must pass an extension check and then an on-disk check; rows failing either
            // are dropped, and an exception on one row only skips that row.
            if (data != null) {
                List<VideoItem> images = new ArrayList<>();
                int count = data.getCount();
                if (count > 0) {
                    data.moveToFirst();
                    do {
                        String path = MediaQuery.getDataPath(data);
                        String name = MediaQuery.getDisplayName(data);
                        int mediaType = MediaQuery.getMediaType(data);
                        if(VideoUtil.isImageFile(path) || VideoUtil.isVideoFile(path)){
                            long dateTime = MediaQuery.getDateAdded(data);
                            long size = MediaQuery.getSize(data);
                            long duration = MediaQuery.getDuration(data);
                            String thumbnail = ThumbnailUtil.getThumbnailFile(getActivity(), path).getAbsolutePath();
                            VideoItem image = new VideoItem(path, name, dateTime, duration, size, thumbnail, false);
                            image.mediaType = mediaType;
                            try {
                                File file = new File(path);
                                // Only existing, non-empty files outside that one excluded
                                // directory are kept, in both the grid and the folders.
                                if (file.isFile() && file.length() > 0
                                        && !path.contains("MicroMsg/wallet/luckyMoneyEffect")) {
                                    images.add(image);
                                    // Folders are built only on the first successful load.
                                    // contains and indexOf rely on MediaFolder equality to find an
                                    // existing folder, and because a match only appends to items,
                                    // the first item seen stays the cover.
                                    if (!foldersLoaded) {
                                        File parentFile = new File(path).getParentFile();
                                        MediaFolder folder = new MediaFolder();
                                        folder.name = parentFile.getName();
                                        folder.path = parentFile.getAbsolutePath();
                                        folder.cover = image;
                                        if (!folders.contains(folder)) {
                                            List<VideoItem> imageList = new ArrayList<>();
                                            imageList.add(image);
                                            folder.items = imageList;
                                            folders.add(folder);
                                        } else {
                                            MediaFolder mediaFolder = folders.get(folders.indexOf(folder));
                                            mediaFolder.items.add(image);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // 跳过无法读取的文件
                            }
                        }
                    } while (data.moveToNext());

                    // Reached only when the cursor had rows; an empty result leaves the grid
                    // unchanged and foldersLoaded false. Selection is reapplied because the items
                    // built here are new objects.
                    adapter.setImages(images);
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        adapter.selectByPaths(selectedPaths);
                    }
                    folderAdapter.setFolders(folders);
                    foldersLoaded = true;
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * The bundle must carry the keys that readArguments reads.
     */
    public static MultiImageSelectorFragment newInstance(Bundle bundle) {
        MultiImageSelectorFragment f = new MultiImageSelectorFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * source is a string resource id for the message. The dialog cannot be cancelled: the settings
     * button opens this app's details page and finishes the activity, and cancel finishes it only
     * when showExit is true.
     */
    public static void showPermissionDialog(final Activity activity, int source, final boolean showExit) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(source)
                .setPositiveButton(R.string.permission_btn_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.permission_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (showExit) {
                            activity.finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * False for an empty array; otherwise true only if every entry is PERMISSION_GRANTED.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限请求的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the camera request from openCamera; a grant retries the camera at once, and a
        // denial shows the settings dialog without closing the activity.
        if (requestCode == 1) {
            if (!verifyPermissions(grantResults)) {
                showPermissionDialog(getActivity(), R.string.tip_request_camera, false);
            } else {
                openCamera();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 注册广播
     */
    private void registerActionReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // The previous receiver is unregistered first, so repeated calls do not stack receivers
        // that would toggle a selection twice.
        if (actionReceiver != null) {
            manager.unregisterReceiver(actionReceiver);
        }
        IntentFilter filter = new IntentFilter();
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    String path = intent.getStringExtra(IntentKeys.URL);
                    // Both actions look up the grid item by the broadcast path and toggle it
                    // through selectImage; a path missing from the current grid gives null, which
                    // selectImage ignores.
                    if (intent.getAction().equals(Actions.actionAdd)) {
                        VideoItem selectItem = adapter.findImageByPath(path);
                        selectImage(selectItem, selectCountMode);
                    } else if (intent.getAction().equals(Actions.ACTION_CROP)) {
                        VideoItem selectItem = adapter.findImageByPath(path);
                        selectImage(selectItem, selectCountMode);
                    }
                }
            }
        };
        filter.addAction(Actions.actionAdd);
        filter.addAction(Actions.ACTION_CROP);
        filter.addAction(Actions.ACTION_REFRESH);
        manager.registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement PictureCallback; otherwise attaching throws.
        try {
            callback = (PictureCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_image, container, false);
    }

    /**
     * 读取所有的参数
     */
    public void readArguments() {
        // Called from both onViewCreated and onActivityCreated; the adapter and the preview button
        // depend on the values read by the earlier call.
        maxSelectCount = getArguments().getInt("max_select_count");
        selectCountMode = getArguments().getInt("select_count_mode");
        supportVideo = getArguments().getBoolean("is_support_video");
        videoLimit = getArguments().getInt(IntentKeys.VIDEO_LIMIT_COUNT);

        // Default selections and the already-selected total are only read in multi mode.
        if (selectCountMode == 1) {
            ArrayList<String> defaultPaths = getArguments().getStringArrayList("default_list");
            if (defaultPaths != null && defaultPaths.size() > 0) {
                selectedPaths = defaultPaths;
            }
            selectedCount = getArguments().getInt("max_selected_count");
        }
        showCamera = getArguments().getBoolean("show_camera", true);
        selectOptions = getArguments().getParcelable(IntentKeys.SELECT_MEDIA_OPTIONS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter is built, because the adapter needs showCamera and
        // selectCountMode.
        readArguments();
        adapter = new ImageGridAdapter(getActivity(), showCamera);
        adapter.setShowCheckmark(selectCountMode == 1);

        footerView = view.findViewById(R.id.footer);

        timelineView = (TextView) view.findViewById(R.id.timeline_area);
        timelineView.setVisibility(View.GONE);

        categoryButton = (TextView) view.findViewById(R.id.category_btn);
        categoryButton.setText(R.string.folder_all);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built lazily, so the popup takes the grid size recorded by the layout listener.
                if (folderPopup == null) {
                    showFolderPopup(gridWidth, gridHeight);
                }
                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    folderPopup.show();
                    int index = folderAdapter.getSelectedIndex();

                    // 默认选择当前选择的上一个，当目录很多时，直接定位到已选中的条目
                    index = index != 0 ? index - 1 : index;

                    // For example, a selected index of 4 scrolls the list to 3, so the chosen
                    // folder sits just below the top; index 0 stays 0.
                    folderPopup.getListView().setSelection(index);
                }
            }
        });

        previewButton = (Button) view.findViewById(R.id.preview);
        // With no preselected paths the button starts disabled; selectImage later enables it and
        // appends the count.
        if (selectedPaths == null || selectedPaths.size() <= 0) {
            previewButton.setText(R.string.preview);
            previewButton.setEnabled(false);
        }
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<VideoItem> items = new ArrayList<VideoItem>();
                // Builds checked items that hold only the path, because the preview reads its list
                // from the static PictureCache.
                for (String path : selectedPaths) {
                    VideoItem mediaVo = new VideoItem();
                    mediaVo.checked = true;
                    mediaVo.path = path;
                    items.add(mediaVo);
                }
                PictureCache.images = items;
                // Limit passed to the preview: picks counted in selectedCount but not in
                // selectedPaths are subtracted from the maximum. With a maximum of 9,
                // selectedCount 5 and 2 paths here, 9 - (5 - 2) = 6.
                int selectAmount = maxSelectCount - (selectedCount - (selectedPaths != null ? selectedPaths.size() : 0));

                MediaFilePreViewActivity.start(getActivity(), 0, selectAmount, videoLimit, selectedPaths, selectOptions);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.grid);
        int size = getResources().getDimensionPixelOffset(R.dimen.image_size);
        // The span count here is provisional; the global layout listener replaces it with the
        // number of columns that fit.
        layoutManager = new GridLayoutManager(getActivity(), size);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // The date label shows while the user drags and is hidden when scrolling goes
                // idle; settling leaves it as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    timelineView.setVisibility(View.GONE);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    timelineView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                if (timelineView.getVisibility() == View.VISIBLE) {
                    // Reads the item after the first visible one, clamped to the last index. With
                    // 30 items, a first visible position of 29 stays 29, while 10 becomes 11.
                    int firstVisibility = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibility + 1 == recyclerView.getAdapter().getItemCount()) {
                        firstVisibility = recyclerView.getAdapter().getItemCount() - 1;
                    } else {
                        firstVisibility++;
                    }
                    ImageGridAdapter itemAdapter = (ImageGridAdapter) recyclerView.getAdapter();
                    VideoItem item = itemAdapter.getItem(firstVisibility);
                    if (item != null) {
                        timelineView.setText(DateUtil.getFileModifiedDate(item.path));
                    }
                }
            }
        });
        adapter.setListener(new ImageGridAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // In a grid showing the camera tile, position 0 opens the camera; every other tap
                // opens the preview at that position, with the whole grid list shared through
                // PictureCache.
                if (adapter.isShowCamera()) {
                    if (position == 0) {
                        openCamera();
                    } else {
                        PictureCache.images = (ArrayList<VideoItem>) adapter.getImages();
                        int selectAmount = maxSelectCount - (selectedCount - (selectedPaths != null ? selectedPaths.size() : 0));

                        MediaFilePreViewActivity.start(getActivity(), position, selectAmount, videoLimit, selectedPaths, selectOptions);
                    }
                } else {
                    PictureCache.images = (ArrayList<VideoItem>) adapter.getImages();
                    int selectAmount = maxSelectCount - (selectedCount - (selectedPaths != null ? selectedPaths.size() : 0));

                    MediaFilePreViewActivity.start(getActivity(), position, selectAmount, videoLimit, selectedPaths, selectOptions);
                }
            }

            @Override
            public void onCheckmarkClick(boolean isCheck, int position) {
                // Checkmark taps toggle selection through selectImage, except on the camera tile,
                // which opens the camera.
                if (adapter.isShowCamera()) {
                    if (position == 0) {
                        openCamera();
                    } else {
                        VideoItem media = adapter.getItem(position);
                        selectImage(media, selectCountMode);
                    }
                } else {
                    VideoItem media = adapter.getItem(position);
                    selectImage(media, selectCountMode);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Runs once after the first layout to size tiles from the real width. With width 1080,
        // image_size 300 and space_size 6 there are 3 columns, each (1080 - 12) / 3 = 356 pixels
        // wide.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int width = recyclerView.getWidth();
                int height = recyclerView.getHeight();
                gridWidth = width;
                gridHeight = height;

                int desiredWidth = getResources().getDimensionPixelOffset(R.dimen.image_size);
                int columnCount = width / desiredWidth;

                int space = (width - getResources().getDimensionPixelOffset(R.dimen.space_size) * (columnCount - 1)) / columnCount;
                adapter.setImageSize(space);

                layoutManager.setSpanCount(columnCount);
                recyclerView.setLayoutManager(layoutManager);

                // The listener removes itself so later layouts skip this work; the older method
                // name is used below Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // Created here, before onActivityCreated starts the loader, because onLoadFinished fills
        // it.
        folderAdapter = new FolderAdapter(getActivity());
        registerActionReceiver();
    }

    /**
     * 创建文件夹弹出框
     */
    private void showFolderPopup(int width, int height) {
        // The popup matches the grid width, takes 5/8 of its height, is anchored to the footer,
        // and is modal, so it takes focus while shown.
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(0));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        folderPopup.setHeight(height * 5 / 8);
        folderPopup.setAnchorView(footerView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
                // The selection is marked at once; the switch runs 100 ms later through a Handler
                // on this thread and dismisses the popup first.
                folderAdapter.setSelectedIndex(position);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        folderPopup.dismiss();
                        // Position 0 is treated as the all-media entry: the loader reruns and the
                        // camera tile follows showCamera. Any other folder shows its cached items
                        // without a new query and never shows the camera tile.
                        if (position == 0) {
                            getActivity().getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                            categoryButton.setText(R.string.folder_all);
                            if (showCamera) {
                                adapter.setShowCamera(true);
                            } else {
                                adapter.setShowCamera(false);
                            }
                        } else {
                            MediaFolder folder = (MediaFolder) adapterView.getAdapter().getItem(position);
                            if (null != folder) {
                                List<VideoItem> imageList = folder.items;
                                adapter.setImages(imageList);
                                categoryButton.setText(folder.name);
                                if (selectedPaths != null && selectedPaths.size() > 0) {
                                    adapter.selectByPaths(selectedPaths);
                                }
                            }
                            adapter.setShowCamera(false);
                        }
                        // Each switch starts the new list from its top.
                        recyclerView.scrollToPosition(0);
                    }
                }, 100);
            }
        });
    }

    /**
     * 视图创建后的回调
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 读取所有的参数
        readArguments();

        // 加载所有的Medio
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MultiImageSelector", "on change");
        // Dismisses the popup, then on the next layout recomputes the columns and tile size with
        // the same formula as onViewCreated. A popup that was already built is resized to 5/8 of
        // the new grid height.
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int height = recyclerView.getHeight();
                int width = getResources().getDimensionPixelOffset(R.dimen.image_size);
                Log.d("MultiImageSelector", "Desire Size = " + width);
                int count = recyclerView.getWidth() / width;
                Log.d("MultiImageSelector", "Grid Size = " + recyclerView.getWidth());
                Log.d("MultiImageSelector", "num count = " + count);
                int spacing = getResources().getDimensionPixelOffset(R.dimen.space_size);
                width = (recyclerView.getWidth() - spacing * (count - 1)) / count;
                adapter.setImageSize(width);
                layoutManager.setSpanCount(count);
                recyclerView.setLayoutManager(layoutManager);

                // 设置高度
                if (folderPopup != null) {
                    folderPopup.setHeight(height * 5 / 8);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        super.onConfigurationChanged(newConfig);
    }

    private void openCamera() {
        // Without camera permission it asks with request code 1, and onRequestPermissionsResult
        // retries. With permission it starts a capture with code 3 that writes to a newly
        // generated URI, or shows a toast if no app handles capture.
        int permisson = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permisson == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                cameraImageUri = UriUtil.generateCameraUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, 3);
            } else {
                Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 3 is the capture started in openCamera. On success the host gets the output URI;
        // otherwise any file already at that path is deleted.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraImageUri != null && callback != null) {
                    callback.onUriChanged(cameraImageUri);
                }
            } else if (cameraImageUri != null) {
                File file = new File(cameraImageUri.getPath());
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 选择图片操作
     *
     * @param media  选择文件
     * @param action 操作
     */
    private void selectImage(VideoItem media, int action) {
        // Null items, such as a path named by a broadcast but missing from the grid, are ignored.
        if (media != null) {
        } else {
            return;
        }
        // Multi mode toggles. Removing always succeeds; adding is blocked first by the total
        // limit, then by the video limit, then by the video validity check. The grid checkmark
        // changes only if nothing returned early.
        if (action == 1) {
            if (selectedPaths.contains(media.path)) {
                selectedPaths.remove(media.path);
                selectedCount--;

                if (selectedPaths == null || selectedPaths.size() == 0) {
                    previewButton.setEnabled(false);
                    previewButton.setText(R.string.preview);
                } else {
                    previewButton.setEnabled(true);
                    previewButton.setText(getResources().getString(R.string.preview) + "(" + selectedPaths.size() + ")");
                }
                if (callback != null) {
                    callback.onPathRemoved(media.path);
                }
            } else {
                // Uses the overall selectedCount, so with a maximum of 9 and 9 already chosen, a
                // tenth is refused even if selectedPaths holds fewer.
                if (maxSelectCount <= selectedCount) {
                    Toast.makeText(getActivity(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (supportVideo && VideoUtil.hasEnoughVideos(media.path, videoLimit, selectedPaths)) {
                        Toast.makeText(getActivity(), R.string.msg_amount_limit_video, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (supportVideo && !VideoUtil.checkVideoValid(getActivity(), media, selectOptions)) {
                        return;
                    }

                    selectedPaths.add(media.path);
                    selectedCount++;
                    previewButton.setEnabled(true);
                    previewButton.setText(getResources().getString(R.string.preview) + "(" + selectedPaths.size() + ")");
                    if (callback != null) {
                        callback.onPathAdded(media.path);
                    }
                }
            }
            adapter.toggleSelection(media);
        } else if (action == 0) {
            if (callback != null) {
                callback.onPathChanged(media.path);
            }
        }
    }

    /**
     * 反注册广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onViewCreated.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
        }
    }
}
