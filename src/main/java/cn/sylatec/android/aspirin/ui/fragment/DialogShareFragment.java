/*
 * Shows a full-width dialog at the bottom of the screen that lists the share platforms from the
 * share library's configuration, and starts a share for the one tapped. getInstance stores a
 * ShareParamsBean in the arguments, and onCreateDialog builds the window and the grid.
 * onActivityCreated then reads the parameters back and fills the grid. A tap builds that
 * platform's IShare from the parameters and attaches the listener set through setDXYListener. It
 * then either hands the share to an OnItemClickListener or shares and closes itself, and
 * setSinaWBShareType changes how the Weibo share is built.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareItemBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.ui.adapter.ShareFragmentAdapter;
import cn.sylatec.library.share.Platform;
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
import cn.sylatec.library.share.utils.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择分享平台对话框
 */
public class DialogShareFragment extends DialogFragment {
    /**
     * The grid is created in onCreateDialog and gets its adapter in onActivityCreated, which runs
     * later.
     */
    private GridView mGridVIew;
    //分享参数
    private ShareParamsBean mParams;
    private Context mContext;

    //微博分享类型
    private int mWBShareType = -1;
    private DxyShareListener mListener;
    /**
     * This listener is optional; when set, it takes over running the share and closing the dialog.
     */
    OnItemClickListener onItemClickListener;

