/*
 * Requests audio specials, and the audio article list of one special, as RxJava Observables and
 * routes each result to a CommonView. Both methods start from the base parameters and subscribe
 * through RxUtil.subscribe with an empty onCompleted. Every onNext value goes to
 * ResponseHandleUtil.handleRsp, with the generic retry text as its fallback message.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.AudioArticleBean;
import cn.sylatec.android.aspirin.bean.v6.AudioSpecialBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.common.utils.ResponseHandleUtil;
import cn.sylatec.android.aspirin.common.utils.RxUtil;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class AudioPresenter extends BaseApiService {
    public AudioPresenter(Context context) {
        super(context);
    }


    /**
     * ids goes into the "id" parameter unchanged, so the caller decides its format; nothing here
     * splits or checks it.
     */
    public void getAudioSpecial(final CommonView<CommonItemArray<AudioSpecialBean>> commonView, String ids) {
        Map<String, String> params = getBaseParams(mContext);
        params.put("id", ids);
        Observable<CommonItemArray<AudioSpecialBean>> observable = getApiService().getAudioSpecial(params);
        RxUtil.subscribe(observable, new Subscriber<CommonItemArray<AudioSpecialBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // As in getAudioArticleList, an error here shows the generic text
                // rather than the exception's own message.
                commonView.showFail(mContext.getString(R.string.msg_error_try));
            }

            @Override
            public void onNext(CommonItemArray<AudioSpecialBean> rsp) {
                // Whether the payload counts as success or failure is decided inside handleRsp,
                // not in this subscriber.
                ResponseHandleUtil.handleRsp(rsp, commonView, mContext.getString(R.string.msg_error_try));
            }
        });
    }

    /**
     * Page size is fixed at 20. For example, special_id 7 and page 2 send special_id "7",
     * page_index "2" and items_per_page "20". All values are turned into strings because the
     * parameter map holds only strings.
     */
    public void getAudioArticleList(final CommonView<CommonItemArray<AudioArticleBean>> commonView, int special_id, int page) {
        Map<String, String> params = getBaseParams(mContext);
        params.put("special_id", String.valueOf(special_id));
        params.put("page_index", String.valueOf(page));
        params.put("items_per_page", "20");
        Observable<CommonItemArray<AudioArticleBean>> observable = getApiService().getAudioArticleList(params);
        RxUtil.subscribe(observable, new Subscriber<CommonItemArray<AudioArticleBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                commonView.showFail(mContext.getString(R.string.msg_error_try));
            }

            @Override
            public void onNext(CommonItemArray<AudioArticleBean> rsp) {
                // Same handling as getAudioSpecial: handleRsp gets the response, the view and the
                // retry text to use when it reports a failure.
                ResponseHandleUtil.handleRsp(rsp, commonView, mContext.getString(R.string.msg_error_try));
            }
        });
    }
}
