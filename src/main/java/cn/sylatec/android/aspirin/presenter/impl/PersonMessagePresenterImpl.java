/*
 * Builds a GET address for one page of the message list, queues it on the shared Volley queue, and
 * reports back to MessageView. The view is called in a fixed order: onLoadStarted first, then
 * dismissProgress, then either onMessageLoaded or onLoadFailed. The context supplies the host and
 * path strings, the base query parameters and the generic error text.
 */
package cn.sylatec.android.aspirin.presenter.impl;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.personinfo.PersonMessage;
import cn.sylatec.android.aspirin.common.utils.ErrorUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.presenter.PersonMessagePresenter;
import cn.sylatec.android.aspirin.ui.activity.personinfo.MessageView;
import cn.sylatec.network.RequestManager;

/**
 * Asks the message list endpoint for one page (with the app's common parameters) and hands the
 * parsed page to the view; a server error or no answer is reported as the reason.
 */
public class PersonMessagePresenterImpl implements PersonMessagePresenter {

    private final Context context;
    private final MessageView view;

    public PersonMessagePresenterImpl(Context context, MessageView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadMessages(String pageIndex, String pageSize) {
        // The view hears of the start before the address is built, so it can show its loading
        // state; the page values are passed on as given.
        view.onLoadStarted(pageIndex, pageSize);
        String url = cn.sylatec.aspirin.AppEnvironment.server(String.format(context.getString(R.string.host_com),
                context.getString(R.string.message_list_url_com)));
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Base parameters with a null value are skipped, so no key without a value reaches the
        // query; the paging pair is appended after them.
        for (Map.Entry<String, String> param : ApiImpl.getInstance(context, this).getBaseParams(context).entrySet()) {
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        builder.appendQueryParameter("page_index", pageIndex).appendQueryParameter("items_per_page", pageSize);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, builder.build().toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        view.dismissProgress();
                        // An error answer is never parsed; a parse that gives null, or a page
                        // whose items are null, is treated as a failure too.
                        PersonMessage message = ErrorUtil.hasError(response) ? null : PersonMessage.parse(response);
                        if (message == null || message.getItems() == null) {
                            // The server's own message is shown when the answer carried an error;
                            // otherwise, as for a page without items, the generic request_error
                            // text is used.
                            view.onLoadFailed(ErrorUtil.hasError(response) ? ErrorUtil.getErrorMessage(response)
                                    : context.getString(R.string.request_error));
                        } else {
                            view.onMessageLoaded(message);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.dismissProgress();
                        // A network or HTTP failure has no parsed body, so only the generic text
                        // can be given.
                        view.onLoadFailed(context.getString(R.string.request_error));
                    }
                });
        // With caching off, every call goes to the server instead of reusing an earlier answer
        // from Volley's cache.
        request.setShouldCache(false);
        RequestManager.addRequest(request);
    }
}
