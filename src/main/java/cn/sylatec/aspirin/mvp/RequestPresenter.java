/*
 * Presenter that loads the request-error string and, when given a ServiceFactory, attaches it to
 * the context and the inherited loader; subclasses call showRequestError to toast that string.
 */
package cn.sylatec.aspirin.mvp;

import android.content.Context;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.net.api.ServiceFactory;

public class RequestPresenter<V extends ToastView> extends BasePresenter<V> {
    protected String errorMessage;
    private ServiceFactory apiService;

    public RequestPresenter(Context context, ServiceFactory service) {
        super(context);
        errorMessage = context.getString(R.string.request_error);
        // A null service leaves apiService null and attaches nothing.
        if (service != null) {
            apiService = service;
            apiService.attach(context, loader);
        }
    }

    public RequestPresenter(Context context, V view, ServiceFactory service) {
        super(context, view);
        errorMessage = context.getString(R.string.request_error);
        if (service != null) {
            apiService = service;
            apiService.attach(context, loader);
        }
    }

    protected void showRequestError() {
        // Does nothing when no view was passed, as with the context-only constructor, which leaves
        // view null.
        if (view != null && context != null) {
            view.showToastMessage(errorMessage);
        }
    }
}
