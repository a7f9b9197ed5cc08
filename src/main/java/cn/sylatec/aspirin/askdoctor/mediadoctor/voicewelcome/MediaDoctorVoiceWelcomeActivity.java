/*
 * Shows the voice consultation welcome screen: a background image taken from the question info
 * that the presenter delivers, a loading indicator until that image settles, and a start button.
 * The price from the same info is kept and handed on when the user starts. Starting is refused
 * when there is no network or when the network is 2G.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.library.log.net.NetworkTypes;
import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Description :语音问诊欢迎页,页面只是背景图和开始分组的按钮
 */
public class MediaDoctorVoiceWelcomeActivity
    extends DsfPresenterActivity<VoiceWelcomeContract.Presenter>
    implements VoiceWelcomeContract.View2 {

  private ImageView backImageView;
  private Toolbar toolbar;
  private AspirinEmptyView emptyView;
  private View loadView;
  private ImageView loadIcon;
  /**
   * Current price from the last non-null question info. It stays 0 if none arrived and is
   * forwarded as-is to the section group screen.
   */
  private int price;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mediadoctor_voice_welcome_activity);
    initViews();
    setupToolbar(toolbar);
    titleBar.setLeftTitle("语音问诊");
  }

  /**
   * 设置提问信息
   *
   * @param questionInfoBean bean
   */
  @Override
  public void showQuestionInfo(VoiceQuestionInfoBean questionInfoBean) {
    // The presenter sends a null bean on empty or failed responses, so this branch switches to the
    // empty view and starts no image request.
    if (questionInfoBean != null) {
      price = questionInfoBean.current_price;
      // Both listener callbacks hide the loading icon and overlay, so the spinner goes away
      // whether the image loads or fails. Returning false lets Glide still apply the result or the
      // error to backImageView.
      GlideUtil.with(this).load(questionInfoBean.back_image)
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                Target<Drawable> target, boolean isFirstResource) {
              loadIcon.setVisibility(View.GONE);
              loadView.setVisibility(View.GONE);
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                DataSource dataSource, boolean isFirstResource) {
              loadIcon.setVisibility(View.GONE);
              loadView.setVisibility(View.GONE);
              return false;
            }
          })
          .into(backImageView);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 初始化控件并显示加载中动画
   */
  private void initViews() {
    backImageView = findViewById(R.id.image_view);
    toolbar = findViewById(R.id.toolbar);
    loadView = findViewById(R.id.ll_load);
    loadIcon = findViewById(R.id.load_icon);
    emptyView = findViewById(R.id.empty_view);
    // Starts the loading animation straight away so that it runs while the presenter's request is
    // in flight.
    ImageLoader.loadLoading(this, loadIcon);
    findViewById(R.id.button).setOnClickListener(view -> onStartClick());
  }

  /**
   * 谈框控制无网点击提示
   */
  private void onStartClick() {
    // An empty network type string counts as no connection, and any type containing 2G is rejected
    // too; for example "2G" fails while "4G" or "WIFI" passes.
    String net = NetworkTypes.getNetworkType(context);
    if (TextUtils.isEmpty(net) || net.contains("2G")) {
      AskDoctorEvents.onEvent(context, "event_voiceinqury_welcome_start_reject_for_net");
      DialogUtils.showSimpleDialog(context, "提示",
          "当前网络暂不支持，请切换到 3G/4G/WIFI 后重试", "知道了", null);
    } else {
      AskDoctorEvents.onEvent(context, "event_voiceinqury_welcome_start_click");
      // Sends type 2 and the stored price to the doctor section group screen. The price is 0 if no
      // question info was shown.
      ARouter.getInstance()
          .build("/askdoctor/doctor/section/group")
          .withInt("type", 2)
          .withInt("price", price)
          .navigation();
    }
  }
}
