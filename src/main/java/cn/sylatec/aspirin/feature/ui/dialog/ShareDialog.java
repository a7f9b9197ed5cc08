/*
 * Bottom share sheet offering two targets: a WeChat mini program card, and a Moments image poster
 * built around a downloaded QR code. The factory methods put the share data into arguments, and
 * onActivityCreated copies them into fields and shows the Moments button only when a QR code URL
 * is present. The Moments path downloads and renders off the main thread with RxJava, then shares
 * the cached file on the main thread. Every share path and the cancel row end with
 * dismissAllowingStateLoss, and results go to the optional shareApi listener.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.QuotePosterBuilder;
import cn.sylatec.aspirin.util.LoadingDialogHelper;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.ShareListener;

import rx.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareDialog extends BaseDialogFragment {
    private View momentsButton;
    private View wechatButton;
    private String miniProgramPath;
    private String miniProgramImagePath;
    private String shareTitle;
    private String shareUrl;
    private String qrCodeUrl;
    private String qrCodeTips;
    /**
     * Passed to every ShareManager; null unless setShareApi received a non-null value.
     */
    private ShareListener shareApi;

    /**
     * Uses a fixed default URL and no QR code, so the Moments button ends up invisible.
     */
    public static ShareDialog newMiniProgramInstance(String title, String miniProgramPath, String miniProgramImagePath){
        return newUrlInstance(title, "https://share.example/app", miniProgramPath, miniProgramImagePath);
    }

    private static ShareDialog newUrlInstance(String title, String url, String miniProgramPath, String miniProgramImagePath){
        return newInstance(title, url, miniProgramPath, miniProgramImagePath, null, null);
    }

    /**
     * Only this overload supplies the QR code fields that the Moments share needs.
     */
    public static ShareDialog newInstance(String title, String url, String miniProgramPath, String miniProgramImagePath, String qrCode, String qrCodeTips) {
        ShareDialog fragment = new ShareDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("miniProgramPath", miniProgramPath);
        args.putString("miniProgramImagePath", miniProgramImagePath);
        args.putString("qrCode", qrCode);
        args.putString("qrCodeTips", qrCodeTips);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置dialog的大小和位置
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Display size in pixels; its width becomes the window width, so the sheet spans the
            // screen.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();

            display.getSize(point);
            //使dialog水平与屏幕占满
            params.width = point.x;
            window.setAttributes(params);
        }
        // Unlike the other two dialogs shown, this one closes when the user touches outside it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_share_wechat, container, false);
        // The cancel row closes without sharing; the state-loss variant lets it run even after the
        // host has saved its state.
        inflate.findViewById(R.id.ll_share_dialog_cancel).setOnClickListener((v)  -> dismissAllowingStateLoss());

        wechatButton = inflate.findViewById(R.id.share_wechat);
        wechatButton.setOnClickListener(v -> shareToWechat());

        momentsButton = inflate.findViewById(R.id.share_moments);
        momentsButton.setOnClickListener(v -> shareToMoments());


        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.DialogAnimation;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            shareTitle = arguments.getString("title");
            shareUrl = arguments.getString("url");
            // A null URL falls back to the same default that newMiniProgramInstance uses.
            if (shareUrl == null) {
                shareUrl = "https://share.example/app";
            }
            miniProgramPath = arguments.getString("miniProgramPath");
            miniProgramImagePath = arguments.getString("miniProgramImagePath");
            qrCodeUrl = arguments.getString("qrCode");
            qrCodeTips = arguments.getString("qrCodeTips");
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            momentsButton.setVisibility(View.VISIBLE);
        } else {
            momentsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * dismissAllowingStateLoss() is called right after the share call, without waiting for shareApi to report a result.
     */
    private void shareToWechat() {
        new ShareManager(getActivity())
                .setChannel(ShareChannel.WECHAT)
                .setListener(shareApi)
                .shareMiniProgram(shareUrl, "YOUR_MINI_PROGRAM_ID", miniProgramPath, shareTitle, shareTitle, miniProgramImagePath);
        dismissAllowingStateLoss();
    }

    /**
     * Shows a loading indicator, then on an io thread opens the QR code URL, decodes it to a
     * Bitmap, draws the poster with the title, the tips and a fixed caption, and saves it to a
     * cache file; that file is shared to Moments on the main thread.
     */
    private void shareToMoments() {
        Context mContext = getActivity();
        LoadingDialogHelper.getInstance().showLoading(mContext);
        Observable.just(qrCodeUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(url -> {
                    // try-with-resources closes the stream after decoding; an IOException becomes
                    // a RuntimeException so that it reaches the error handler in subscribe.
                    try (InputStream inputStream = new URL(url).openStream()) {
                        return BitmapFactory.decodeStream(inputStream);
                    } catch (IOException ioException) {
                        throw new RuntimeException();
                    }
                })
                .map(bitmap -> {
                    Bitmap quotePoster = QuotePosterBuilder.createQuotePoster(mContext,
                            shareTitle,
                            qrCodeTips,
                            "值得信赖的医疗健康专家",
                            bitmap);
                    return QuotePosterBuilder.saveBitmapToCache(mContext, quotePoster);
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Sharing and dismissing run on the main thread because of the observeOn
                    // above.
                    new ShareManager(getActivity())
                            .setChannel(ShareChannel.WECHATMOMENT)
                            .setListener(shareApi)
                            .shareImage(file);
                    LoadingDialogHelper.getInstance().dismissLoading();
                    dismissAllowingStateLoss();
                }, throwable -> {
                    // On both success and error the loading indicator is hidden first, then dismissAllowingStateLoss() is
                    // called.
                    LoadingDialogHelper.getInstance().dismissLoading();
                    dismissAllowingStateLoss();
                });
    }

    /**
     * Null is ignored, so once a listener is set it cannot be cleared through this method.
     */
    public void setShareApi(ShareListener shareApi) {
        if (shareApi != null){
            this.shareApi = shareApi;
        }
    }
}
