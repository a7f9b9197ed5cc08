package cn.sylatec.aspirin.lecture.detail;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.lecture.EvaluateBean;

/**
 * 课程评价Contract
 */

public interface LectureCommentContract {

    /**
     * 回调事件
     */
    interface Callback {
        /**
         * 回调加载数据
         *
         * @param isRefresh 是否是刷新
         * @param comments  课程评价实体
         */
        void onCommentsLoaded(boolean isRefresh, CommonItemArray<EvaluateBean> comments);
    }
}
