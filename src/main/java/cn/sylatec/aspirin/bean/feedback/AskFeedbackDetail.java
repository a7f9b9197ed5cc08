/*
 * Holds an ask feedback thread: a lock flag, a source code, the owner's profile and a list of chat
 * entries. Each chat entry works out its display kind from which of its fields are filled.
 */
package cn.sylatec.aspirin.bean.feedback;

import android.text.TextUtils;

import cn.sylatec.aspirin.feature.common.feedback.FeedbackConstants;

import java.util.List;

/**
 * 提问-反馈-详情
 */
public class AskFeedbackDetail {

    public int locked;

    public int source;

    public OwnerMsgBean owner_msg;

    public List<ChatBean> chat;

    public static class ChatBean {

        public int id;

        public int type;

        public String comments;

        public String imageUrl;

        public boolean isLoading;

        public int basic_id;

        public List<Integer> file_ids;

        public List<Integer> file_center_ids;

        public String create_time;

        public String modify_time;

        public int contentType;

        /**
         * Checks the fields in priority order. Non-empty comments give KIND_VOICE, even if files
         * or an image are also present. Otherwise any file id or a non-empty imageUrl gives
         * KIND_CARD. With none of these it falls back to KIND_IMAGE. The stored contentType field
         * is not read here.
         */
        public int getContentType() {
            if (!TextUtils.isEmpty(comments)) {
                return FeedbackConstants.KIND_VOICE;
            } else if ((file_ids != null && file_ids.size() > 0) || !TextUtils.isEmpty(imageUrl)) {
                return FeedbackConstants.KIND_CARD;
            }
            return FeedbackConstants.KIND_IMAGE;
        }
    }

    public static class OwnerMsgBean {

        public int id;

        public String nickname;

        public String avatar;
    }
}
