/*
 * Turns a question detail into a LocalDraftBean holding the content, an image list split from the
 * comma-separated file ids, and the health record id. When a presenter is given, the same values
 * are also stored as a local draft without a tip.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question;

import android.text.TextUtils;

import cn.sylatec.aspirin.askdoctor.presenter.LocalDraftPresenter;
import cn.sylatec.aspirin.bean.asknetbean.UserQuestionDetailList;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionDraftHelper {
  public static LocalDraftBean buildDraft(
			UserQuestionDetailList questionDetail,
			LocalDraftPresenter presenter
	) {
		String questionContent = questionDetail.content;
		String centerFileIds = null;
		if (!TextUtils.isEmpty(questionDetail.center_file_ids)) {
			centerFileIds = questionDetail.center_file_ids;
		}
		List<String> images = new ArrayList<>();
		if (!TextUtils.isEmpty(centerFileIds)) {
			// For example, "a,b" becomes [a, b] as a fixed-size list; null or empty ids leave an
			// empty ArrayList.
			images = Arrays.asList(centerFileIds.split(","));
		}
		int healthRecordId = questionDetail.health_record_id;
		if (presenter != null) {
			presenter.saveLocalDraft(questionContent, images, false, healthRecordId);
		}

		LocalDraftBean questionDraft = new LocalDraftBean();
		questionDraft.content = questionContent;
		questionDraft.imgList = images;
		questionDraft.healthRecordId = healthRecordId;
		return questionDraft;
  }
}
