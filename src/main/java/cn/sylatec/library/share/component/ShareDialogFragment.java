/*
 * Shows a bottom-anchored, full-width dialog holding a grid of share targets, and runs the one the
 * user taps. A factory stores the ShareParams in the fragment arguments. onCreateDialog builds the
 * window and inflates the grid. onActivityCreated then reads the params back, builds one sorted
 * grid item per entry in Config.mShareConfig, and wires the click handler. A click wraps the
 * params in the matching IShare, hands it the listener from setDXYListener, calls share() and
 * closes the dialog. The share listener, Weibo type and dismiss listener are read only when used,
 * so they must be set before the user taps.
 */
package cn.sylatec.library.share.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.R;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.IShare;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.api.copy.CopyUrl;
import cn.sylatec.library.share.api.qq.QQShare;
import cn.sylatec.library.share.api.qq.QZoneShare;
import cn.sylatec.library.share.api.sina.SinaWBShare;
import cn.sylatec.library.share.api.wx.MomentsShare;
import cn.sylatec.library.share.api.wx.WechatShare;
import cn.sylatec.library.share.entity.Share;
import cn.sylatec.library.share.entity.ShareItem;
import cn.sylatec.library.share.utils.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialogFragment extends DialogFragment {

    private static final String TAG = "ShareDialogFragment";

    /**
     * Set from getActivity() in onActivityCreated; createShareItems reads it for the item names,
     * so that method must not run before this is assigned.
     */
    private Context mContext;
    /**
     * Assigned in onCreateDialog, which the fragment runs before onActivityCreated, where the
     * adapter and click listener are attached to it.
     */
    private GridView mGridVIew;
    /**
     * 需要的分享数据
     */
    private ShareParams mParams;
    /**
     * 分享监听器
     */
    private DxyShareListener mListener;
    /**
     * 新浪微博的分享方式
     */
    private int mWBShareType = -1;

    /**
     * Stores params in the arguments under the SHARE_PARAM key, which onActivityCreated reads back
     * under the same key; arguments are kept when the fragment is re-created, so the params
     * survive that.
     */
    public static ShareDialogFragment getInstance(ShareParams params) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("SHARE_PARAM", params);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The older screens' form: picture, title, text, link and the Weibo text, shared as a web page.
     */
    public static ShareDialogFragment newInstance(String imageUrl, String title, String text, String url,
            String weiBoText) {
        // The share type 3 is passed to ShareParams unchanged, and the five inputs are set on it
        // before delegating to getInstance.
        ShareParams params = new ShareParams(3);
        params.setImageUrl(imageUrl);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setWeiBoText(weiBoText);
        return getInstance(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the Dialog below takes the view through
        // setContentView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.share_dialog, null);
        mGridVIew = (GridView) view.findViewById(R.id.share_dialog_grid_view);

        final Dialog shareWindow = new Dialog(getActivity(), R.style.Theme_Aspirin_Dialog);
        // Must come before setContentView; Android rejects window feature requests once content
        // has been set.
        shareWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareWindow.setContentView(view);
        Window window = shareWindow.getWindow();
        // Anchors the window to the bottom and sets its width to the display width in pixels, for
        // example 1080 on a 1080x1920 screen, so the grid spans the screen edge to edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        lp.width = point.x;
        window.setAttributes(lp);
        // A tap outside cancels the dialog, which goes through onCancel and so still notifies
        // dismissListener.
        shareWindow.setCanceledOnTouchOutside(true);
        return shareWindow;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before createShareItems below, which resolves item names through it.
        mContext = getActivity();
        //设置Dialog的动画效果
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        //初始化分享数据
        mParams = (ShareParams) getArguments().getSerializable("SHARE_PARAM");
        //设置数据
        ShareAdapter adapter = new ShareAdapter(getActivity(), createShareItems());
        mGridVIew.setAdapter(adapter);
        mGridVIew.setOnItemClickListener(mItemClickListener);
    }

    /**
     * 通过DXYShareConfig.xml中的数据，获取分享的数据
     *
     * @return 分享列表
     */
    private List<ShareItem> createShareItems() {
        // Builds one item per Config.mShareConfig entry, so the grid is empty if
        // Config.initShareData has not loaded any entries.
        List<ShareItem> shareItemList = new ArrayList<>();

        // The map's iteration order does not set the display order; the sort below does.
        for (Share share : Config.mShareConfig.values()) {
            ShareItem item = new ShareItem();
            // Tags come from Config's six constants, and each branch sets name, platform, sort and
            // icon for its platform.
            if (share.getTag().equals(Config.SianWeibo)) {
                item.setName(mContext.getString(R.string.sinaweibo));
                item.setPlatform(Platform.SINAWEIBO);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_sina);
            } else if (share.getTag().equals(Config.QQ)) {
                item.setName(mContext.getString(R.string.qq));
                item.setPlatform(Platform.QQ);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_qq);
            } else if (share.getTag().equals(Config.QZone)) {
                item.setName(mContext.getString(R.string.qzone));
                item.setPlatform(Platform.QZONE);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_qzone);
            } else if (share.getTag().equals(Config.Wechat)) {
                item.setName(mContext.getString(R.string.wechat));
                item.setPlatform(Platform.WECHAT);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_weixin);
            } else if (share.getTag().equals(Config.WechatMoments)) {
                item.setName(mContext.getString(R.string.wechatmoments));
                item.setPlatform(Platform.WECHATMOMENT);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_pengyou);
            } else if (share.getTag().equals(Config.CopyUrl)) {
                item.setName(mContext.getString(R.string.copy_url));
                item.setPlatform(Platform.COPYURL);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_copy);
            }
            shareItemList.add(item);
        }
        //做个排序
        Collections.sort(shareItemList);
        // Ordered by ShareItem's natural ordering; the adapter and the click handler both use this
        // same sorted list.
        return shareItemList;
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Takes the item from the adapter at the tapped position, so it matches the sorted
            // list shown.
            ShareItem item = (ShareItem) parent.getAdapter().getItem(position);
            IShare share = null;
            //判断选择的是什么分享渠道
            switch (item.getPlatform()) {
                // mWBShareType is positive only after setSianWBShareType received a positive
                // value; otherwise it stays -1 and the else branch runs.
                case SINAWEIBO:
                    //判断sina weibo的分享类型，如果是除了默认类型之外的特殊分享，根据类型生成对应的分享数据。
                    if (mWBShareType > 0) {
                        // New params of the chosen Weibo type, copying title, text, image URL,
                        // image path and URL from mParams; other fields of mParams are not carried
                        // over.
                        ShareParams params = new ShareParams(mWBShareType);
                        params.setTitle(mParams.getTitle());
                        params.setText(mParams.getText());
                        params.setImageUrl(mParams.getImageUrl());
                        params.setImagePath(mParams.getImagePath());
                        params.setUrl(mParams.getUrl());
                        share = new SinaWBShare(params);
                    }else {
                        // Default Weibo path, using the params exactly as the factory built them.
                        share = new SinaWBShare(mParams);
                    }
                    break;
                case QQ:
                    share = new QQShare(mParams);
                    break;
                case QZONE:
                    share = new QZoneShare(mParams);
                    break;
                case WECHAT:
                    share = new WechatShare(mParams);
                    break;
                case WECHATMOMENT:
                    share = new MomentsShare(mParams);
                    break;
                case COPYURL:
                    share = new CopyUrl(mParams);
                    break;
                // Reached only for Platform values with no case above, which leaves share null.
                default:
                    break;
            }
            // With a null share nothing is sent, but the dialog is still closed below.
            if (share != null) {
                // The listener is null if setDXYListener was not called before the tap.
                share.setDxyShareListener(mListener);
                share.share();
            }
            // Closes the dialog and notifies dismissListener whether or not a share was started.
            dismissDialogFragment();
        }
    };

    /**
     * Read only at click time, so it can be set at any point before the user taps.
     */
    public void setDXYListener(DxyShareListener l) {
        this.mListener = l;
    }

    /**
     * 设置新浪微博的分享方式
     *
     * @param sinaWBShareType 分享方式，大于0时生效
     */
    public void setSianWBShareType(int sinaWBShareType) {
        // Non-positive values are ignored, so once a positive type is set it can only be replaced
        // by another positive one, never reset to -1.
        if (sinaWBShareType > 0) {
            this.mWBShareType = sinaWBShareType;
        }
    }


    /** Told when the older screens' share dialog is closed. */
    public interface DialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * Null unless set; notified both from onCancel and from dismissDialogFragment.
     */
    private DialogDismissListener dismissListener;

    public void setDialogDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Runs when the dialog is cancelled by an outside tap or the back key, but not by dismiss().
     * That is why dismissDialogFragment notifies the listener itself, and each close gives one
     * notification.
     */
    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }

    private void dismissDialogFragment() {
        dismiss();
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }

}
