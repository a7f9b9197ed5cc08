package cn.sylatec.android.aspirin.ui.activity.askdoctor;

import cn.sylatec.android.aspirin.model.api.AskDoctorApi;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.entity.DoctorMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the doctor's new messages (each as its JSON text and time) and hands them to the page
 * when it waits for them.
 */
class MessagesCallback implements AskDoctorApi.MessagesListener {

    private final NewAskDoctorActivity activity;

    MessagesCallback(NewAskDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessages(JSONArray messages) {
        JSONArray shown = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            long time = message.optLong("time", System.currentTimeMillis());
            GreenDao.getDaoSession(activity).getDoctorMessageDao()
                    .insert(new DoctorMessage(null, message.toString(), time));
            shown.put(message);
        }
        if (activity.jsCallback != null && shown.length() > 0 && !activity.isSending) {
            try {
                JSONObject data = new JSONObject();
                data.put("data", shown);
                activity.jsCallback.callback(data);
            } catch (Exception e) {
                // the page is not told; the messages stay stored for its history
            }
        }
    }

    @Override
    public void onError(String message) {
        activity.showToast(message);
    }
}
