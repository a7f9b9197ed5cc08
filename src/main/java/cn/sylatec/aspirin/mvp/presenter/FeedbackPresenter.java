/*
 * Builds the parameters for feedback calls. It starts from the device parameters, adds
 * call-specific entries, sets source_tag, reduces the map to String values and passes it to
 * ServiceApi with the caller's Subscriber. Results go straight to that Subscriber; the presenter
 * does not observe them.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackDetail;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackResult;
import cn.sylatec.aspirin.feature.common.feedback.FeedbackParams;
import cn.sylatec.aspirin.feature.common.feedback.FeedbackUtil;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

import rx.Subscriber;

import java.util.Map;

public class FeedbackPresenter extends RequestPresenter {

    public FeedbackPresenter(Context context) {
        super(context, ServiceApi.getInstance());
    }

    /**
     * Uses the context argument, not the presenter's field, to build the device parameters.
     */
    public void loadFeedbackDetail(Context context, String sourceTag, Subscriber<CommonItemArray<AskFeedbackDetail>> callback) {
        Map<String, Object> map = FeedbackParams.buildDeviceParams(context);
        // The source entry is fixed to "0" only here; postFeedback sets none, so there it comes
        // from innerParams if present.
        map.put("source", "0");
        // A null or empty sourceTag falls back to "user_feedback".
        if (!TextUtils.isEmpty(sourceTag)) {
            map.put("source_tag", sourceTag);
        } else {
            map.put("source_tag", "user_feedback");
        }
        // Only the resulting Map<String, String> is sent.
        Map<String, String> contentParams = FeedbackUtil.filterStringValues(map);
        ServiceApi.getInstance().getFeedbackDetail(contentParams, callback);
    }

    public void postFeedback(Context context, String sourceTag, Map<String, Object> innerParams, Subscriber<CommonItemArray<AskFeedbackResult>> callback) {
        Map<String, Object> map = FeedbackParams.buildDeviceParams(context);
        // innerParams are added after the device parameters, so they replace any device keys they
        // share; source_tag is set afterwards, so an innerParams source_tag is always replaced.
        map.putAll(innerParams);
        if (!TextUtils.isEmpty(sourceTag)) {
            map.put("source_tag", sourceTag);
        } else {
            map.put("source_tag", "user_feedback");
        }
        Map<String, String> contentParams = FeedbackUtil.filterStringValues(map);
        ServiceApi.getInstance().submitFeedback(contentParams, callback);
    }
}
