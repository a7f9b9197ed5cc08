/*
 * Shows a swipeable preview of the media list held in PictureCache.images and lets the user check
 * or uncheck the shown item against count, video and validity limits. start packs the starting
 * page, the limits, the selected paths and an optional SelectConfig into the intent, and
 * readIntent reads them back while taking the item list from PictureCache. Page changes update the
 * position field and the checkbox, the checkbox listener edits selectedPaths and announces each
 * change as a local broadcast, and the commit button broadcasts actionComplete before closing. The
 * shared list is set to null when the page finishes, so it must be filled before every start.
 */
package cn.sylatec.library.picturetool.activity;

import android.content.Context;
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
import cn.sylatec.library.picturetool.adapter.ImagePagerAdapter;
import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.picturetool.b.VideoItem;
import cn.sylatec.library.picturetool.util.Actions;
import cn.sylatec.library.picturetool.util.VideoUtil;
import cn.sylatec.aspirin.feature.ui.widget.HackyViewPager;

import java.util.ArrayList;

/**
 *
 * 媒体文件预览页面
 */
public class MediaFilePreViewActivity extends SelectResultActivity {

    private TextView currentPageView;

    private CheckBox preSelectedCheckBox;
    private HackyViewPager viewPager;
    private ImagePagerAdapter adapter;
    /**
     * Same list object as PictureCache.images; the pager adapter and both listeners index into it
     * by page position.
     */
    private ArrayList<VideoItem> videoItems;
    /**
     * Comes from the intent and is edited in place by the checkbox listener; its size drives the
     * commit button label.
     */
    private ArrayList<String> selectedPaths;
    private Button commitButton;
    /**
     * Index of the page on screen, kept current by onPageSelected so the checkbox listener knows
     * which item to toggle.
     */
    private int position;
    private int maxCount;
    private int maxVideoCount;
    private SelectConfig selectConfig;

