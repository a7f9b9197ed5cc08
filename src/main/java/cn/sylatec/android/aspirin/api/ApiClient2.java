package cn.sylatec.android.aspirin.api;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.common.model.PageBean;
import cn.sylatec.sso.util.ApiException;

import org.json.JSONObject;

/**
 * Client of the www host for the v1-v2 baike screens (TopicLoadTask): the same blocking form
 * requests as ApiClient on R.string.host_com.
 */
public class ApiClient2 extends ApiClient {

    public ApiClient2(Context context) {
        super(context);
    }

    @Override
    protected int hostId() {
        return R.string.host_com;
    }

    /** One page of a baike topic's entries; "count" and "data" as TopicDetails.parseList reads them. */
    public JSONObject loadTopic(String topicId, PageBean pageBean) throws ApiException {
        return post("api/baike/topic/detail", params("topicId", topicId, "page", "" + pageBean.getCurrent(),
                "size", "" + pageBean.getSize()));
    }
}
