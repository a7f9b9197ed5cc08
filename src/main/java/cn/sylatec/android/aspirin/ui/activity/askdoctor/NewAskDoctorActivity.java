/*
 * Shows the ask-doctor chat inside a local HTML page and connects that page to the app's stored
 * messages and server API. onCreate binds the views, registers with EventBus, reads the "key" and
 * "is_tip" extras written by the createIntent overloads, and loads the page. Text typed into the
 * input box reaches the page through jsCallback in sendMessage. sendHistory pages backwards
 * through stored DoctorMessage rows, ten at a time. A MessageEvent makes requestNewMessages ask
 * the server for messages after the newest stored time. The EventBus registration made in onCreate
 * is released in onDestroy.
 */
package cn.sylatec.android.aspirin.ui.activity.askdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.task.PrefetchTask;
import cn.sylatec.android.aspirin.common.util.AppUtils;
import cn.sylatec.android.aspirin.model.api.ApiFactory;
import cn.sylatec.android.aspirin.model.api.AskDoctorApi;
import cn.sylatec.android.aspirin.model.db.dao.DoctorMessageDao;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.entity.DoctorMessage;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.event.MessageEvent;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.JsChromeClient;
import cn.sylatec.android.aspirin.ui.widget.js.JsWebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewAskDoctorActivity extends BaseActivity {
    static final String TAG = NewAskDoctorActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.webview)
    JsWebView mWebview;
    @Bind(R.id.et_input_view)
    EditText mEtInputView;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.ll_edit)
    LinearLayout mLlEdit;

    boolean isWebReady;
    boolean isSending;
    AskDoctorApi presenter;
    JsCallback jsCallback;
    Context mContext;
    String extraKey;
    /**
     * Time boundary for history paging. Zero means no page has been sent yet, and sendHistory then
     * starts from the current time.
     */
    private long lastTime;
    boolean isTip;
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ask_doctor);
        // Must run before initToolBar and initWebView, which use the fields it fills.
        ButterKnife.bind(this);
        // Registers the @Subscribe onEvent method. Without the unregister in onDestroy, EventBus
        // would keep delivering to this activity.
        EventBus.getDefault().register(this);
        presenter = ApiFactory.create(mActivity, TAG);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle("问问医生");
        mToolbarView.setDisplayRight(false);
        mContext = this;
        extraKey = getIntent().getStringExtra("key");
        isTip = getIntent().getBooleanExtra("is_tip", false);
        new PrefetchTask(mActivity).execute();
        initWebView();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NewAskDoctorActivity.class);
        return intent;
    }

    public static Intent createIntent(Context context, String key) {
        Intent intent = new Intent(context, NewAskDoctorActivity.class);
        intent.putExtra("key", key);
        return intent;
    }

    public static Intent createIntent(Context context, String key, boolean isTip) {
        Intent intent = new Intent(context, NewAskDoctorActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("is_tip", isTip);
        return intent;
    }

    private void initWebView() {
        // Resetting the boundary makes the next sendHistory start again from the newest stored
        // messages.
        lastTime = 0;
        isWebReady = true;
        mWebview.init(this);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.setJsChromeClient(new JsChromeClient());
        mWebview.setWebViewClient(new AskDoctorWebViewClient(this));
        mWebview.addWebAppInterface(new AskDoctorJsBridge(this, mWebview));
        // Prefer the page copy in the files directory when available, otherwise the bundled asset
        if (AppUtils.isLocalHtmlAvailable(mActivity)) {
            mWebview.loadUrl(String.format("file:///%s/article_detail/askdoctor.html", mActivity.getFilesDir()
                    .getAbsolutePath()));
        } else {
            mWebview.loadUrl(String.format("file:///%s/article_detail/askdoctor.html", "android_asset"));
        }
        AppUtils.setAskDoctorFlag(mActivity, false);
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @OnClick(R.id.btn_send)
    void sendMessage() {
        if (!TextUtils.isEmpty(mEtInputView.getText())) {
            try {
                isSending = true;
                JSONObject data = new JSONObject();
                data.put("message", mEtInputView.getText().toString());
                // The page receives the typed text under "message" and a "cance" value of 0.
                data.put("cance", 0);
                jsCallback.callback(data);
            } catch (Exception e) {
                // ignored
            }
            // The input is cleared even if building or delivering the JSON failed, since the catch
            // above swallows any exception.
            mEtInputView.setText("");
            hideSoftInput(mEtInputView);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        requestNewMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void requestNewMessages() {
        // The current time is only a fallback, used when no DoctorMessage is stored.
        long now = System.currentTimeMillis();
        List<DoctorMessage> messages = GreenDao.getDaoSession(mContext).getDoctorMessageDao().queryBuilder()
                .orderDesc(DoctorMessageDao.Properties.Time).limit(10).list();
        if (messages != null && messages.size() > 0) {
            now = messages.get(0).getTime();
        }
        // Asks for messages 3000 ms past the newest stored time. For example, with a newest row at
        // time 50000, the argument is "53000". MessagesCallback receives the result.
        presenter.getDoctorMessages(new MessagesCallback(this), String.valueOf(now + 3000));
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    void sendHistory(JsCallback callback) {
        try {
            // Only the first call uses the current time; later calls continue from the oldest time
            // already sent.
            if (lastTime == 0) {
                lastTime = System.currentTimeMillis();
            }
            List<DoctorMessage> messages = GreenDao.getDaoSession(mContext).getDoctorMessageDao().queryBuilder()
                    .where(DoctorMessageDao.Properties.Time.lt(lastTime)).orderDesc(DoctorMessageDao.Properties.Time)
                    .limit(10).list();
            if (messages != null && messages.size() > 0) {
                // Rows come newest first, so the last row is the oldest, and its time becomes the
                // boundary for the next page.
                lastTime = messages.get(messages.size() - 1).getTime();
            }
            JSONArray data = new JSONArray();
            for (DoctorMessage message : messages) {
                // Each stored content string is parsed as a JSON object. A row that fails to parse
                // aborts the whole page, and the callback is not invoked.
                data.put(new JSONObject(message.getContent()));
            }
            // Uses the same filter below the moved boundary, so any nonzero count means older rows
            // remain. When this page was empty, the boundary is unchanged and the count is zero.
            long count = GreenDao.getDaoSession(mContext).getDoctorMessageDao().queryBuilder()
                    .where(DoctorMessageDao.Properties.Time.lt(lastTime)).orderDesc(DoctorMessageDao.Properties.Time)
                    .limit(10).count();
            JSONObject respone = new JSONObject();
            // The page uses "hasmore" to know whether another history request can return rows.
            respone.put("hasmore", count != 0);
            respone.put("data", data);
            callback.callback(respone);
        } catch (Exception e) {
            // ignored
        }
    }

}
