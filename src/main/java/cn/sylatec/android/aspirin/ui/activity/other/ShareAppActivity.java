/*
 * Lets the user send the app's title, site URL, text and image through one of five share classes.
 * onCreate binds views, sets the toolbar, initialises ShareManager, registers one click listener
 * on every row and then fills the shared parameters in initShare. The listener picks a share class
 * by view ID, sets type and text, and calls share. onResume and onPause report the page's start
 * and end to two analytics helpers.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.IShare;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.api.qq.QQShare;
import cn.sylatec.library.share.api.qq.QZoneShare;
import cn.sylatec.library.share.api.sina.SinaWBShare;
import cn.sylatec.library.share.api.wx.MomentsShare;
import cn.sylatec.library.share.api.wx.WechatShare;

/**
 * Screen with five share channels. Every channel sends the one shareParams object built in
 * initShare, so a change made for one channel stays on it until a later click sets it again.
 */
public class ShareAppActivity extends BaseActivity {
    @Bind(R.id.share_app_weixin)
    LinearLayout weixinView;
    @Bind(R.id.share_app_weixin_moment)
    LinearLayout weixinMomentView;
    @Bind(R.id.share_app_sina_weibo)
    LinearLayout weiboView;
    @Bind(R.id.share_app_qzone)
    LinearLayout qzoneView;
    @Bind(R.id.share_app_qq)
    LinearLayout qqView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private String sharetTitle;
    private String shareUrl;
    private String shareContent;
    private String shareSinaWeiBoContent;
    private ShareParams shareParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        // Binding must come before initToolBar and the setOnClickListener calls, since those read
        // @Bind fields that stay null until this point.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.share_app_title));
        ShareManager.getInstance().init(this);

        // clickListener is a field initialiser, so it already exists here; all five rows share it
        // and are told apart by view ID.
        weixinView.setOnClickListener(clickListener);
        weixinMomentView.setOnClickListener(clickListener);
        weiboView.setOnClickListener(clickListener);
        qzoneView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);

        // Runs last but still before any click can arrive, because click events are delivered on
        // the main thread only after onCreate returns.
        initShare();
    }

    private void initShare() {
        sharetTitle = getString(R.string.shareApp_title);
        shareUrl = getString(R.string.app_site_url);
        shareContent = "@示例账号";
        shareSinaWeiBoContent = getString(R.string.shareApp_content);

        //合并的分享
        shareParams = new ShareParams(3);
        shareParams.setTitle(sharetTitle);
        shareParams.setUrl(shareUrl);
        shareParams.setText(shareContent);
        shareParams.setImageUrl("http://cdn.example/app/drugs2/img/108.png?t=1450764774000");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reset on every click because the weibo branch appends shareSinaWeiBoContent to the
            // shared text. For example, a weibo click sends shareContent + " " + that content, and
            // a later QQ click sets the text back to shareContent alone.
            shareParams.setText(shareContent);
            switch (v.getId()) {
                case R.id.share_app_weixin: {
                    IShare winShare = new WechatShare(shareParams);
                    winShare.setDxyShareListener(mDxyShareListener);
                    shareParams.setType(3);
                    winShare.share();
                    break;
                }
                case R.id.share_app_weixin_moment: {
                    IShare momentsShare = new MomentsShare(shareParams);
                    momentsShare.setDxyShareListener(mDxyShareListener);
                    shareParams.setType(3);
                    momentsShare.share();
                    break;
                }
                case R.id.share_app_sina_weibo: {
                    // Type 1 is set only here; every other branch sets 3, the constructor's value,
                    // so a weibo click does not leave type 1 for the next channel.
                    shareParams.setType(1);
                    IShare sinaWBShare = new SinaWBShare(shareParams);
                    shareParams.setText(shareContent + " " + shareSinaWeiBoContent);
                    sinaWBShare.share();
                    break;
                }
                case R.id.share_app_qzone: {
                    shareParams.setType(3);
                    IShare qZoneShare = new QZoneShare(shareParams);
                    qZoneShare.share();
                    break;
                }
                case R.id.share_app_qq: {
                    IShare qqShare = new QQShare(shareParams);
                    shareParams.setType(3);
                    qqShare.share();
                    break;
                }
                default:
                    break;
            }
        }
    };
    //合并分享渠道的回调
    private DxyShareListener mDxyShareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            showToastMessage("分享成功");
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_recommended_to_friends", "app_e_v5_recommended_to_friends_share");
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            // Every error from any platform shows this same fixed message; the Platform and Error
            // arguments are not read.
            showToastMessage("未安装微信客户端");
        }

        @Override
        public void onCancel(Platform platform) {
            showToastMessage("分享取消");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each start call here is matched by an end call in onPause with the same page key, so the
        // page is timed once per visible span.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_RECOMMENDED_TO_FRIENDS);
        UmengAnalyticsUtil.PageResumeAnalytics(ShareAppActivity.this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_recommended_to_friends");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_RECOMMENDED_TO_FRIENDS);
        UmengAnalyticsUtil.PagePauseAnalytics(ShareAppActivity.this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_recommended_to_friends");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
