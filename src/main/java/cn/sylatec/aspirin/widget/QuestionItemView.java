/*
 * Question row showing content, an optional anonymous author name, a creation time and a viewer
 * count. The two bind methods take different bean types and pass matching fields to one shared
 * showQuestion: title or content, viewer count, name and time. showQuestion sets every view, so a
 * rebind replaces all earlier values, while a null bean changes nothing.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.feed.FeedQuestionBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextFormat;

/**
 * 类描述：自定义问题页面的特殊需求item view
 */
public class QuestionItemView extends ConstraintLayout {

    private TextView contentView;
    private TextView viewerCountView;
    private TextView anonymousNameView;
    private TextView timeView;

    public QuestionItemView(Context context) {
        this(context, null);
    }

    public QuestionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_question_item, this);

        contentView = (TextView) findViewById(R.id.question_content);
        viewerCountView = (TextView) findViewById(R.id.question_viewer_count);
        anonymousNameView = (TextView) findViewById(R.id.tv_anonymous_name);
        timeView = (TextView) findViewById(R.id.question_time);
    }

    public void bindFeedQuestion(FeedQuestionBean questionBean) {
        if (questionBean != null) {
            // Feed items supply their title as the displayed content.
            showQuestion(questionBean.title, questionBean.viewer_count,
                    questionBean.anonymous_name, questionBean.create_time_str);
        }
    }

    public void bindQuestionDetail(QuestionDetailList question) {
        if (question != null) {
            // Detail items supply their full content instead of a title.
            showQuestion(question.content, question.viewer_count,
                    question.anonymous_name, question.create_time_str);
        }
    }

    /**
     * The name and time views are hidden when empty. Empty content clears the previous text.
     */
    private void showQuestion(String content, int viewerCount,
                              String anonymousName, String createTime) {
        if (TextUtils.isEmpty(anonymousName)) {
            anonymousNameView.setVisibility(GONE);
        } else {
            anonymousNameView.setVisibility(VISIBLE);
            anonymousNameView.setText(anonymousName);
        }

        if (TextUtils.isEmpty(createTime)) {
            timeView.setVisibility(GONE);
        } else {
            timeView.setVisibility(VISIBLE);
            timeView.setText(createTime);
        }

        // The text passes through stripBrTags before HtmlUtil.toSpanned converts it into styled
        // text.
        if (!TextUtils.isEmpty(content)) {
            String text = TextFormat.stripBrTags(content);
            contentView.setText(HtmlUtil.toSpanned(text));
        } else {
            contentView.setText("");
        }

        Context context = getContext();
        // Counts below 5 hide the view. A count of 4 shows nothing, and a count of 5 is passed as
        // the format argument of str_viewer_count.
        if (viewerCount >= 5) {
            viewerCountView.setText(context.getString(
                    R.string.str_viewer_count, viewerCount));
            viewerCountView.setVisibility(VISIBLE);
        } else {
            viewerCountView.setVisibility(GONE);
        }
    }
}