    /**
     * @param params 分享参数
     */
    public static DialogShareFragment getInstance(ShareParamsBean params) {
        DialogShareFragment dialogFragment = new DialogShareFragment();
        Bundle bundle = new Bundle();
        // The bean is stored as Serializable so it can be rebuilt from the arguments after the
        // fragment is recreated.
        bundle.putSerializable("share_param", params);
        dialogFragment.setArguments(bundle);
        return dialogFragment;

    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_share, null);
        mGridVIew = (GridView) view.findViewById(R.id.gv_share_dialog);
        LinearLayout mLlCancel = (LinearLayout) view.findViewById(R.id.ll_share_dialog_cancel);
        // A new Dialog with the app's dialog theme is built here instead of calling super.
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Aspirin_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);


        Window window = dialog.getWindow();
        // The window is anchored to the bottom and stretched to the full display width read below.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置显示宽度
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        lp.width = point.x;

        window.setAttributes(lp);

        mLlCancel.setOnClickListener(clickListener);
        // Touching outside closes the dialog; the cancel row also closes it through clickListener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This assignment must come before createShareItems, which reads platform names through
        // mContext.
        mContext = getActivity();
        // Sets the enter and exit animation style on the window, which already exists at this
        // point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mParams = (ShareParamsBean) getArguments().getSerializable("share_param");
        ShareFragmentAdapter adapter = new ShareFragmentAdapter(getActivity(), createShareItems());
        mGridVIew.setAdapter(adapter);
        mGridVIew.setOnItemClickListener(mItemClickListener);
    }

    /**
     * Builds one item per entry in Config.mShareConfig, mapping its tag to a name, platform and
     * icon and copying its sort value. It then sorts the list with ShareItemBean's own ordering.
     */
    private List<ShareItemBean> createShareItems() {
        List<ShareItemBean> items = new ArrayList<>();

        for (Share share : Config.mShareConfig.values()) {
            ShareItemBean item = new ShareItemBean();

            // Tags are compared exactly. A tag that matches none of these branches still adds an
            // item, just without any of the fields set here.
            if (share.getTag().equals("SianWeibo")) {
                item.setName(mContext.getString(R.string.sinaweibo));
                item.setPlatform(Platform.SINAWEIBO);
                item.setSort(share.getSort());
                item.setIcon(R.mipmap.share_weibo);
            } else if (share.getTag().equals("QQ")) {
                item.setName(mContext.getString(R.string.qq));
                item.setPlatform(Platform.QQ);
                item.setSort(share.getSort());
                item.setIcon(R.mipmap.share_qq);
            } else if (share.getTag().equals("QZone")) {
                item.setName(mContext.getString(R.string.qzone));
                item.setPlatform(Platform.QZONE);
                item.setSort(share.getSort());
                item.setIcon(R.mipmap.share_qzone);
            } else if (share.getTag().equals("Wechat")) {
                item.setName(mContext.getString(R.string.wechat));
                item.setPlatform(Platform.WECHAT);
                item.setSort(share.getSort());
                item.setIcon(R.mipmap.share_weixin);
            } else if (share.getTag().equals("WechatMoments")) {
                item.setName(mContext.getString(R.string.wechatmoments));
                item.setPlatform(Platform.WECHATMOMENT);
                item.setSort(share.getSort());
                item.setIcon(R.mipmap.share_penyouquan);
            } else if (share.getTag().equals("CopyUrl")) {
                item.setName(mContext.getString(R.string.copy_url));
                item.setPlatform(Platform.COPYURL);
                item.setSort(share.getSort());
                item.setIcon(R.mipmap.share_copy);
            }
            items.add(item);
        }

        // This relies on ShareItemBean being Comparable, so the grid order follows its compareTo.
        Collections.sort(items);
        return items;
    }


    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read back from the adapter, so position indexes the sorted list.
            ShareItemBean shareItem = (ShareItemBean) parent.getAdapter().getItem(position);
            //设置分享平台
            IShare iShare = null;
            switch (shareItem.getPlatform()) {
                case SINAWEIBO:
                    // Only a type set through setSinaWBShareType takes this path. Here the Weibo
                    // text wins over the general text when it is non-empty, while the title, image
                    // and URL are copied unchanged.
                    if (mWBShareType > 0) {
                        ShareParams paramsWB = new ShareParams(mWBShareType);
                        paramsWB.setTitle(mParams.getTitle());
                        if (!TextUtils.isEmpty(mParams.getWeiBoText())) {
                            paramsWB.setText(mParams.getWeiBoText());
                        } else {
                            paramsWB.setText(mParams.getText());
                        }
                        paramsWB.setImageUrl(mParams.getImageUrl());
                        paramsWB.setImagePath(mParams.getImagePath());
                        paramsWB.setUrl(mParams.getUrl());

                        iShare = new SinaWBShare(paramsWB);
                    } else {
                        // Otherwise, the bean is passed as is.
                        iShare = new SinaWBShare(mParams);
                    }

                    break;

                case QQ:
                    iShare = new QQShare(mParams);
                    break;
                case QZONE:
                    iShare = new QZoneShare(mParams);
                    break;
                case WECHAT:
                    iShare = new WechatShare(mParams);
                    break;
                case WECHATMOMENT:
                    iShare = new MomentsShare(mParams);
                    break;
                case COPYURL:
                    iShare = new CopyUrl(mParams);
                    break;

            }
            // A platform the switch does not cover leaves iShare null, and the tap then does
            // nothing.
            if (iShare != null) {
                iShare.setDxyShareListener(mListener);
                // With a listener set, the share is not started and the dialog is not closed here.
                // Both are left to the listener, which receives this dialog for that purpose.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(DialogShareFragment.this, iShare, shareItem.getPlatform());
                } else {

                    iShare.share();
                    DialogShareFragment.this.dismissAllowingStateLoss();
                }
            }
        }
    };

    /**
     * 关闭dialgoFragment
     */
    private void dismissDialogFragment() {
        // Uses plain dismiss; only the cancel row calls this.
        this.dismiss();
    }

    public interface OnItemClickListener {
        void OnItemClick(DialogFragment dialog, IShare share, Platform platform);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //点击取消关闭对话框
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialogFragment();
        }
    };


    /**
     * Set this before any tap, because the listener is attached to each IShare when it is created.
     */
    public void setDXYListener(DxyShareListener listener) {
        mListener = listener;
    }

    /**
     * 设置微博分享类型
     * 否则使用默认的分享类型
     *
     * @param mWBShareType 不能小于或等于0
     */

    public void setSinaWBShareType(int mWBShareType) {
        // Zero and negative values are ignored, so the previous type is kept.
        if (mWBShareType > 0) {
            this.mWBShareType = mWBShareType;
        }
    }
}
