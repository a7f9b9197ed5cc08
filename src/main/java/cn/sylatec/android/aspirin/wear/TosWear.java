/*
 * Links the stored medication reminders to a paired watch through the com.tencent.tws pass-through
 * API. init checks the API, registers this object as the receiver for incoming data, and pushes
 * the full reminder list. An incoming string is either a request for the whole list or an
 * '&&'-separated switch command. A switch command toggles or sets a reminder's on/off flag, saves
 * it, reschedules it through WarnUtil, and pushes the list again. Registration and every send
 * first call checkApi, so nothing goes out when the API version cannot be read.
 */
package cn.sylatec.android.aspirin.wear;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.tws.api.ApiVersionManager;
import com.tencent.tws.api.PassThroughManager;

import java.util.ArrayList;
import java.util.List;

public class TosWear implements PassThroughManager.PassThroughReceiveDataListener {
    private static final String TAG = TosWear.class.getSimpleName();
    /**
     * Single process-wide instance, created lazily under the class lock in getInstance.
     */
    private static TosWear mInstance = null;
    private final Context mContext;
    private final PreferencesHelper mPreferencesHelper;

    private TosWear(final Context context) {
        mContext = context;
        mPreferencesHelper = new PreferencesHelper(context);
    }

    /**
     * After the first call the same instance is returned, and any later context argument is
     * ignored.
     */
    public static synchronized TosWear getInstance(final Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        if (context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }

        if (mInstance == null) {
            // Keeps the context exactly as passed, not its application context.
            mInstance = new TosWear(context);
        }

        return mInstance;
    }

    public void init() {
        // If the check fails, no receiver is registered and no list is sent.
        if (checkApi()) {
            /**
             * 接收设备数据回调类
             */
            PassThroughManager.getInstance(mContext).regDataRecver(this);
            //发送提醒列表
            sendAllMessage();
        }
    }

    /**
     * 发送数据
     */
    private void sendMessage(String str) {
        if (checkApi()) {
            PassThroughManager.getInstance(mContext).sendData(str, mContext.getPackageName(),
                    new PassThroughManager.PassThroughSendDataResultListener() {

                        @Override
                        public void onReceiveSendDataResult(int result) {
                            // Codes as logged: 0 sent, 1 no receiver, 2 watch and phone not
                            // connected, 3 API version unsupported; other values are ignored.
                            switch (result) {
                                case 0:
                                    Log.d(TAG, "发送成功");
                                    break;
                                case 1:
                                    Log.d(TAG, "没有接受者");
                                    break;
                                case 2:
                                    Log.d(TAG, "手表和手机未连接");
                                    break;
                                case 3:
                                    Log.d(TAG, "api 版本不支持");
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * 检查Api版本是否支持
     *
     * @return 支持时为true
     */
    public boolean checkApi() {
        // -1 is the failure marker, whether the lookup throws or returns -1 itself; any other
        // value, including 0, counts as supported.
        long ver = -1;
        try {
            // 添加api 验证
            ver = ApiVersionManager.getApiVersion("tws_passthrough_api", mContext);
        } catch (Exception e) {
            ver = -1;
        }
        // 如果支持该api就可以设置发送接受数据了
        if (ver == -1) {
            Log.d(TAG, "api 验证失败");
            return false;
        } else {
            Log.d(TAG, "api 验证成功");
            return true;
        }
    }

    @Override
    public void onReceivePassThroughResult(int result, String data) {
        Logger.i("onReceivePassThroughResult:" + data);
        if (!TextUtils.isEmpty(data)) {
            if (data.equals("aspirin/all")) {
                sendAllMessage();
            } else {
                // Example: 'aspirin/remind_switch&&12' flips the reminder found by code 12, while
                // 'aspirin/remind_switch&&12&&0' sets its flag to 0 whatever it was before.
                String[] temp = data.split("&&");
                if (temp.length > 1) {
                    if (temp[0].equals("aspirin/remind_switch")) {
                        Warn warn = MedicationRemindDBManager.getInstance(mContext).getRemindForCode(temp[1]);
                        if (warn.isWarn == 1) {
                            warn.isWarn = 0;
                        } else {
                            warn.isWarn = 1;
                        }
                        // An explicit third part overrides the toggle above; parseInt throws
                        // NumberFormatException on non-numeric text.
                        if (temp.length > 2) {
                            Logger.d("设置提醒开关");
                            warn.isWarn = Integer.parseInt(temp[2]);
                        }
                        // The change is saved first, then the alarm is rescheduled, then the list
                        // is resent so the watch shows the new state.
                        MedicationRemindDBManager.getInstance(mContext).updateRemind(warn);
                        WarnUtil.setReminder(mContext, warn);
                        //重新发送列表
                        sendAllMessage();
                    }
                }
            }
        }
    }

    /**
     * Builds one item per stored reminder and sends the list as JSON after the
     * 'aspirin/remind_list&&' prefix; with no reminders Gson produces '[]'.
     */
    private void sendAllMessage() {
        List<DrugRemindItem> drugRemindItems = new ArrayList<>();
        List<Warn> mList = MedicationRemindDBManager.getInstance(mContext).getRemindList();
        for (Warn warn : mList) {
            DrugRemindItem drugRemindItem = new DrugRemindItem();
            drugRemindItem.setDrugName(warn.drugName);
            // The count comes from the number of times, so three entries give 每天3次.
            drugRemindItem.setFrequency("每天" + warn.timeList.size() + "次");
            drugRemindItem.setIsTip(warn.isWarn == 1 ? "开" : "关");
            drugRemindItem.setPeopleName(warn.person);
            drugRemindItem.setRequestCode(String.valueOf(warn.requestCode));
            drugRemindItem.setShowName(warn.drugName);
            drugRemindItem.setStartTime(warn.startTime);
            drugRemindItem.setTime(createStringTime(warn.timeList));
            drugRemindItems.add(drugRemindItem);
        }
        sendMessage("aspirin/remind_list&&" + new Gson().toJson(drugRemindItems));
    }

    /**
     * Puts a space after every entry, so ['08:00','20:00'] becomes '08:00 20:00 ' and an empty
     * list gives an empty string.
     */
    private String createStringTime(ArrayList<String> arrayList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String string : arrayList) {
            stringBuffer.append(string + " ");
        }
        return stringBuffer.toString();
    }

}
