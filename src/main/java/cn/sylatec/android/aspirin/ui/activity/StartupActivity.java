package cn.sylatec.android.aspirin.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.presenter.AdPresenter;
import cn.sylatec.android.aspirin.presenter.StartUpPresenter;
import cn.sylatec.android.aspirin.ui.contract.ResultCallbackView;
import cn.sylatec.android.aspirin.ui.service.StartUpPictureService;
import cn.sylatec.android.aspirin.ui.view.StartUpView;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

/**
 * Launcher screen (route /app/startup). It has StartUpPictureService fetch and keep the start-up
 * picture for a later start, then shows the kept picture (at most once a day, StartUpPresenter) or
 * else the ad of slot 16193 (AdPresenter) for a few seconds; a tap on the picture goes on with its
 * link, the skip button without. Then, on the first start, it opens the
 * user-info collection page, handing it the extras and data URI that were meant for the main
 * screen; afterwards it opens the main screen with them directly. It closes itself either way.
 */
public class StartupActivity extends AppCompatActivity implements StartUpView, ResultCallbackView {

    /** How long the start-up picture or the ad stays before the app goes on by itself. */
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler();
    private final Runnable goOnByItself = new Runnable() {
        @Override
        public void run() {
            goOn(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, StartUpPictureService.class));
        new StartUpPresenter(this, this).checkAdStatus();
    }

    @Override
    public void checkAdStatusSuccess(boolean isShowAd, @Nullable String adImgUrl) {
        if (isShowAd) {
            show(adImgUrl, AppConfig.getStartPicUrl(this).picUrl);
        } else {
            new AdPresenter(this, this).loadAd();
        }
    }

    @Override
    public void onResult(boolean status, String code, String result) {
        if (status) {
            show(code, result);
        } else {
            goOn(null);
        }
    }

    private void show(String picture, final String link) {
        setContentView(R.layout.activity_startup);
        ImageView pictureView = (ImageView) findViewById(R.id.iv_startup_picture);
        Glide.with(this).load(picture).into(pictureView);
        if (!TextUtils.isEmpty(link)) {
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goOn(Uri.parse(link));
                }
            });
        }
        findViewById(R.id.tv_startup_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn(null);
            }
        });
        handler.postDelayed(goOnByItself, SHOW_MILLIS);
    }

    /** Opens the next screen with the launch's extras and data URI, or with the picture's link. */
    private void goOn(@Nullable Uri link) {
        handler.removeCallbacks(goOnByItself);
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        Uri data = link != null ? link : intent != null ? intent.getData() : null;

        if (!AppPreferences.hasShownUserInfoCollection(this)) {
            ARouter.getInstance().build("/app/user/info/collection")
                    .withBundle("startMainBundle", extras)
                    .withString("startMainDataUriStr", data != null ? data.toString() : null)
                    .navigation(this);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            if (extras != null) {
                mainIntent.putExtras(extras);
            }
            if (data != null) {
                mainIntent.setData(data);
            }
            startActivity(mainIntent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goOnByItself);
        super.onDestroy();
    }
}
