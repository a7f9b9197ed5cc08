/*
 * Hosts the media grid fragment for choosing files, configured from the SelectConfig in the launch
 * intent, and keeps the chosen paths in selectedPaths. setupFragment must run before the commit
 * button is set up because it decides selectMode and the counts that button uses. Paths arrive
 * through the PictureCallback methods: added and removed paths update the list and the button,
 * while changed paths and URIs are appended and handed to returnResult at once. Committing, here
 * or through an actionComplete local broadcast from a preview page, returns the list under
 * "select_result" with RESULT_OK; back returns RESULT_CANCELED.
 */
package cn.sylatec.library.picturetool.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.library.picturetool.IntentKeys;
import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.picturetool.c.PictureCallback;
import cn.sylatec.library.picturetool.util.Actions;
import cn.sylatec.library.picturetool.util.VideoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择文件页面
 *
 */
public class MultiImageSelectorActivity extends SelectResultActivity implements PictureCallback{

    // 0: single select, 1: multi select
    private int selectMode;
    /**
     * Filled from config.getThumbnailSize() in multi mode and subtracted from maxSelectCount to
     * give the figure shown on the commit button.
     */
    private int selectedCount = 0;

    // Maximum number of images allowed to select
    private int maxSelectCount = 1;// 最多选择数量
    /**
     * Stays 1 unless the config enables isCameraEnabled, in which case config.getMaxCount() is
     * used.
     */
    private int videoLimitCount = 1;// 视频最多选择数量
    // result Datas
    private ArrayList<String> selectedPaths = new ArrayList<>();

    // commit button
    private Button commitButton;

    // complete action receiver
    private BroadcastReceiver actionReceiver;

    void bindViews() {
        // back
        findViewById(R.id.btn_back).setOnClickListener(this.clickListener);
        // title
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.pt_select_image_title);
        // done button
        commitButton = (Button) findViewById(R.id.commit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiimage_selector);

        // Must come first: it sets selectMode, selectedCount and selectedPaths, which the branch
        // below reads.
        setupFragment();
        bindViews();

        if (selectMode == 0) {
            commitButton.setVisibility(View.GONE);
        } else {
            commitButton.setVisibility(View.VISIBLE);
            // Multi mode: e.g. maxSelectCount 9, selectedCount 3 and 2 paths give the format
            // arguments 2 and 6, with the button enabled.
            if (selectedCount + selectedPaths.size()<= 0) {
                commitButton.setText(R.string.tip_menu_ok);
                commitButton.setEnabled(false);
            } else {
                commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedPaths.size(), maxSelectCount-selectedCount));
                commitButton.setEnabled(true);
            }
            commitButton.setOnClickListener(clickListener);
        }

        registerActionReceiver();
    }

    private void setupFragment() {
        boolean showCamera = true;
        Bundle bundle = getIntent().getExtras();
        // getParcelable below is called on this bundle, so the activity must be started with
        // extras.
        assert bundle != null;
        SelectConfig config = bundle.getParcelable(IntentKeys.SELECT_MEDIA_OPTIONS);
        if (config != null) {
            String[] mimeTypes = config.getMimeTypes();
            if(mimeTypes != null && mimeTypes.length > 0){
                // Replaces a static field on VideoUtil, so the new list applies to every later use
                // of VideoUtil in the process, not only this page.
                VideoUtil.videoExtensions = mimeTypes;
            }
            // config.getColumnCount() is the maximum; more than one selects multi mode, otherwise
            // single mode with a hidden commit button.
            maxSelectCount = config.getColumnCount();
            selectMode = maxSelectCount >1?1:0;
            if (selectMode == 1) {
                selectedCount = config.getThumbnailSize();
                List<String> list = config.getSelectedPaths();
                if(list != null && list.size() > 0){
                    // The cast needs the config to return an ArrayList; later additions and
                    // removals go to this same object.
                    selectedPaths = (ArrayList<String>) list;
                }
            }
            showCamera = config.isCameraEnabled();
            if(showCamera) {
                videoLimitCount = config.getMaxCount();
            }
        }
        Bundle bundleFragment = new Bundle();
        bundleFragment.putInt("max_select_count", maxSelectCount);
        bundleFragment.putInt("select_count_mode", selectMode);
        // show_camera is always false for the fragment; the config flag travels as
        // is_support_video instead.
        bundleFragment.putBoolean("show_camera", false);
        bundleFragment.putInt("max_selected_count", selectedCount);
        bundleFragment.putInt(IntentKeys.VIDEO_LIMIT_COUNT, videoLimitCount);
        bundleFragment.putBoolean("is_support_video", showCamera);
        bundleFragment.putParcelable(IntentKeys.SELECT_MEDIA_OPTIONS,config);

        bundleFragment.putStringArrayList("default_list", selectedPaths);
        // After recreation the fragment manager already holds the grid fragment, so a second one
        // is added only when none exists.
        if (getSupportFragmentManager().findFragmentById(R.id.image_grid) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid,MultiImageSelectorFragment.newInstance(bundleFragment)).commit();
        }
    }

    private void finishWithResult(ArrayList<String> resultList) {

        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Click event listener
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (id == R.id.commit) {
                // An empty list leaves the page open; the button is normally disabled in that
                // case.
                if (MultiImageSelectorActivity.this.selectedPaths != null && MultiImageSelectorActivity.this.selectedPaths.size() > 0) {
                    // 返回已选择的图片数据
                    finishWithResult(MultiImageSelectorActivity.this.selectedPaths);
                }
            }
        }
    };

    /**
     * Register complete action receiver
     */
    private void registerActionReceiver() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
         // Only actionComplete is registered, so add and delete broadcasts from the preview pages
         // do not reach this receiver.
         actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null) {
                    return;
                }
                if (intent.getAction().equals(Actions.actionComplete)) {
                    if (MultiImageSelectorActivity.this.selectedPaths != null && MultiImageSelectorActivity.this.selectedPaths.size() > 0) {
                        // 返回已选择的图片数据
                        finishWithResult(MultiImageSelectorActivity.this.selectedPaths);
                    }
                }
            }
        };

        filter.addAction(Actions.actionComplete);
        broadcastManager.registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onPathChanged(String path) {
        selectedPaths.add(path);
        // A changed path is appended without a duplicate check and the whole list is handed to
        // returnResult immediately.
        returnResult(selectedPaths);
    }

    @Override
    public void onPathAdded(String path) {
        // Duplicate paths are ignored, but the label is refreshed either way.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        if (selectedCount+selectedPaths.size() > 0) {
            commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedPaths.size(), maxSelectCount-selectedCount));
            if (!commitButton.isEnabled()) {
                commitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onPathRemoved(String path) {
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            // Both branches write the same label; the check after them overrides it when no
            // selections remain.
            commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedPaths.size(), maxSelectCount-selectedCount));
        }else{
            commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedPaths.size(), maxSelectCount-selectedCount));
        }

        // The button is reset only when selectedCount plus the list size is zero; with
        // selectedCount above zero it stays enabled even with an empty list.
        if (selectedCount+selectedPaths.size() == 0) {
            commitButton.setText(R.string.tip_menu_ok);
            commitButton.setEnabled(false);
        }

    }

    @Override
    public void onUriChanged(Uri uri) {
        // A null URI is ignored; otherwise its path part is appended and returned like
        // onPathChanged.
        if(uri != null) {
            selectedPaths.add(uri.getPath());
            returnResult(selectedPaths);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            // Unregistered here because LocalBroadcastManager would otherwise keep the receiver
            // and this activity alive.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
    }

}
