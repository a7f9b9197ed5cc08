/*
 * Shows the FAQ list for one disease as a hybrid web page. onCreate binds the views, reads faq_id
 * and disease_name from the intent (using the name as the title), adds a favorites control with
 * type 2, and loads faq_list.html. JsMessageHandler serves the page's pageInit, getServerData and
 * eventStatistic messages. Server data passes through an optional login check into
 * JsBridgePresenter and here updates only the comment badge. Sharing uses the disease name from
 * the intent, which is also URL-encoded into the shared link.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.presenter.clinic.HospitalDoctorPresenter;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesViewFactory;
import cn.sylatec.aspirin.feature.common.login.ForceLoginManager;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.common.glide.BadgeUtil;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.JsResponseCallback;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.feature.ui.widget.js.JsWebView;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.mvp.presenter.JsBridgePresenter;
import cn.sylatec.library.hybrid.ResourceUpdater;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqListActivity extends BaseSupportActivity {

  private Toolbar toolbar;
  private JsWebView webView;
  private TextView commentNum;
  private LinearLayout bottomComment;

  /**
   * Defaults to 0 when there are no extras. It is sent to the favorites view, share link, comment
   * page and pageInit reply.
   */
  private int faqId;
  /**
   * Null when the intent has no disease_name. In that case share() shows no dialog.
   */
  private String diseaseName;

  /**
   * Binds the view fields. It must run right after setContentView, because every later step in
   * onCreate reads them.
   */
  private void hideProgress() {
    toolbar = findViewById(R.id.toolbar);
    webView = findViewById(R.id.wv_faqList);
    commentNum = findViewById(R.id.comment_num);
    bottomComment = findViewById(R.id.ll_bottom_comment);
  }

  private JsBridgePresenter serverDataHandler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clove_activity_faq_list2);

    hideProgress();
    setupToolbar(toolbar);

    serverDataHandler = new JsBridgePresenter(context);

    // Reads the extras, which must happen before the favorites call below takes faqId by value.
    onCountdownFinished();

    FavoritesViewFactory.Companion.create(FaqListActivity.this, toolbar, "", faqId, 2);

    initWebView();

    // The lambda reads faqId when clicked.
    bottomComment.setOnClickListener((view -> openCommentPage(faqId, true)));
  }

  /**
   * After the base handling, logs the share event and passes only a channel number to loadBooking,
   * without faqId. For example, QQ calls loadBooking(5). Channels not listed get only the event.
   */
  private ShareListener shareListener = new ShareListener(this) {
    @Override public void onShareSuccess(ShareChannel shareChannel) {
      super.onShareSuccess(shareChannel);
      EventTracker.logSimpleEvent(context, "app_p_v5_FAQ_All_details", "app_e_v5_faq_share");
      HospitalDoctorPresenter hospitalDoctorPresenter = new HospitalDoctorPresenter(context);
      switch (shareChannel) {
        case SINAWEIBO:
          hospitalDoctorPresenter.loadBooking(1);
          break;
        case WECHAT:
          hospitalDoctorPresenter.loadBooking(2);
          break;
        case WECHATMOMENT:
          hospitalDoctorPresenter.loadBooking(3);
          break;
        case QZONE:
          hospitalDoctorPresenter.loadBooking(4);
          break;
        case QQ:
          hospitalDoctorPresenter.loadBooking(5);
          break;
      }
    }
  };

  /**
   * Extras are read only when a bundle exists. The title changes only for a non-empty disease
   * name, so otherwise the default title stays.
   */
  private void onCountdownFinished() {
    if (getIntent().getExtras() != null) {
      faqId = getIntent().getIntExtra("faq_id", 0);
      diseaseName = getIntent().getStringExtra("disease_name");
      if (!TextUtils.isEmpty(diseaseName)) {
        titleBar.setLeftTitle(diseaseName);
      }
    }
  }

  private void initWebView() {
    webView.initSettings(this);
    // JavaScript must be enabled for faq_list.html to run the bridge.
    webView.getSettings().setJavaScriptEnabled(true);

    webView.setJsChromeClient(new JsChromeClient(context));
    webView.setWebViewClient(new android.webkit.WebViewClient() {
      // Hands each navigation to NativeJumpManager and returns true, so the WebView never loads it
      // itself.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NativeJumpManager.openUrl(context, url);
        return true;
      }
    });

    webView.addJsBridge(new JsMessageHandler(webView));

    webView.loadUrl(ResourceUpdater.getInstance().resolveResourceUrl(context, "faq_list.html"));
  }

  /**
   * Parses into CommonItemArray<ArticleCommentBean> and shows only getTotalRecords on the badge. A
   * null parse leaves the badge as it was.
   */
  private void showCommentCount(JsonObject object) {
    Gson gson = new Gson();
    @SuppressWarnings("unchecked")
    CommonItemArray<ArticleCommentBean> data =
        gson.fromJson(object, new TypeToken<CommonItemArray<ArticleCommentBean>>() {
        }.getType());

    if (data == null) {
      return;
    }
    int commentTotal = data.getTotalRecords();
    BadgeUtil.setBadgeCount(commentNum, commentTotal);
  }

  @Override public void onRightClick(View v) {
    share();
  }

  /**
   * Nothing is shown when diseaseName is null. The name is encoded as UTF-8 form data, so a space
   * becomes "+" and each non-ASCII byte becomes a %XX escape.
   */
  private void share() {
    if (diseaseName != null) {
      String encode = "";
      try {
        // If encoding throws, encode stays "", and the link is built with an empty name.
        encode = URLEncoder.encode(diseaseName, "utf-8");
      } catch (UnsupportedEncodingException e) {
      }
      // The title uses the raw disease name. The link is share_faq_list_url formatted with faqId
      // and the encoded name.
      ShareDialog2 shareDialog =
          ShareDialog2.newInstance(String.format(getString(R.string.share_faq_title), diseaseName),
              getString(R.string.share_faq_list_url, faqId, encode),
              "http://assets.healthcdn.example/app/drugs2/img/108.png?t=1450764774000",
              getString(R.string.share_article_detail_desc));
      shareDialog.setShareHandler(shareListener);
      shareDialog.showDialog(getSupportFragmentManager(), "DialogShareFragment");
    }
  }

  /**
   * Opens the comment screen with type 2, the same value this activity passes to the favorites
   * view.
   */
  private void openCommentPage(int id, boolean isFaqList) {
    ARouter.getInstance()
        .build("/article/comment")
        .withInt("id", id)
        .withInt("type", 2)
        .navigation();
  }

  /**
   * Replies with the FAQ id and a fixed fontScale of 1.0. The callback runs even if a put throws.
   */
  private void replyPageInit(JsBridgeMessage data) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", faqId);
      jsonObject.put("fontScale", 1.00);
    } catch (JSONException e) {
    }
    data.callback(jsonObject);
  }

  private void handleServerData(JsBridgeMessage handleData) {
    // The substring includes the http scheme. The event is logged before the login check, whether
    // or not the request is later sent.
    if (handleData.getUrl().contains("http://health.example/app/i/user/likes/add")) {
      EventTracker.logSimpleEvent(context, "app_p_v5_FAQ_All_details", "app_e_v5_faq_helpful");
    }

    // Only the presence of need_login matters. ForceLoginManager is called with type 7.
    if (handleData.getParams().containsKey("need_login")) {
      ForceLoginManager.checkForceLoginByType(this,
          7,
          new ForceLoginManager.ForceLoginCallback() {
            // onLoggedIn and onNoForceLogin both lead to requestServerData. The other callbacks
            // send nothing.
            @Override public void onLoggedIn() {
              onNoForceLogin();
            }

            @Override public boolean shouldIntercept() {
              return !SsoHelper.isLoggedIn(context);
            }

            @Override public void onDismiss() {

            }

            @Override public void onNoForceLogin() {
              requestServerData(handleData);
            }

            @Override public void onDialogResult(boolean success) {
            }
          });
    } else {
      requestServerData(handleData);
    }
  }

  private void requestServerData(JsBridgeMessage data) {
    // Of the loaded JSON, only a comment-list result is used. Anything else is ignored.
    serverDataHandler.handleRequestWithCallback(data, new JsResponseCallback() {
      @Override public void showToastMessage(String msg) {
      }

      @Override public void onJsonLoaded(String url, JsonObject object) {
        if (url.contains("//health.example/app/i/comments/list")) {
          showCommentCount(object);
        }
      }
    });
  }

  private class JsMessageHandler extends JsBridge {

    JsMessageHandler(WebView webView) {
      super(webView);
    }

    @Override public void invoke(JsBridgeMessage handleData) {
      // Dispatches bridge messages by handler name. Unknown names are dropped.
      switch (handleData.getHandlerName()) {
        case "pageInit":
          replyPageInit(handleData);
          break;
        case "getServerData":
          handleServerData(handleData);
          break;
        case "eventStatistic":
          handleData.trackEvent(context);
          break;
      }
    }
  }
}
