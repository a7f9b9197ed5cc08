/*
 * Shows at most one user comment on the doctor profile, plus a row pointing to the rest.
 * setComments rebuilds the container from the list, limits the comment text to three lines and the
 * doctor reply to two, and sets the more row from the total count. A null list hides the whole
 * layout, and taps on the more row go to the listener from setOnMoreListener.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.doctor.R;

import java.util.List;

/**
 * 医生主页，用户评论布局
 */
public class DoctorCommentLayout extends LinearLayout {

  private DoctorCardMoreItemView moreView;

  private DoctorCardMoreItemView.OnMoreClickListener moreListener;

  private LinearLayout itemContainer;

  public DoctorCommentLayout(Context context) {
    this(context, null);
  }

  public DoctorCommentLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_doctor_comment_layout, this);

    itemContainer = findViewById(R.id.comment_item_container);

    moreView = findViewById(R.id.lay_comment_more);
    moreView.setOnClickListener(view -> {
      if (moreListener != null) {
        moreListener.onMoreClick();
      }
    });
  }

  public void setOnMoreListener(DoctorCardMoreItemView.OnMoreClickListener listener) {
    moreListener = listener;
  }

  public void setComments(int totalCount, List<DoctorCommentBean> comments) {
    if (comments != null) {
      // 最多只显示一条评论
      int showCount = comments.size() > 1 ? 1 : comments.size();

      // Cleared first so that repeated calls replace the previous comment instead of appending. An
      // empty list leaves the container empty while the layout stays visible.
      itemContainer.removeAllViews();

      for (int i = 0; i < showCount; i++) {
        CommentItemView2 itemView = new CommentItemView2(getContext());
        itemView.setComment(comments.get(i));
        itemView.getUsrCommentContent().setMaxLines(3);
        itemView.getDoctorReplyView().setMaxLines(2);

        itemContainer.addView(itemView);
      }

      // Uses the server total, not the list size. A total of 1 or less hides the row, while a
      // total of 4 shows it with 4 filled into str_more_comment.
      if (totalCount <= 1) {
        moreView.setVisibility(GONE);
      } else {
        moreView.setText(
            getContext().getString(R.string.str_more_comment, String.valueOf(totalCount)));
        moreView.setVisibility(VISIBLE);
      }

      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }
}
