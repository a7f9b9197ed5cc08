/*
 * Loads the article index for an ArticleIndexView and shapes it into display rows.
 * getArticleIndexList reads the app version and drops items whose vc_min and vc_max range excludes
 * it. It then groups what is left by show_type into ArticleIndexBean rows before handing them to
 * the view. Failures show the message and then call getArticleIndexError.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.ArticleIndexBean;
import cn.sylatec.android.aspirin.bean.ArticleIndexItemBean;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleIndexView;
import cn.sylatec.aspirin.jump.DateRangeChecker;

import java.util.ArrayList;
import java.util.List;

public class ArticleIndexListPresenter extends LegacyBasePresenter<ArticleIndexView> {

    public ArticleIndexListPresenter(Context context, ArticleIndexView articlePracticeView, Object tag) {
        super(context, tag);
        setViewer(articlePracticeView);
    }

    public void getArticleIndexList() {
        final ArticleIndexView indexView = getViewer();
        // The version is read when the request starts and captured for the filter in the callback.
        String version = AppUtils.getAppVersionName(mContext);
        mApi.getArticleIndexList(new ResponseListener<List<ArticleIndexItemBean>>() {
            @Override
            public void success(List<ArticleIndexItemBean> response) {
                // Filtering comes first, so grouping only pairs items the version keeps. The view
                // always gets a non-null list, which is empty for a null or empty reply.
                List<ArticleIndexBean> mList = checkResponseList(checkResponseVersionList(response, version));
                indexView.getArticleIndexSuccess(mList);
            }

            @Override
            public void fail(String msg) {
                indexView.showToastMessage(msg);
                indexView.getArticleIndexError();
            }
        });
    }

    /**
     * Keeps only show_type 1 to 8. Types 7 and 8 are buffered separately, and each becomes a row
     * of two when a second item of the same type arrives, placed at that item's position. Every
     * other kept type makes a row of one, and a 7 or 8 left unpaired at the end is dropped. For
     * example, types 1,7,3,7,8,9,7 give rows [1], [3], [7,7]; the 9 is skipped and the last 8 and
     * 7 are dropped.
     */
    private List<ArticleIndexBean> checkResponseList(List<ArticleIndexItemBean> response) {
        List<ArticleIndexBean> mList = new ArrayList<>();
        if (response != null && response.size() > 0) {
            List<ArticleIndexItemBean> mList7 = new ArrayList<>();
            List<ArticleIndexItemBean> mList8 = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                ArticleIndexItemBean itemBean = response.get(i);
                if (itemBean.getShow_type() > 0 && itemBean.getShow_type() <= 8) {
                    if (itemBean.getShow_type() == 7) {
                        mList7.add(itemBean);
                        if (mList7.size() == 2) {
                            ArticleIndexBean indexBean = new ArticleIndexBean();
                            indexBean.setType(itemBean.getShow_type());
                            // A copy is stored because the buffer is cleared right after and
                            // reused for the next pair.
                            indexBean.setArticleIndexItemBeens(new ArrayList<>(mList7));
                            mList.add(indexBean);
                            mList7.clear();
                        }
                    } else if (itemBean.getShow_type() == 8) {
                        mList8.add(itemBean);
                        if (mList8.size() == 2) {
                            ArticleIndexBean indexBean = new ArticleIndexBean();
                            indexBean.setType(itemBean.getShow_type());
                            indexBean.setArticleIndexItemBeens(new ArrayList<>(mList8));
                            mList.add(indexBean);
                            mList8.clear();
                        }
                    } else {
                        ArticleIndexBean indexBean = new ArticleIndexBean();
                        indexBean.setType(itemBean.getShow_type());
                        List<ArticleIndexItemBean> mList2 = new ArrayList<>();
                        mList2.add(itemBean);
                        indexBean.setArticleIndexItemBeens(mList2);
                        mList.add(indexBean);
                    }
                }
            }
        }
        return mList;
    }

    /**
     * With an empty app version, the list is returned unchanged, including null. Otherwise an item
     * is kept when vc_min is empty or not after the version, and vc_max is empty or not before it.
     * Both bounds are inclusive, and the lowercase values are compared part by part as numbers.
     * For example, vc_min "2.0" keeps the item for version "2.0", and vc_min "9.0" for "10.0".
     */
    private List<ArticleIndexItemBean> checkResponseVersionList(List<ArticleIndexItemBean> response, String version) {
        if (!TextUtils.isEmpty(version)) {
            List<ArticleIndexItemBean> mList = new ArrayList<>();
            if (response != null && response.size() > 0) {
                for (int i = 0; i < response.size(); i++) {
                    ArticleIndexItemBean itemBean = response.get(i);
                    if (!(TextUtils.isEmpty(itemBean.getVc_min()) || (DateRangeChecker.compareVersion(itemBean.getVc_min().toLowerCase(), version.toLowerCase()) <= 0))
                            || !(TextUtils.isEmpty(itemBean.getVc_max()) || (DateRangeChecker.compareVersion(itemBean.getVc_max().toLowerCase(), version.toLowerCase()) >= 0))) {
                        continue;
                    }
                    mList.add(itemBean);
                }
            }
            // With a version set, a null or empty reply becomes an empty list rather than null.
            response = mList;
        }
        return response;
    }

}
