/*
 * Screen for recommending the app to friends through four share buttons. onCreate binds all four
 * buttons to one shared click listener, starts the ShareSDK library and builds the title bar, and
 * onDestroy stops the library again. The platform listener and the handler are built with a
 * reference to this activity.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 推荐给朋友界面
 */
public class ShareToFriendActivity extends BaseActivity {
  
  protected PlatformActionListener platformListener = new PlatformListener(this);

  private View.OnClickListener clickListener = new ShareClickListener(this);

  protected Handler shareHandler = new ShareHandler(this);
  

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.share_to_friend);
    
    // All four share views go to the same clickListener, so adding a share target only needs
    // another line here.
    findViewById(R.id.share_weixin).setOnClickListener(clickListener);
    findViewById(R.id.share_weixin_mom).setOnClickListener(clickListener);
    findViewById(R.id.share_sina).setOnClickListener(clickListener);
    findViewById(R.id.share_qq).setOnClickListener(clickListener);
    
    ShareSDK.initSDK(this);
    
    View titleBarContainer = findViewById(R.id.title_bar_container);
    titleBar = new TitleBar(context, titleBarContainer,
        false, true, true, false, "推荐给朋友", null, null, -1, null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is paired with initSDK in onCreate, so the SDK is started and stopped with this screen.
    ShareSDK.stopSDK(this);
  }
}
