/*
 * Keeps one question draft, its text and image list, in AppPreferences and reports results to a
 * LocalDraftView. Each instance method wraps the preference work in Observable.just(...).map(...),
 * so the work runs when RxRequestManager.subscribeDirect subscribes and the view callback fires
 * from onNext. Images are stored as a Gson JSON array and parsed back into an ArrayList on load.
 */
package cn.sylatec.aspirin.askdoctor.presenter;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.ui.draft.LocalDraftView;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.mvp.LegacyPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class LocalDraftPresenter extends LegacyPresenter<LocalDraftView> {

    public LocalDraftPresenter(Context context) {
        // Without a supplied view, callbacks that do nothing are used, so save, load and clear can
        // run without null checks on view.
        this(context, new LocalDraftView() {
            @Override
            public void showDraft(LocalDraftBean bean) {

            }

            @Override
            public void showDraftSaveState(LocalDraftBean bean, boolean isSaved) {

            }

            @Override
            public void showToastMessage(String message) {

            }
        });
    }

    public LocalDraftPresenter(Context context, LocalDraftView view) {
        super(context, view);
    }

    public void saveLocalDraft(String content, List<String> imgList, boolean hasSaveCache, int healthRecordId) {
        // Only content and images are written; hasSaveCache passes through unchanged and
        // healthRecordId is not stored, so loadLocalDraft never sets healthRecordId.
        Observable<Boolean> apiObservable = Observable.just("0").map(s -> {
            String images = new Gson().toJson(imgList);
            AppPreferences.saveDraftContent(context, content);
            AppPreferences.saveDraftImage(context, images);
            return hasSaveCache;
        });

        RxRequestManager.subscribeDirect(apiObservable, new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean hasSave) {
                LocalDraftBean localDraftBean = new LocalDraftBean();
                localDraftBean.content = content;
                localDraftBean.imgList = imgList;
                localDraftBean.healthRecordId = healthRecordId;
                // The bean echoes the caller's arguments rather than what was stored, and isSaved
                // is the hasSaveCache flag passed in, not the outcome of the write.
                view.showDraftSaveState(localDraftBean, hasSave);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void loadLocalDraft() {
        Observable<LocalDraftBean> apiObservable = Observable.just("0").map(s -> {
            LocalDraftBean localDraftBean = new LocalDraftBean();
            localDraftBean.content = AppPreferences.getDraftContent(context);
            String image = AppPreferences.getDraftImage(context);
            // Invalid stored JSON is swallowed here, leaving imgList unset while content is still
            // returned; any other failure inside this map reaches onError below.
            try {
                localDraftBean.imgList = new Gson().fromJson(image, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // malformed image list: keep the draft without images
            }
            return localDraftBean;
        });

        RxRequestManager.subscribeDirect(apiObservable, new Subscriber<LocalDraftBean>() {
            @Override
            public void onNext(LocalDraftBean localDraftBean) {
                view.showDraft(localDraftBean);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported as showDraft(null), so the view must treat null as no draft.
                view.showDraft(null);
            }
        });
    }

    /**
     * Clears the stored draft directly, without a presenter instance and without going through
     * RxRequestManager.
     */
    public static void clearDraftCache(Context context) {
        AppPreferences.clearDraft(context);
    }

    public void clearDraft() {
        // The view is not notified of success or failure.
        Observable<Boolean> apiObservable = Observable.just("0").map(s -> {
            AppPreferences.clearDraft(context);
            return true;
        });
        RxRequestManager.subscribeDirect(apiObservable, new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean hasClear) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
