/*
 * Shows one course evaluation. The constructor inflates the item layout and caches its avatar,
 * name, time, content and rating views, and bind copies one EvaluateBean's fields into them, so a
 * reused item is fully redrawn by calling bind again.
 */
package cn.sylatec.aspirin.lecture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.lecture.EvaluateBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.ui.widget.ratingbar.DxyRatingBar;
import cn.sylatec.aspirin.lecture.R;

/**
 * 课程评价条目
 */
public class EvaluateItemView extends RelativeLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private DxyRatingBar ratingBar;

    public EvaluateItemView(Context context) {
        this(context, null);
    }

    public EvaluateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below must run after it.
        inflate(context, R.layout.custom_view_lecture_evaluate_item, this);
        avatarView = findViewById(R.id.iv_user_avatar);
        nameView = findViewById(R.id.tv_user_name);
        timeView = findViewById(R.id.tv_evaluate_time);
        contentView = findViewById(R.id.tv_evaluate_content);
        ratingBar = findViewById(R.id.rb_evaluate_course);
    }

    /**
     * The bean must be non-null, since its fields are read directly; each call overwrites all five
     * views.
     */
    public void bind(EvaluateBean evaluate) {
        ImageLoader.loadAvatar(getContext(), evaluate.avatar, avatarView);
        nameView.setText(evaluate.nickname);
        timeView.setText(evaluate.datetime);
        contentView.setText(evaluate.comments);
        ratingBar.setRating(evaluate.rank);
    }
}
