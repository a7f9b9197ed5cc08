package cn.sylatec.android.aspirin.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$Tip;
import cn.sylatec.android.aspirin.model.advisory.AdvisoryMessageStore;
import cn.sylatec.android.aspirin.ui.view.AdvisoryView;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.sso.v2.SSOManager;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Drives the drug-advisory chat (NewDrugAdvisoryActivity): the stored conversation, the guided
 * steps of the advisory server (a step has a message, tips that name the next step, list items,
 * and an action: "search" opens the drug search, "login" the doctor sign-in, "input" the input
 * bar), and the questions the user sends.
 */
public class AdvisoryPresenter implements AutoCloseable {

    /** The first step of a conversation. */
    public static final int FIRST_STEP = 1;
    /** Step after a successful doctor sign-in. */
    public static final int STEP_SIGNED_IN = 104;
    private static final int PAGE = 20;

    private final Context context;
    private final AdvisoryView view;
    /** Set when the screen is gone: later replies are dropped. */
    private volatile boolean closed;
    private final AdvisoryMessageStore messageDao;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Time of the oldest message shown, where the next history page ends. */
    private long oldestDate = Long.MAX_VALUE;

    public AdvisoryPresenter(Context context, AdvisoryView view) {
        this.context = context;
        this.view = view;
        this.messageDao = new AdvisoryMessageStore(context);
    }

    public AdvisoryMessageStore getMessageDao() {
        return messageDao;
    }

    /** Shows the stored conversation; an empty one starts at the first step. */
    public void loadMessages() {
        List<AdvisoryMessageBean> messages = messageDao.latest(PAGE);
        remember(messages);
        view.onMessagesLoaded(messages);
        if (messages.isEmpty()) {
            nextStep(Integer.valueOf(FIRST_STEP));
        } else {
            view.showSendMessageView();
        }
    }

    /** The page of stored messages before the oldest one shown. */
    public void loadHistory() {
        List<AdvisoryMessageBean> older = messageDao.before(oldestDate, PAGE);
        remember(older);
        view.onHistoryLoaded(older);
    }

    private void remember(List<AdvisoryMessageBean> messages) {
        if (!messages.isEmpty()) {
            oldestDate = Math.min(oldestDate, messages.get(0).getDate());
        }
    }

    /**
     * Goes on from a tip: a step number is asked of the server; a JSON object with a title and
     * content is shown as a dialog (one with "next" goes on to that step); a JSON array is a list of
     * choices shown as a selection row.
     */
    public void nextStep(Object next) {
        if (next instanceof Integer) {
            if (((Integer) next).intValue() == 0) {
                return;
            }
            get(url("app/i/drug/advisory/step") + "?next=" + next);
        } else if (next instanceof JSONObject) {
            JSONObject json = (JSONObject) next;
            if (json.has("content")) {
                view.showDialog(json.optString("title"), json.optString("content"));
            } else if (json.has("next")) {
                nextStep(Integer.valueOf(json.optInt("next")));
            }
        } else if (next instanceof JSONArray) {
            AdvisoryMessageBean select = new AdvisoryMessageBean();
            select.setMessageType(6);
            select.setResultLists(results((JSONArray) next));
            view.showMessage(select);
            view.scrollToBottomDelayed();
        }
    }

    /** Sends the user's question (a drug name or chosen item); the answer goes to onMessageSubmitted. */
    public void submitDrugName(String question) {
        Request request = new Request.Builder().url(url("app/i/drug/advisory/ask"))
                .post(new FormBody.Builder().add("question", question).build()).build();
        client.newCall(request).enqueue(new Reply() {
            @Override
            void onItem(JSONObject item) {
                view.onMessageSubmitted(message(item));
            }
        });
    }

