/*
 * Shows a swipeable preview of the image list held in PictureCache.mediaItems and lets the user
 * check or uncheck each image up to maxCount. readIntent takes the start page, the limit and the
 * selected paths from the intent but the items from PictureCache, so that list must be set before
 * launch. Page changes update the position field and the checkbox, the checkbox listener edits
 * selectedPaths and sends actionAdd or actionDelete local broadcasts, and the commit button
 * broadcasts actionComplete and closes. The shared list is set to null when the page finishes.
 */
package cn.sylatec.library.picturetool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.library.picturetool.IntentKeys;
import cn.sylatec.library.picturetool.PictureCache;
import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.adapter.AlbumPagerAdapter;
import cn.sylatec.library.picturetool.b.MediaItem;
import cn.sylatec.library.picturetool.util.Actions;
import cn.sylatec.aspirin.feature.ui.widget.HackyViewPager;

import java.util.ArrayList;

/**
 *
 * 多图预览页面
 */
public class PreViewActivity extends SelectResultActivity {

    private HackyViewPager viewPager;
    private AlbumPagerAdapter adapter;
    /**
     * Same list object as PictureCache.mediaItems, shared with the pager adapter and indexed by
     * page position.
     */
    private ArrayList<MediaItem> mediaItems;
    private ArrayList<String> selectedPaths;
    private TextView currentPageView;
    private CheckBox preSelectedCheckBox;
    private Button commitButton;
    /**
     * Index of the page on screen, kept current by onPageSelected so the checkbox listener toggles
     * the right item.
     */
    private int position;
    private int maxCount;

    void bindViews() {

        currentPageView = (TextView) findViewById(R.id.pt_view_pictures_current_page);
        preSelectedCheckBox = (CheckBox) findViewById(R.id.pt_cb_pre_selected);
        viewPager = (HackyViewPager) findViewById(R.id.pt_viewpager);

    }

    void readIntent() {
        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt(IntentKeys.POSITION, 0);
        mediaItems = PictureCache.mediaItems;
        // With no TOTAL extra this is 0, and then every new check is rejected by the limit test.
        maxCount = bundle.getInt(IntentKeys.TOTAL);
        selectedPaths = bundle.getStringArrayList(IntentKeys.SELECTED_IMAGE_LIST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_preview);
        bindViews();
        readIntent();

        // There is no empty check here, so mediaItems must hold at least one item or get(0) fails.
        final int total = mediaItems.size();
        currentPageView.setText("(" + 1 + "/" + total + ")");
        MediaItem item = mediaItems.get(0);
        setCheckedSilently(preSelectedCheckBox, item.checked);
        adapter = new AlbumPagerAdapter(getSupportFragmentManager(), mediaItems);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                PreViewActivity.this.position = position;
                MediaItem item = mediaItems.get(position);
                currentPageView.setText("(" + (position + 1) + "/" + total + ")");
                // A non-empty selectedPaths decides the checkbox; only when it is null or empty
                // does the item's own checked flag count.
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    boolean checked = selectedPaths.contains(item.path);
                    setCheckedSilently(preSelectedCheckBox, checked);
                } else {
                    if (item.checked) {
                        setCheckedSilently(preSelectedCheckBox, true);
                    } else {
                        setCheckedSilently(preSelectedCheckBox, false);
                    }
                }


            }
        });
        // Moving to a different page fires onPageSelected, which rewrites the label and checkbox;
        // staying on page 0 fires nothing.
        viewPager.setCurrentItem(position);
        // back
        findViewById(R.id.btn_back).setOnClickListener(this.clickListener);
        // title
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.preview);
        // commit
        commitButton = (Button) findViewById(R.id.commit);
        // Format arguments are the number selected and maxCount, e.g. 3 of 9.
        commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedPaths.size(), maxCount));
        commitButton.setOnClickListener(clickListener);
        preSelectedCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Click event listener
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                finish();
            } else if (id == R.id.commit) {
                // 发送广播
                Intent intent = new Intent();
                // MultiImageSelectorActivity listens for actionComplete and returns its selected
                // list when that list is not empty.
                intent.setAction(Actions.actionComplete);
                LocalBroadcastManager.getInstance(PreViewActivity.this).sendBroadcast(intent);
                PreViewActivity.this.finish();
            }
        }
    };

    /**
     * Checkbox checked event Checkbox选中事件
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MediaItem item = mediaItems.get(position);

            // e.g. maxCount 9 with 9 already selected: a new check shows the limit toast and is
            // reset without changing selectedPaths.
            if (isChecked && selectedPaths.size() >= maxCount) {
                Toast.makeText(PreViewActivity.this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                setCheckedSilently(buttonView, false);
            } else {
                // Membership of the path, not isChecked, decides between removing and adding, so
                // the same path is never added twice here.
                if (selectedPaths.contains(item.path)) {
                    selectedPaths.remove(item.path);
                } else {
                    selectedPaths.add(item.path);
                }

                commitButton.setVisibility(View.VISIBLE);
                // With nothing left selected the button shows the plain OK text and is disabled.
                if (selectedPaths.size() <= 0) {
                    commitButton.setText(R.string.tip_menu_ok);
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedPaths.size(), maxCount));
                    commitButton.setEnabled(true);
                }

                // The change is sent with the path under IntentKeys.URL to local receivers of
                // actionAdd or actionDelete.
                Intent intent = new Intent();
                intent.setAction(isChecked ? Actions.actionAdd : Actions.actionDelete);
                intent.putExtra(IntentKeys.URL, item.path);
                LocalBroadcastManager.getInstance(PreViewActivity.this).sendBroadcast(intent);
            }

        }
    };

    /**
     * Set checked Silently
     */
    private void setCheckedSilently(CompoundButton cb, boolean isChecked) {
        // Detaching first keeps programmatic changes from toggling paths or broadcasting; the
        // field listener is always put back afterwards.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(isChecked);
        cb.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared list once the page closes; a recreated page reads it again. It must
        // be filled again before the next start.
        if (isFinishing()) PictureCache.mediaItems = null;
    }

}
