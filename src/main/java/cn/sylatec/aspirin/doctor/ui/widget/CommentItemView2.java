/*
 * Renders one patient review of a doctor: the reviewer name, HTML-formatted comment text, date, a
 * read-only star rating and an optional doctor reply. The constructor inflates the layout and
 * caches the child views once, and setComment then fills them from a DoctorCommentBean. A null
 * bean hides the whole item, so a reused view needs no separate reset.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextFormat;

import com.willy.ratingbar.BaseRatingBar;

/**
 * 问医生-评价信息-评论
 **/
public class CommentItemView2 extends LinearLayout {

    private TextView contentView;
    private TextView dateView;
    private TextView userNameView;
    private TextView doctorReplyView;
    private BaseRatingBar ratingBar;

    public CommentItemView2(Context context) {
        this(context, null);
    }

    public CommentItemView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_doctor_comment_item, this);
        contentView = findViewById(R.id.tv_comment_content);
        ratingBar = findViewById(R.id.rb_evaluate_doctor);
        dateView = findViewById(R.id.tv_comment_date);
        userNameView = findViewById(R.id.tv_comment_usr_name);
        doctorReplyView = findViewById(R.id.tv_doctor_comment_content);
    }

    /**
     * Return the cached TextViews so callers can change them directly after setComment has filled
     * them.
     */
    public TextView getUsrCommentContent() {
        return contentView;
    }

    public TextView getDoctorReplyView() {
        return doctorReplyView;
    }

    public void setComment(DoctorCommentBean bean) {
        if (bean != null) {
            userNameView.setText(bean.anonymous_name);
            // Break tags are stripped before the HTML conversion, so the comment renders as
            // spanned text without those line breaks.
            String origin = TextFormat.stripBrTags(bean.comment);
            contentView.setText(HtmlUtil.toSpanned(origin));
            dateView.setText(bean.create_time_str);
            ratingBar.setRating(bean.star);
            // Indicator mode makes the bar display-only, so taps cannot change the shown star
            // count.
            ratingBar.setIsIndicator(true);

            // Only the first child of question_comment is read as the reply, and any further
            // children are ignored. The reply keeps its breaks by turning them into newlines after
            // a fixed prefix.
            String text = null;
            if (bean.question_comment != null
                    && bean.question_comment.children != null
                    && !bean.question_comment.children.isEmpty()) {
                String comment = bean.question_comment.children.get(0).content;
                if (!TextUtils.isEmpty(comment)) {
                    text = "医生回复：" + TextFormat.brToNewline(comment);
                }
            }
            // text stays null unless that first child has non-empty content, and a null text hides
            // the reply row.
            if (TextUtils.isEmpty(text)) {
                doctorReplyView.setVisibility(GONE);
            } else {
                doctorReplyView.setVisibility(VISIBLE);
                doctorReplyView.setText(text);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