    /** A list item chosen in a message: an ask item sends its words, a choice goes to its step. */
    public void selectResult(AdvisoryMessageBean$ResultList result) {
        if (result.getType() == 1) {
            nextStep(Integer.valueOf(result.getId()));
        } else {
            String words = result.getSearchText() != null && result.getSearchText().length() > 0
                    ? result.getSearchText() : result.getText();
            view.onDrugNameSubmitted(words);
        }
    }

    public void trackEvent(String event) {
        MobclickAgent.onEvent(context, "drug_advisory", event);
    }

    @Override
    public void close() {
        closed = true;
        messageDao.close();
    }

    private void get(String url) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Reply() {
            @Override
            void onItem(JSONObject item) {
                showStep(item);
            }
        });
    }

    private void showStep(JSONObject step) {
        AdvisoryMessageBean message = message(step);
        if (message.getMessage() != null || !message.getResultLists().isEmpty()) {
            view.showMessage(message);
        }
        if (!message.getTips().isEmpty()) {
            view.showTips(message.getTips());
        }
        String action = step.optString("action");
        if ("search".equals(action)) {
            view.openDrugSearch();
        } else if ("login".equals(action)) {
            if (SSOManager.getInstance(context).isLogin()) {
                nextStep(Integer.valueOf(STEP_SIGNED_IN));
            } else {
                view.openDoctorLogin();
            }
        } else if ("input".equals(action)) {
            view.showSendMessageView();
        }
        view.scrollToBottomDelayed();
    }

    static AdvisoryMessageBean message(JSONObject item) {
        AdvisoryMessageBean bean = new AdvisoryMessageBean();
        bean.setMessageType(item.optInt("type", 1));
        bean.setMessage(item.has("message") ? item.optString("message") : null);
        if (item.has("name")) {
            bean.setName(item.optString("name"));
        }
        JSONArray tips = item.optJSONArray("tips");
        for (int i = 0; tips != null && i < tips.length(); i++) {
            JSONObject t = tips.optJSONObject(i);
            AdvisoryMessageBean$Tip tip = new AdvisoryMessageBean$Tip();
            tip.setText(t.optString("text"));
            tip.setNext(t.optInt("next"));
            tip.setNextJson(t.optJSONObject("nextJson"));
            tip.setNextJsonArray(t.optJSONArray("nextJsonArray"));
            bean.getTips().add(tip);
        }
        bean.setResultLists(results(item.optJSONArray("results")));
        return bean;
    }

    static List<AdvisoryMessageBean$ResultList> results(JSONArray array) {
        List<AdvisoryMessageBean$ResultList> list = new ArrayList<AdvisoryMessageBean$ResultList>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject r = array.optJSONObject(i);
            AdvisoryMessageBean$ResultList result = new AdvisoryMessageBean$ResultList();
            result.setId(r.optInt("id"));
            result.setText(r.optString("text"));
            result.setType(r.optInt("type"));
            result.setSectionId(r.optInt("section_id"));
            result.setSearchText(r.optString("searchText", null));
            list.add(result);
        }
        return list;
    }

    private static String url(String path) {
        return AppEnvironment.getDrugsUrl() + path;
    }

    /** One reply in the app's envelope: its first data item on the main thread, else a toast. */
    private abstract class Reply implements Callback {

        abstract void onItem(JSONObject item);

        @Override
        public void onFailure(Call call, IOException e) {
            fail("网络错误，请稍后重试");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body() != null ? response.body().string() : null;
            JSONObject item = null;
            String message = "网络错误，请稍后重试";
            try {
                JSONObject json = new JSONObject(body);
                if (json.optBoolean("success")) {
                    item = json.getJSONObject("data").getJSONArray("items").getJSONObject(0);
                } else {
                    message = json.optString("message", message);
                }
            } catch (Exception e) {
                item = null;
            }
            if (item == null) {
                fail(message);
                return;
            }
            final JSONObject found = item;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        onItem(found);
                    }
                }
            });
        }

        private void fail(final String message) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        view.showToastMessage(message);
                    }
                }
            });
        }
    }
}
