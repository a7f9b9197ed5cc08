/*
 * Shows one health news article in a WebView, with a side drawer of share targets and a favourite
 * toggle in the title bar. onCreate sets the layout, starts ShareSDK and calls initData. initData
 * reads the article id, time and title from the intent, loads the saved favourite map and wires
 * the buttons and menu. It then composes the share texts and starts NewsLoadTask on the detail
 * URL. loadContent renders the content field into the WebView, and setFavorite writes each
 * favourite change back through FavStore and raises its changed flag.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.sylatec.android.data.local.FavStore;
import cn.sylatec.android.aspirin.MyApplication;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.FavItem;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.web.ContentRenderer;
import cn.sylatec.sso.task.SsoTask;
import cn.sylatec.sso.util.AppUtil;
import cn.sylatec.sso.util.DateUtil;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 健康资讯详情应用
 *
 */
public class BaikeNewsDetailActivity extends BaseActivity {
  WebView webView;
  ProgressBar progressBar;
  
  String[] menuTitles;
  TypedArray menuIcons;
  
  DrawerLayout drawerLayout;
  LinearLayout menuLayout;
  private ListView menuList;
  
  /**
   * Article body that loadContent hands to ContentRenderer; it must be filled before loadContent
   * is called.
   */
  String content;
  
  /**
   * Article id from the intent, or -1 when absent; as a string it is the key into favMap, and it
   * is part of the detail URL.
   */
  int newsId;
  String newsTime;
  String source;
  private String newsTitle;
  private String shareTitle;
  private String shareDescription;
  private String shareText;

  /**
   * Code of the last chosen share target set by shareTo: menu positions 0, 1, 2, 3 give codes 1,
   * 3, 2, 4, so position and code differ.
   */
  int shareType;
  
  private ImageButton favButton;
  
  /**
   * Favourite state shown on the button; initFavButtons derives it from favMap and setFavorite
   * flips it.
   */
  boolean favorited;
  
  boolean loading = false;
  
  /**
   * Map from id string to FavItem, as loaded from and saved to FavStore; action 1 marks a
   * favourite and -1 a removed one.
   */
  private Map favMap;
  
  private FavItem favItem;

  private View.OnClickListener clickListener = new FavClickListener(this);
  
  private AdapterView.OnItemClickListener itemClickListener =
      new MenuItemClickListener(this);
  
  protected PlatformActionListener platformListener = new NewsPlatformListener(this);

  protected Handler shareHandler = new NewsShareHandler(this);
  
  /** 初始化传递过来的数据 */
  private void initData() {
    Intent intent = getIntent();
    newsId = intent.getIntExtra("id", -1);
    newsTime = intent.getStringExtra("time");
    // A missing or empty time falls back to the current time in DateUtil's default format.
    if (TextUtils.isEmpty(newsTime)) {
      newsTime = DateUtil.format(new Date(), DateUtil.DEFAULT_FORMAT);
    }
    newsTitle = intent.getStringExtra("title");
    
    // The map is loaded only once; a null result from the store becomes an empty map, so the
    // containsKey calls that follow never see null.
    if (favMap == null) {
      favMap = FavStore.getInstance(context).getFavMap();
      if (favMap == null) {
        favMap = new HashMap();
      }
    }
    
    // This must come after favMap is loaded, because the button state is read from it.
    initFavButtons();
    
    menuTitles = getResources().getStringArray(R.array.news_share_menu_titles);
    // This TypedArray is recycled in onDestroy.
    menuIcons = getResources().obtainTypedArray(R.array.news_share_menu_icons);
    drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
    
    menuLayout = (LinearLayout)findViewById(R.id.menu_layout);
    menuList = (ListView)findViewById(R.id.left_drawer);
    initMenu();
    
    webView = (WebView) findViewById(R.id.news_content);
    StringBuilder sb = new StringBuilder();
    // For example, with newsId 42 the URL is the link_news_detail string followed by
    // ?infoId=42&uuid= and the device uuid.
    sb.append(getResources().getString(R.string.link_news_detail));
    sb.append("?infoId=").append(newsId);
    sb.append("&uuid=").append(MyApplication.deviceUuid);
    progressBar = (ProgressBar) findViewById(R.id.progress_bar_content);
    String url = sb.toString();
    
    shareDescription = String.format(getString(R.string.news_detail_share_desc), newsId);
    // Without a title, shareTitle and shareText stay null, and shareTo passes them on as they are.
    if (AppUtil.isNotEmptyString(newsTitle)) {
      shareTitle = newsTitle;
      StringBuilder buffer = new StringBuilder();
      buffer.append("『").append(shareTitle).append("』 ");
      buffer.append(shareDescription);
      buffer.append(" (分享自 @示例应用 )");
      shareText = buffer.toString();
    }
    favItem = new FavItem(newsId);
    
    // NewsLoadTask receives this activity and an SsoTask built for this context, and is given the
    // URL to fetch.
    SsoTask task = new SsoTask(context);
    new NewsLoadTask(this, task).execute(url);
  }
  
