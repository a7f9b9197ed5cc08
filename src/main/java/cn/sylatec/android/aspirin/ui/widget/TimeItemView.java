/*
 * A LinearLayout that inflates a row layout holding a time TextView, an edit icon and a clickable
 * container, and binds them to fields with ButterKnife. The three shorter constructors chain to
 * the four-argument one, which uses view_time_item by default. The remaining methods set and read
 * the time text, show or remove the edit icon, and route clicks on the container to a listener
 * along with the time TextView.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class TimeItemView extends LinearLayout{
    @Bind(R.id.tv_time_item)
    TextView mTvTimeItem;
    @Bind(R.id.iv_edit_item)
    ImageView mEditView;
    @Bind(R.id.rl_time_item)
    RelativeLayout mLayout;

    public TimeItemView(Context context) {
        this(context, null);
    }

    public TimeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.layout.view_time_item);
    }

    /**
     * The layout must hold the same three views as view_time_item.
     */
    public TimeItemView(Context context, AttributeSet attrs, int defStyleAttr, int layoutResId) {
        super(context, attrs, defStyleAttr);
        // Passing this as the parent attaches the inflated views as children, which the bind below
        // needs in order to find them by id.
        LayoutInflater.from(context).inflate(layoutResId, this);
        ButterKnife.bind(this);
    }

    /**
     * 获取textview
     */
    public TextView getTimeTextView(){
        return mTvTimeItem;
    }

    /**
     * 设置时间
     * @param time
     */
    public void setTimeText(String time){
        // A null or empty time is shown as an empty string.
        mTvTimeItem.setText(TextUtils.isEmpty(time) ? "" : time);
    }

    /**
     * 获取提醒时间
     * @return
     */
    public String getTime() {
        // Returns an empty string when the label is empty, otherwise its current text.
        if (TextUtils.isEmpty(mTvTimeItem.getText().toString())) {
            return "";
        } else {
            return mTvTimeItem.getText().toString();
        }
    }
    /**
     * 设置编辑入口的可视性
     * @param visible
     */
    public void setEditVisibility(boolean visible){
        if (visible) {
            mEditView.setVisibility(VISIBLE);
        } else {
            // GONE removes the icon from layout, so it takes no space.
            mEditView.setVisibility(GONE);
        }
    }

    /**
     * 设置主布局点击事件
     */
    public void setTimeClickListener(final OnTimeItemClickListener listener){
        // Replaces any earlier click listener on the container. A null listener is only detected
        // when a click happens, as a NullPointerException.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    listener.onTimeItemClick(mTvTimeItem);
            }
        });

    }



    /**
     * Receives the time TextView itself, so the caller can read or update the shown time directly.
     */
    public interface OnTimeItemClickListener{
        void onTimeItemClick(TextView timeTV);
    }
}
