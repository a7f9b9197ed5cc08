package cn.sylatec.aspirin.lecture.detail;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;

import java.util.List;

/**
 * 课程详情契约
 */

public interface LectureDetailContract {

    /**
     * Implemented by the course detail screen; recommended courses arrive in the same call as the
     * detail.
     */
    interface DetailView {

        /**
         * 加载课程详情数据
         *
         * @param bean       课程详情
         * @param recommends 推荐课程
         */
        void showCourseDetail(CourseDetailBean bean, List<CourseBean> recommends);

        /**
         * 设置加载数据
         *
         * @param loading loading
         */
        void onFollowChanged(boolean loading);


        /**
         * 显示toast信息
         *
         * @param message toast信息
         */
        void showToastMessage(String message);

        /**
         * 获取分页大小
         *
         * @return 获取分页大小
         */
        int getPageSize();
    }
}
