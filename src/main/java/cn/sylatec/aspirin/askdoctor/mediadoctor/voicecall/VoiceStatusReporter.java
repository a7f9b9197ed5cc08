/*
 * Sends voice-call status events to the server through the shared repository. Instance methods
 * report events for the call id given to the constructor: 5 for push success, 2 for push error and
 * 1 for play error, the last two with an error code and an optional message. The static path
 * reports event 4 for a hang-up question id kept in AppPreferences, clearing that id once the
 * server answers with data or an error. A static flag stops further attempts once no id is stored.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

import android.content.Context;
import android.os.Bundle;

import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.bean.asknetbean.ReportVoiceStatusResponseBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;

public class VoiceStatusReporter {
    private Context context;
    private int callId;

    public VoiceStatusReporter(Context context, int callId) {
        this.context = context;
        this.callId = callId;
        AskRepository.getInstance().init(this.context, RxRequestManager.create(this.context));
    }

    public void reportPushSuccess() {
        // When ClickThrottle flags this key, the report is dropped rather than queued.
        if (!ClickThrottle.isThrottled("reportPushSuccess bundle", 6000)) {
            reportEvent(5);
        }
    }

    public void reportPushError(int errorCode, Bundle bundle) {
        if (!ClickThrottle.isThrottled("reportPushError bundle", 6000)) {
            Map<String, String> params = new HashMap<>();
            reportEvent(2, buildErrorParams(errorCode, bundle));
        }
    }

    public void reportPlayError(int errorCode, Bundle bundle) {
        if (!ClickThrottle.isThrottled("reportPlayError bundle", 6000)) {
            reportEvent(1, buildErrorParams(errorCode, bundle));
        }
    }

    private Map<String, String> buildErrorParams(int errorCode, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        if (bundle != null) {
            String errMsg = bundle.getString("EVT_MSG");
            if (errMsg != null) {
                params.put("error_message", errMsg);
            }
        }
        // error_code is always present as decimal text (3 becomes "3"); error_message is added
        // only when the bundle holds a non-null EVT_MSG string.
        params.put("error_code", "" + errorCode);
        return params;
    }


    /**
     * Shared by all callers: set when no positive hang-up id is stored, and cleared only when
     * reportVoiceStatusOnce receives a positive question id.
     */
    public static boolean reportDisabled = false;

    public static void reportVoiceStatus(Context context) {
        // Passes -1 so nothing new is saved and only a previously stored hang-up id is reported.
        reportVoiceStatusOnce(context, -1);
    }

    public static void reportVoiceStatusOnce(Context context, int questionId) {
        if (context == null) {
            return;
        }

        // A positive id is saved first and re-enables reporting, so the request below sends it;
        // questionId 42 stores 42 and reports it even if reporting was disabled.
        if (questionId > 0) {
            AppPreferences.saveHangUpQuestionId(context, questionId);
            // 重置禁止上报状态。
            reportDisabled = false;
        }

        if (reportDisabled) {
            return;
        }

        // The request and its callback use the application context, not the caller's.
        final Context appContext = context.getApplicationContext();

        int hangUpQuestionId = AppPreferences.getHangUpQuestionId(appContext);

        // With no stored id, reporting turns off until a positive questionId re-enables it, so
        // repeated calls skip the preference read.
        if (hangUpQuestionId <= 0) {
            reportDisabled = true;
            return;
        }

        AskRepository.getInstance().init(appContext, RxRequestManager.create(appContext));
        int eventId = 4;
        Map<String, String> params = new HashMap<>();
        AskRepository.getInstance().getReportVoiceStatus(hangUpQuestionId, eventId, params, new Subscriber<CommonItemArray<ReportVoiceStatusResponseBean>>() {
            @Override
            public void onNext(CommonItemArray<ReportVoiceStatusResponseBean> result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            private void handleResult(CommonItemArray<ReportVoiceStatusResponseBean> array) {
                if (array != null) {
                    // A result with neither error nor data keeps the stored id, so a later call
                    // retries it; after clearing to -1, the next call disables reporting.
                    if (array.error == null && array.data == null) {
                        // 什么都没有就跳过处理。

                    } else {
                        // 无论结果是成功还是因为错误而没能上报成功，一律抹除。
                        AppPreferences.saveHangUpQuestionId(appContext, -1);
                    }

                }
            }
        });


    }

    public void reportEvent(int eventId, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        AskRepository.getInstance().getReportVoiceStatus(callId, eventId, params, new Subscriber<CommonItemArray<ReportVoiceStatusResponseBean>>() {
            @Override
            public void onNext(CommonItemArray<ReportVoiceStatusResponseBean> result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            private void handleResult(CommonItemArray<ReportVoiceStatusResponseBean> array) {
            }
        });

    }

    public void reportEvent(int eventId) {
        reportEvent(eventId, null);
    }

    public void clearContext() {
        this.context = null;
    }
}
