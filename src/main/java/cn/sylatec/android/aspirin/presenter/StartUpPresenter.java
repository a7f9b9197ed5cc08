/*
 * Decides at startup whether to show the splash advertisement image, using values kept in
 * AppConfig. The ad is shown at most once per calendar day. If it is not hidden, today differs
 * from the stored date, and a stored picture has a non-empty path, the view gets true with that
 * path and today's date is saved. Every other case gets false and null.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.StartUpBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.ui.view.StartUpView;

/**
 * 启动页处理类
 */
public class StartUpPresenter {

    /**
     * 上下文处理
     */
    private Context context;

    /**
     * 启动页接口
     */
    private StartUpView startUpView;

    public StartUpPresenter(Context context, StartUpView startUpView) {
        this.context = context;
        this.startUpView = startUpView;
    }

    /**
     * 检查广告当天是否上过，上过就不再上，否则就启动
     */
    public void checkAdStatus() {
        //启动图是否被设置为隐藏
        if (!AppConfig.getStartUpPicHid(context)) {
            String old = AppConfig.getStartUpPicDate(context);
            String current = DateUtil.getDateForDay();
            //是否是同一天
            if (!current.equals(old)) {
                StartUpBean.PictureUrlBean bean = AppConfig.getStartPicUrl(context);
                if (bean != null) {
                    String path = bean.picPath;
                    if (!TextUtils.isEmpty(path)) {
                        // The date is saved only after the view is told, and only when an image is
                        // actually shown. A missing picture or empty path therefore does not use
                        // up the day.
                        startUpView.checkAdStatusSuccess(true, path);
                        //保存启动页显示的日期,下次进来不显示
                        AppConfig.setStartUpPicDate(context, current);
                    } else {
                        startUpView.checkAdStatusSuccess(false, null);
                    }
                } else {
                    startUpView.checkAdStatusSuccess(false, null);
                }

            } else {
                //今天已经显示过了，不需要再显示了
                startUpView.checkAdStatusSuccess(false, null);
            }
        } else {
            startUpView.checkAdStatusSuccess(false, null);
        }
    }

}
