package cn.sylatec.aspirin.feature.bean.feedback;

import android.text.TextUtils;

import cn.sylatec.aspirin.feature.common.feedback.FeedbackConstants;

import java.util.List;

public class AskFeedbackDetail {

    /**
     * chat : [{"comments":"4646","contentType":10000,"create_time":"2019-04-12 17:05:02","file_center_ids":null,"file_ids":null,"id":17,"isLoading":false,"modify_time":"2019-04-12 17:05:02","type":0}]
     * locked : 0
     * source : 1
     */

    public int locked;
    public OwnerMsgBean owner_msg;
    public int source;
    public List<ChatBean> chat;

    public static class OwnerMsgBean {
        /**
         * id : 8735
         */

        public String avatar;
        public int id;
        public String nickname;
    }

    public static class ChatBean {
        /**
         * comments : 4646
         * contentType : 10000
         * create_time : 2019-04-12 17:05:02
         * file_center_ids : null
         * file_ids : null
         * id : 17
         * isLoading : false
         * modify_time : 2019-04-12 17:05:02
         * type : 0
         */

        public String comments;

        public int contentType;
        public String create_time;
        public List<Integer> file_center_ids;
        public List<Integer> file_ids;
        public int id;
        public boolean isLoading;
        public String modify_time;
        /**
         * 0 患者发起
         * 1客服回复
         */
        public int type;

        /**
         * Not in the sample payload, but when set it also makes getContentType return FeedbackConstants.KIND_CARD.
         */
        public String imageUrl;

        /**
         * Derived from content, not from the stored contentType field. Non-empty comments win even
         * when files or an image are also present; otherwise a non-empty file_ids or imageUrl
         * gives KIND_CARD, and nothing at all gives KIND_IMAGE.
         */
        public int getContentType() {
            return !TextUtils.isEmpty(comments) ? FeedbackConstants.KIND_VOICE : (file_ids != null && file_ids.size() > 0)
                || !TextUtils.isEmpty(imageUrl) ? FeedbackConstants.KIND_CARD : FeedbackConstants.KIND_IMAGE;
        }

        public int basic_id;
    }
}