    /**
     * 进入文件浏览页
     *
     * @param position 开始浏览的位置
     * @param maxCount 最大选择数量
     * @param selectedPaths 选中的列表
     */
    public static void start(Context activity, int position, int maxCount,int maxVideoCount, ArrayList<String> selectedPaths, SelectConfig selectConfig) {
        // The item list itself is not put in the bundle; callers set PictureCache.images before
        // calling this.
        Intent intent = new Intent(activity, MediaFilePreViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKeys.POSITION, position);
        bundle.putInt(IntentKeys.TOTAL, maxCount);
        bundle.putInt(IntentKeys.VIDEO_LIMIT_COUNT, maxVideoCount);
        bundle.putStringArrayList(IntentKeys.SELECTED_IMAGE_LIST, selectedPaths);
        if (selectConfig!=null) bundle.putParcelable(IntentKeys.SELECT_MEDIA_OPTIONS, selectConfig);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    void bindViews() {
        currentPageView = (TextView) findViewById(R.id.pt_view_pictures_current_page);
        preSelectedCheckBox = (CheckBox) findViewById(R.id.pt_cb_pre_selected);
        viewPager = (HackyViewPager) findViewById(R.id.pt_viewpager);
    }

    void readIntent() {
        // Missing extras fall back to page 0, a maximum of 0 and a video limit of 1.
        position = this.getIntent().getIntExtra(IntentKeys.POSITION,0);
        // This list is shared through PictureCache, not passed in the intent. onDestroy clears it
        // when the page closes.
        videoItems = PictureCache.images;
        maxCount = this.getIntent().getIntExtra(IntentKeys.TOTAL,0);
        maxVideoCount = this.getIntent().getIntExtra(IntentKeys.VIDEO_LIMIT_COUNT,1);
        selectedPaths = this.getIntent().getStringArrayListExtra(IntentKeys.SELECTED_IMAGE_LIST);
        // Stays null when start was given no config, because start only puts it when non-null; the
        // value is passed on to VideoUtil.checkVideoValid.
        selectConfig = this.getIntent().getParcelableExtra(IntentKeys.SELECT_MEDIA_OPTIONS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_preview);
        bindViews();
        readIntent();

        // Closes at once when nothing was cached, so the get(0) below always has an item.
        if(videoItems==null||videoItems.isEmpty()){
            finish();
            return;
        }

        final int total = videoItems.size();
        // The label starts at page 1; if a later start position moves the pager, onPageSelected
        // rewrites it.
        currentPageView.setText("(" + 1 + "/" + total + ")");
        VideoItem item = videoItems.get(0);
        setCheckedSilently(preSelectedCheckBox, item.checked);
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), videoItems);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                MediaFilePreViewActivity.this.position = position;
                VideoItem item = videoItems.get(position);
                currentPageView.setText("(" + (position + 1) + "/" + total + ")");
                // A non-empty selectedPaths decides the checkbox; only when it is null or empty
                // does the item's own checked flag count, e.g. with no selections an item flagged
                // checked shows as checked.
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
        // Moving to a different page fires onPageSelected, which sets the label and checkbox for
        // that page; staying on page 0 fires nothing.
        viewPager.setCurrentItem(position);
        // back
        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        // title
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.preview);
        // commit
        commitButton = (Button) findViewById(R.id.commit);
        // Format arguments are the number selected and maxCount, e.g. 2 of 9.
        commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedPaths.size(), maxCount));
        commitButton.setOnClickListener(clickListener);
        // Reattached here after setup; every setCheckedSilently call also restores it.
        preSelectedCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * CheckBox选中事件
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VideoItem item = videoItems.get(position);
            // Checks run in order and the first failing one resets the box without touching
            // selectedPaths: e.g. maxCount 9 with 9 already selected rejects a new check with a
            // toast.
            if (isChecked && selectedPaths.size() >= maxCount) {
                Toast.makeText(MediaFilePreViewActivity.this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                setCheckedSilently(buttonView, false);
            } else if (isChecked && VideoUtil.hasEnoughVideos(item.path, maxVideoCount, selectedPaths)){
                Toast.makeText(MediaFilePreViewActivity.this, R.string.msg_amount_limit_video, Toast.LENGTH_SHORT).show();
                setCheckedSilently(buttonView, false);
            }
            else if(!VideoUtil.checkVideoValid(MediaFilePreViewActivity.this,item,selectConfig)){
                setCheckedSilently(buttonView, false);
            }else {
                // Membership of the path, not isChecked, decides whether it is added or removed,
                // so the list never holds the same path twice from here.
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

                // Each accepted change is sent as actionAdd or actionDelete with the path under
                // IntentKeys.URL to local receivers of those actions.
                Intent intent = new Intent();
                intent.setAction(isChecked ? Actions.actionAdd : Actions.actionDelete);
                intent.putExtra(IntentKeys.URL, item.path);
                LocalBroadcastManager.getInstance(MediaFilePreViewActivity.this).sendBroadcast(intent);
            }

        }
    };

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                finish();
            } else if (id == R.id.commit) {
                // 发送广播
                Intent intent = new Intent();
                // MultiImageSelectorActivity listens for actionComplete and returns its own
                // selected list when that list is not empty.
                intent.setAction(Actions.actionComplete);
                LocalBroadcastManager.getInstance(MediaFilePreViewActivity.this).sendBroadcast(intent);
                MediaFilePreViewActivity.this.finish();
            }
        }
    };

    /**
     * 设置checked silently
     */
    private void setCheckedSilently(CompoundButton cb, boolean isChecked) {
        // Removing the listener first keeps programmatic changes from toggling paths or sending
        // broadcasts; the field listener is put back afterwards whatever was set before.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(isChecked);
        cb.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared list once the page closes; a recreated page reads it again. A later
        // start needs PictureCache.images filled again.
        if (isFinishing()) PictureCache.images = null;
    }

}
