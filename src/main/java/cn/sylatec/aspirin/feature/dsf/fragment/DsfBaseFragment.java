/*
 * A fragment base that stores its attaching context and Activity, and manages one reusable
 * progress dialog from any thread. It also offers several ways to finish the host activity.
 * showError and dismissDialog share the loadingDialog field. When called off the main thread, each
 * reposts itself through MainHandler and then takes its main-thread branch.
 */
package cn.sylatec.aspirin.feature.dsf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.aspirin.util.ToastUtils;

public class DsfBaseFragment extends DsfCompositeFragment {

    /**
     * Set in onAttach; activity stays null when the attaching context is not an Activity.
     */
    protected Activity activity;
    protected Context context;
    protected DsfBaseFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so parent code running during create already sees it.
        this.fragment = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Reused while it is non-null and isCancelled() returns false; otherwise showError builds a new one.
     */
    private com.afollestad.materialdialogs.MaterialDialog loadingDialog;
    public void showRetry(){
        // Shows the same dialog as showError, with a fixed message.
        showError("加载中");
    }

    // Shows a non-cancelable progress dialog with the given text, always on the main thread
    public void showError(final String msg) {
        if (ToastUtils.isMainThread()) {
            try {
                // A dialog that is still showing is kept as it is. For example, calling
                // showError("A") and then showError("B") leaves "A" on screen.
                if (loadingDialog == null || loadingDialog.isCancelled()) {
                    // The builder uses the context field, which is set in onAttach.
                    loadingDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                            .content(msg)
                            .cancelable(false)
                            .progress(true, 0)
                            .show();
                }
            } catch (Throwable e) {}
        } else {
            MainHandler.post(context, new Runnable() {
                @Override
                public void run() {
                    // On the main thread, this second call takes the first branch.
                    showError(msg);
                }
            });
        }
    }

    public void dismissDialog() {
        if (ToastUtils.isMainThread()) {
            // Acts only on an existing dialog whose isCancelled() returns false; otherwise the call does
            // nothing.
            if (loadingDialog != null && !loadingDialog.isCancelled()) {
                // Both calls are made. showError later checks isCancelled to decide whether to
                // build a new dialog.
                loadingDialog.cancel();
                loadingDialog.dismiss();
            }
        } else {
            MainHandler.post(context, new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        // Both fields are stored before super.onAttach, so they are set while the parent's attach,
        // including injection, runs.
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        super.onAttach(context);
    }

    public void setLoadingVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(visibility);
        }
    }

    public void resetAndFinish() {
        setLoadingVisibility(0);
        // Finishes through showContent, so a subclass that overrides showContent changes what this
        // does.
        showContent();
    }

    public void showContent() {
        // Uses getActivity rather than the activity field, so the call does nothing once the
        // fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Deprecated
    public void finishLegacy() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Deprecated
    public void setResultAndFinish(String data){
        Intent intent=new Intent();
        // The string goes back under the extra key "data" with RESULT_OK. When the fragment is
        // detached, neither the result nor the finish happens.
        intent.putExtra("data",data);
        Activity activity=getActivity();
        if(activity!=null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        finishLegacy();
    }
}
