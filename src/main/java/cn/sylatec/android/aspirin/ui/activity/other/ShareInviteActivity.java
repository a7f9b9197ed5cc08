/*
 * Lets a user write or pick a short recommendation, renders it into an image and hands that image
 * to a share dialog. onCreate binds the views, wires the click handlers and starts
 * RecommendCommentTask, which calls back into getRecommendCommentSuccess to fill a list of
 * ready-made texts. The share button and each list item both go through processShare. That method
 * shows a progress dialog, then builds and saves the bitmap on a worker thread. Back on the UI
 * thread it either shows an error or opens the share dialog through shareDeal, whose listener
 * reports the outcome.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.clovedoctor.RecommendCommentBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.common.task.RecommendCommentTask;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.aspirin.feature.common.glide.ShareImageBuilder;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.view.RecommendCommentView;
import cn.sylatec.android.aspirin.ui.widget.ToolbarView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ShareInviteActivity extends BaseActivity implements RecommendCommentView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.btn_share)
    Button btnShare;

    @Bind(R.id.ll_comment_container)
    LinearLayout llCommentContainer;

    @Bind(R.id.et_share_title)
    EditText etShareTitle;

    @Bind(R.id.et_share_content)
    EditText etShareContent;

    @Bind(R.id.et_share_author)
    EditText etShareAuthor;

    @Bind(R.id.sv_scroll_view)
    ScrollView svScrollView;

    @Bind(R.id.ll_writer_comment)
    LinearLayout tvWriterComment;

    @Bind(R.id.ll_feedback)
    LinearLayout tvFeedback;

    /**
     * Holds the latest dialog from showProgress; cancelProgress dismisses whichever one is stored
     * here.
     */
    MaterialDialog progressDialog;

    /**
     * Passed to the share dialog in shareDeal and called back for the platform the user picked.
     */
    private DxyShareListener shareListener = new DxyShareListener() {

        @Override
        public void onComplete(Platform platform) {
            // Both analytics events fire on every completed share, before the per-platform
            // message.
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_article_comments_all", "app_e_v5_comments_share");
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_recommend_to_friends_share");
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                // Copying the link gets its own message; a platform not listed here shows nothing.
                case COPYURL:
                    showToastMessage(getString(R.string.copy_success));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            // A failure shows one message whatever the platform; onCancel below shows nothing.
            showToastMessage(getString(R.string.msg_share_fail));
        }

        @Override
        public void onCancel(Platform platform) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_invite);
        // Must come after setContentView, since binding searches the layout just set; initToolBar
        // and the listeners below all use the bound fields.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        // 初始化shareManager
        ShareManager.getInstance().init(this);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the three fields at click time; any that are empty are replaced with
                // defaults inside processShare.
                processShare(etShareTitle.getText().toString(), etShareContent.getText().toString(), etShareAuthor.getText().toString());
            }
        });
        // The content box sits inside svScrollView, so while a finger is down the parent is asked
        // not to intercept; the box can then scroll its own text, and the request is lifted on
        // ACTION_UP.
        etShareContent.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits, so the comparison also works during
                // multi-touch.
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the EditText's own handling, such as cursor
                // placement and selection.
                return false;
            }
        });
        tvWriterComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Opens the app's store page through a market: URI. If no app can handle it,
                    // startActivity throws, the catch shows a short toast, and the analytics event
                    // is skipped.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=cn.sylatec.android.aspirin"));
                    startActivity(intent);
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_recommended_rate_us");
                } catch (Exception ex) {
                    Toast.makeText(mContext, "没有安装应用市场", Toast.LENGTH_SHORT).show();
                }

            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedBackActivity.getCallingIntent(mContext));
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_recommend_comment_picture");
            }
        });
        etShareAuthor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Started only after binding, because the result is written into llCommentContainer.
        new RecommendCommentTask(this, this).execute();
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        // An indeterminate dialog, since progress(true, 0) sets no maximum; it is shown at once
        // and kept so cancelProgress can close it.
        progressDialog = new MaterialDialog.Builder(this)
                .title(R.string.tip).content(R.string.tip_please_wait)
                .progress(true, 0).show();
    }

    /**
     * 取消进度条
     */
    private void cancelProgress() {
        // Guards against a call made before any dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called on the UI thread. Building and saving the image run on a new thread, and each result
     * comes back through runOnUiThread, because the dialog and toasts must be touched on the UI
     * thread.
     */
    private void processShare(final String title, final String content, final String author) {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String shareTitle;
                String shareContent;
                String shareAuthor;
                // TextUtils.isEmpty treats null and "" alike, so each blank part falls back to its
                // string resource.
                if (!TextUtils.isEmpty(title)) {
                    shareTitle = title;
                } else {
                    shareTitle = getResources().getString(R.string.hit_share_invite_title);
                }
                if (!TextUtils.isEmpty(content)) {
                    shareContent = content;
                } else {
                    shareContent = getResources().getString(R.string.hit_share_invite_content);
                }
                if (!TextUtils.isEmpty(author)) {
                    // The signature always gets a dash prefix: an author text "X" becomes "—— X",
                    // and a blank one uses the default signature resource.
                    shareAuthor = String.format("—— %s", author);
                } else {
                    shareAuthor = String.format("—— %s", getResources().getString(R.string.hit_share_invite_sign));
                }
                try {
                    final Bitmap bitmap = ShareImageBuilder.createShareTextBitmap(ShareInviteActivity.this, shareTitle, shareContent, shareAuthor);
                    // An empty path means the bitmap was null or could not be written; the
                    // UI-thread code below treats it as an error.
                    final String path = saveShareBitmap(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgress();
                            if (TextUtils.isEmpty(path)) {
                                showToastMessage(getString(R.string.msg_pre_error));
                            } else {
                                shareDeal(path);
                            }
                        }
                    });
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgress();
                            showToastMessage(getString(R.string.msg_pre_error));
                        }
                    });
                }

                // Logged after either outcome, from the worker thread.
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_recommend_myword_picture");
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_RECOMMENDED_TO_FRIENDS);     //统计页面
        UmengAnalyticsUtil.PageResumeAnalytics(this);   //统计页面VPT

        // Paired with PageAnalyticsEnd in onPause under the same page name, so each stretch the
        // page is visible is recorded.
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_recommended_to_friends");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_RECOMMENDED_TO_FRIENDS);  //统计页面
        UmengAnalyticsUtil.PagePauseAnalytics(this);     //统计页面VPT

        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_recommended_to_friends");
    }

    /**
     * The custom ToolbarView is created only once and then added into the Toolbar. The Toolbar
     * becomes the action bar with home, up and title display turned off, so only the custom view
     * shows.
     */
    @Override
    protected void initToolBar(Toolbar mToolbar) {
        if (mToolbarView == null) {
            mToolbarView = new ToolbarView(mContext);
            mToolbarView.setToolbarClickListener(this);
            mToolbarView.setType(0);
        }
        mToolbar.addView(mToolbarView);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // Zero insets let the custom view span the toolbar's full width.
            mToolbar.setContentInsetsAbsolute(0, 0);
        }
    }

    @Override
    public void getRecommendCommentSuccess(List<RecommendCommentBean> recommendCommentBeanList) {
        // A null or empty list leaves the container's current children as they are.
        if (recommendCommentBeanList != null && recommendCommentBeanList.size() > 0) {
            // Clears earlier entries, so a second delivery replaces the list instead of appending
            // to it.
            llCommentContainer.removeAllViews();
            for (final RecommendCommentBean reasonsBean : recommendCommentBeanList) {
                View view = getLayoutInflater().inflate(R.layout.view_comment_recommend_item, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_comment_title);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_comment_content);
                TextView tvAuthor = (TextView) view.findViewById(R.id.tv_comment_author);
                tvTitle.setText(reasonsBean.title);
                tvContent.setText(reasonsBean.content);
                tvAuthor.setText(reasonsBean.writer);
                llCommentContainer.addView(view);
                // Each listener captures its own bean, so tapping an item shares that text through
                // the same path as the share button.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processShare(reasonsBean.title, reasonsBean.content,
                            reasonsBean.writer);
                    }
                });
            }

            // 300 ms after the list arrives, the scroll view jumps down to y = 1000 (scrollTo
            // clamps to the content height). Another 300 ms later it glides back to the top, so
            // the second step always follows the first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    svScrollView.scrollTo(0, 1000);
                    svScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            svScrollView.smoothScrollTo(0,0);
                        }
                    },300);

                }
            },300);
        }
    }

    //分享
    private void shareDeal(String imagePath) {
        // The share carries an empty title, a fixed link and caption, and the saved PNG as its
        // image.
        String text = "";
        String url = "http://app.example/aspirin.htm";
        String content = "分享自 @示例账号";
        final ShareParamsBean mParams = new ShareParamsBean(2);
        mParams.setTitle(text);
        mParams.setUrl(url);
        mParams.setImagePath(imagePath);
        mParams.setText(content);
        mParams.setQRCode(true);

        DialogShareFragment dialogShareFragment = DialogShareFragment.getInstance(mParams);
        dialogShareFragment.setSinaWBShareType(2);
        dialogShareFragment.setDXYListener(shareListener);
        // The dialog is shown through the platform FragmentManager, with this tag.
        dialogShareFragment.show(getFragmentManager(), "ShareInviteActivity");
    }

    /**
     * Writes the bitmap as a PNG to a fixed file, share.png, in the app's external cache directory
     * and returns its absolute path. It returns "" when the bitmap is null, when compress reports
     * failure, or when writing throws. Because the name is fixed, each share overwrites the last
     * image.
     */
    private String saveShareBitmap(Bitmap bitmap) {
        String path;
        if (bitmap == null) {
            path = "";
        } else {
            String DOWNLOAD_PATH = mContext.getExternalCacheDir().getAbsolutePath();
            File file = new File(DOWNLOAD_PATH);
            // mkdirs also creates any missing parent directories.
            if (!file.exists()) {
                file.mkdirs();
            }
            File picFile = new File(DOWNLOAD_PATH + "/share.png");
            // Removes the earlier image before the new one is written.
            if (picFile.exists()) {
                picFile.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(picFile);
                // PNG is lossless, so Android ignores the quality value of 100 here.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                } else {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after compress succeeded.
            path = picFile.getAbsolutePath();
        }
        return path;
    }

    /**
     * Launches this screen with no extras, because the activity reads nothing from its intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ShareInviteActivity.class);
        context.startActivity(starter);
    }
}