  /** 设置新闻文章的收藏状态 */
  final void setFavorite(boolean isFav) {
    // One loading dialog is created lazily and reused on later calls; it is made non-cancelable
    // while the map is updated.
    if (progressDialog == null) {
      progressDialog = AppUtil.showLoadingDialog(activity);
    } else {
      progressDialog.show();
    }
    progressDialog.setCancelable(false);
    // favorited is flipped rather than set from isFav, so callers must pass the opposite of the
    // current state to keep the two in step.
    favorited = !favorited;
    
    if (isFav) {
      // An existing entry is reused and rewritten only when its action differs; otherwise a new
      // item is stored. For example, turning on id 42 with no entry stores "42" mapped to
      // FavItem(42, 1).
      if (favMap.containsKey(String.valueOf(newsId))) {
        favItem = (FavItem) favMap.get(String.valueOf(newsId));
        if (favItem.action != 1) {
          favItem.action = 1;
          favItem.id = newsId;
          favMap.put(String.valueOf(newsId), favItem);
        }
      } else {
        favItem = new FavItem(newsId, 1);
        favMap.put(String.valueOf(newsId), favItem);
      }
      favButton.setImageResource(R.drawable.icon_detail_collection_selected);
      AppUtil.showToast(context, getString(R.string.message_collect_success));
    } else {
      // Removing a favourite keeps the entry with action -1 instead of deleting the key, so the
      // removal is kept in the saved map.
      if (favMap.containsKey(String.valueOf(newsId))) {
        favItem = (FavItem) favMap.get(String.valueOf(newsId));
        if (favItem.action != -1) {
          favItem.action = -1;
          favItem.id = newsId;
          favMap.put(String.valueOf(newsId), favItem);
        }
      } else {
        favItem = new FavItem(newsId, -1);
        favMap.put(String.valueOf(newsId), favItem);
      }
      favButton.setImageResource(R.drawable.icon_detail_collection);
      AppUtil.showToast(context, getString(R.string.message_uncollect_success));
    }
    // The whole map is saved on every toggle, and the changed flag is raised in FavStore.
    FavStore.getInstance(context).saveFavMap(favMap);
    FavStore.getInstance(context).setFavChanged(true);
    progressDialog.dismiss();
  }

  /** 初始化文章的收藏、设置、分享按钮 */
  private void initFavButtons() {
    View titleBarContainer = findViewById(R.id.title_bar_container);
    LinearLayout favLayout = (LinearLayout)titleBarContainer.findViewById(R.id.fav_layout);
    favButton = (ImageButton)titleBarContainer.findViewById(R.id.fav);
    ImageButton setting = (ImageButton)titleBarContainer.findViewById(R.id.setting);
    ImageButton share = (ImageButton)titleBarContainer.findViewById(R.id.share);
    
    // An entry counts as a favourite unless its action is -1; no entry means not a favourite.
    if (favMap.containsKey(String.valueOf(newsId))) {
      FavItem item = (FavItem) favMap.get(String.valueOf(newsId));
      favorited = (item.action != -1);
    } else {
      favorited = false;
    }
    
    if (favorited) {
      favButton.setImageResource(R.drawable.icon_detail_collection_selected);
    } else {
      favButton.setImageResource(R.drawable.icon_detail_collection);
    }
    
    // The favourite layout, the favourite icon, the settings button and the share button all go to
    // the same clickListener.
    favLayout.setOnClickListener(clickListener);
    favButton.setOnClickListener(clickListener);
    setting.setOnClickListener(clickListener);
    share.setOnClickListener(clickListener);
  }
  
  /** 初始化侧滑菜单列表 */
  protected void initMenu() {
    MenuAdapter menuAdapter = new MenuAdapter(this);
    menuList.setAdapter(menuAdapter);
    menuList.setOnItemClickListener(itemClickListener);
    
    // The drawer width is three fifths of the screen, with division first: a 1080 px screen gives
    // 1080 / 5 = 216, times 3 = 648 px, and any remainder is dropped.
    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    ViewGroup.LayoutParams lp = menuList.getLayoutParams();
    lp.width = screenWidth / 5 * 3;
    menuList.setLayoutParams(lp);
  }

  /** 分享到微信、微博、QQ空间 */
  protected void shareTo(int type) {
    // The menu position picks a share target and a shareType code; any other position shares
    // nothing but still closes the drawer.
    switch (type) {
      case 0:
        shareType = 1;
        shareToWeixin("", shareTitle, shareTitle, shareDescription, platformListener);
        break;
      case 1:
        shareType = 3;
        shareToWeixinMoments("", shareTitle, shareTitle, shareDescription, platformListener);
        break;
      case 2:
        shareType = 2;
        // shareToWeibo gets the one-line shareText instead of the separate title and description.
        shareToWeibo("", shareText, platformListener);
        break;
      case 3:
        shareType = 4;
        shareToQzone("", shareTitle, shareTitle, shareDescription, platformListener);
        break;
    }
    drawerLayout.closeDrawer(menuLayout);
  }
  
  /** 拼接并加载文章内容 */
  protected void loadContent(boolean isAB) {
    // isAB selects the readability-AA.html template; otherwise ContentRenderer receives null as
    // the template.
    if (isAB) {
      new ContentRenderer(this).render(webView, content, newsTime, "示例应用", source,
      "readability-AA.html");
    } else {
      new ContentRenderer(this).render(webView, content, newsTime, "示例应用", source, null);
    }
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean handled = false;
    // Back on key-down first closes an open drawer and finishes the screen with a slide-out
    // animation only when the drawer is closed. In both cases Back is consumed, so the superclass
    // never sees it.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN) {
      // 关闭菜单
      if (drawerLayout != null && drawerLayout.isDrawerOpen(menuLayout)) {
        drawerLayout.closeDrawer(menuLayout);
      } else {
        finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
      }
      handled = true;
    }
    return handled || super.dispatchKeyEvent(event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.baike_news_detail);
    // Clearing translucent navigation keeps the content from being drawn under the navigation bar.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    // ShareSDK is started before initData runs and is stopped in onDestroy.
    ShareSDK.initSDK(this);
    initData();
  }
  @Override
  protected void onDestroy() {
   super.onDestroy();
   // menuIcons is set only in initData, so it is checked for null before it is recycled.
   if (menuIcons != null) {
     menuIcons.recycle();
   }
   ShareSDK.stopSDK(this);
  }
}
