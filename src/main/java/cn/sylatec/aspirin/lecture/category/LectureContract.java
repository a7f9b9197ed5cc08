/*
 * Defines the callbacks that presenters call on their screens. A null argument means the load
 * failed or found nothing. loadMore repeats the flag the page was requested with.
 */
package cn.sylatec.aspirin.lecture.category;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.LectureIndexBean;

public interface LectureContract {

	interface IndexView {

		void showIndex(LectureIndexBean data);

		void showCourses(boolean loadMore, CommonItemArray<CourseBean> dataArray);

	}

	interface ListView {

		void showCourses(boolean loadMore, CommonItemArray<CourseBean> dataArray);

	}

}
