package cn.sylatec.android.aspirin.task;

import cn.sylatec.android.aspirin.api.ApiClient2;
import cn.sylatec.android.aspirin.api.model.TopicDetails;
import cn.sylatec.common.model.PageBean;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.ApiException;

/**
 * Loads the current page (pageBean) of a baike topic's entries: the result is a TopicDetails,
 * and pageBean takes the total and page count of the answer.
 */
public class TopicLoadTask extends ApiTask<Void> {

    private final String topicId;
    private final ApiClient2 apiClient;
    private final PageBean pageBean;

    public TopicLoadTask(ProgressCallback callback, String topicId, ApiClient2 apiClient, PageBean pageBean) {
        super(callback, null);
        this.topicId = topicId;
        this.apiClient = apiClient;
        this.pageBean = pageBean;
    }

    @Override
    Object load(Void[] params) throws ApiException {
        return TopicDetails.parseList(apiClient.loadTopic(topicId, pageBean), pageBean);
    }
}
