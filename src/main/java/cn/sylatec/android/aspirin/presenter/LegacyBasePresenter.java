package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.model.api.Api;
import cn.sylatec.android.aspirin.model.api.ApiImpl;

/**
 * Base of the v5 presenters: holds the context, the Volley API (its requests carry the tag) and
 * the view, which may be null after the screen is gone.
 */
public class LegacyBasePresenter<V> {

    protected Context mContext;

    protected Api mApi;

    protected Object mTag;

    private V mViewer;

    public LegacyBasePresenter(Context context, Object tag) {
        this.mContext = context;
        this.mTag = tag;
        this.mApi = ApiImpl.getInstance(context, tag);
    }

    public void setViewer(V viewer) {
        this.mViewer = viewer;
    }

    public V getViewer() {
        return mViewer;
    }
}
