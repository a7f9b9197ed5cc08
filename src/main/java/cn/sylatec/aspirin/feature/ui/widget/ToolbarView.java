/*
 * A compound toolbar that inflates a fixed layout into itself and offers setters that show or hide
 * its parts: a left back area, a centre title, a right area holding either text or an icon, a red
 * dot and an extra right-hand container. The constructor chain ends in the three-argument
 * constructor, which inflates, looks up the child views, wires click forwarding and applies
 * defaults, in that order, because each step uses views found by the one before. Clicks on the
 * back area, right area and title go to one optional ToolbarClickListener. The right title and the
 * right icon exclude each other, since each setter hides the other.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;

public class ToolbarView extends LinearLayout {

    private RelativeLayout rightIconContainer;

    private LinearLayout backContainer;

    /**
     * 左边返回文字
     */
    public TextView leftTitle;

    /**
     * 左边图标和文字
     */
    private LinearLayout leftContainer;

    /**
     * 标题
     */
    private FrameLayout middleContainer;

    /**
     * 标题文字
     */
    private TextView middleTitle;

    private ImageView rightIcon;

    private LinearLayout rightContainer;

    private View rightRedDot;

    /**
     * 右边文字
     */
    public TextView rightTitle;

    private ImageView leftIcon;

    private LinearLayout extentContainer;

    /**
     * Hands out the layout that wraps the right icon so callers can adjust it directly; it is the
     * same view found under r_rl_right_icon in findViews.
     */
    public RelativeLayout getR_rl_right_icon() {
        return rightIconContainer;
    }

    // 返回区域、右边区域、标题文字的点击回调
    public interface ToolbarClickListener {
        void onBackClick(View v);

        void onRightClick(View v);

        void onTitleClick(View v);
    }

    /**
     * Null until set. Each click handler checks it at click time, so clicks before registration
     * are dropped, and a listener set later takes effect without rewiring.
     */
    private ToolbarClickListener toolbarClickListener;

    public void setToolbarClickListener(ToolbarClickListener toolbarClickListener) {
        this.toolbarClickListener = toolbarClickListener;
    }

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Inflates with this view as the root, so the layout's children are attached directly
        // under this LinearLayout; findViews can only find them after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.view_toolbar, this);
        findViews();
        setListeners();
        resetToDefault();
    }

    /**
     * Each lookup is cast to the type the layout must declare for that id; a different view type
     * in view_toolbar throws ClassCastException while the toolbar is being built.
     */
    private void findViews() {
        leftTitle = (TextView) findViewById(R.id.l_tv_left_title);
        backContainer = (LinearLayout) findViewById(R.id.l_ll_back);
        leftIcon = (ImageView) findViewById(R.id.l_iv_left);
        leftContainer = (LinearLayout) findViewById(R.id.l_ll_left);
        middleTitle = (TextView) findViewById(R.id.m_tv_title);
        middleContainer = (FrameLayout) findViewById(R.id.m_ll_middle_txt);
        rightIcon = (ImageView) findViewById(R.id.r_iv_right_icon);
        rightContainer = (LinearLayout) findViewById(R.id.r_ll_right);
        rightRedDot = findViewById(R.id.r_v_right_red);
        rightTitle = (TextView) findViewById(R.id.r_tv_right_title);
        extentContainer = (LinearLayout) findViewById(R.id.r_ll_extent_container);
        rightIconContainer = (RelativeLayout) findViewById(R.id.r_rl_right_icon);
    }

    private void setListeners() {
        backContainer.setOnClickListener(v -> {
            if (toolbarClickListener != null) {
                toolbarClickListener.onBackClick(v);
            }
        });
        rightContainer.setOnClickListener(v -> {
            if (toolbarClickListener != null) {
                toolbarClickListener.onRightClick(v);
            }
        });
        middleTitle.setOnClickListener(v -> {
            if (toolbarClickListener != null) {
                toolbarClickListener.onTitleClick(v);
            }
        });
    }

    /**
     * Defaults: left and right areas visible, title area gone until a non-empty title is set, and
     * the back text taken from a string resource, which through setLeftTitle also makes the back
     * container visible.
     */
    private void resetToDefault() {
        leftContainer.setVisibility(VISIBLE);
        rightContainer.setVisibility(VISIBLE);
        middleContainer.setVisibility(GONE);
        setLeftTitle(getResources().getString(R.string.back));
    }

    /**
     * 设置左边是否可见
     */
    public void setDisplayLeft(boolean flag) {
        if (flag) {
            leftContainer.setVisibility(View.VISIBLE);
        } else {
            leftContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边是否可见
     */
    public void setDisplayRight(boolean flag) {
        if (flag) {
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            rightContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     */
    public void setMiddleTitle(String title) {
        // A null or empty title is ignored, so this cannot clear or hide a title already shown;
        // the previous text stays.
        if (!TextUtils.isEmpty(title)) {
            middleContainer.setVisibility(View.VISIBLE);
            middleTitle.setVisibility(View.VISIBLE);
            middleTitle.setText(title);
        }
    }

    public String getMiddleTitle() {
        return middleTitle.getText().toString();
    }

    /**
     * 设置标题及其颜色
     */
    public void setMiddleTitleWithColor(String title, int color) {
        // Same empty-title rule as setMiddleTitle; the colour is applied only when the title is
        // non-empty.
        if (!TextUtils.isEmpty(title)) {
            middleContainer.setVisibility(View.VISIBLE);
            middleTitle.setVisibility(View.VISIBLE);
            middleTitle.setText(title);
            middleTitle.setTextColor(color);
        }
    }

    /**
     * 设置返回title
     */
    public void setLeftTitle(String title) {
        // Empty text changes nothing; non-empty text also shows the back container again if it was
        // hidden.
        if (!TextUtils.isEmpty(title)) {
            backContainer.setVisibility(View.VISIBLE);
            leftTitle.setText(title);
        }
    }

    public String getLeftTitle() {
        return leftTitle.getText().toString();
    }

    /**
     * 设置返回title，或隐藏左边图标后设置文字
     */
    public void setLeftTitleOrHideIcon(String title, boolean isTitle) {
        // With isTitle true this is setLeftTitle. Otherwise it hides the left icon and sets the
        // text without touching the back container's visibility. An empty title changes nothing in
        // either branch.
        if (isTitle) {
            setLeftTitle(title);
        } else {
            if (!TextUtils.isEmpty(title)) {
                leftIcon.setVisibility(View.GONE);
                leftTitle.setText(title);
            }
        }
    }

    /**
     * 显示并获取左边图标
     */
    public ImageView getIvLeft() {
        // Getting the icon makes it visible as a side effect, which undoes a hide done by
        // setLeftTitleOrHideIcon.
        leftIcon.setVisibility(View.VISIBLE);
        return leftIcon;
    }

    /**
     * 设置右边标题是否可用
     */
    public void setRightTitleClickAble(boolean clickAble) {
        rightTitle.setEnabled(clickAble);
        rightTitle.setClickable(!clickAble);
    }

    /**
     * 设置右标题
     */
    public void setRightTitle(String title) {
        // Showing right text hides the right icon, so a later setRightIconRedDot call will hide
        // the dot.
        if (!TextUtils.isEmpty(title)) {
            rightContainer.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(GONE);
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText(title);
        }
    }

    /**
     * 设置右图标
     */
    public void setRightIcon(int res) {
        // The reverse of setRightTitle: it shows the right area and icon and hides the right text.
        rightIcon.setImageResource(res);
        rightContainer.setVisibility(VISIBLE);
        rightIcon.setVisibility(VISIBLE);
        rightTitle.setVisibility(GONE);
    }

    /**
     * 设置右侧红点是否出现
     */
    public void setRightIconRedDot(boolean showRedDot) {
        //只有显示图标后才显示红点
        if (rightIcon.getVisibility() == VISIBLE) {
            // INVISIBLE keeps the dot's space in the layout instead of collapsing it.
            rightRedDot.setVisibility(showRedDot ? VISIBLE : View.INVISIBLE);
        } else {
            rightRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call appends one more view. Nothing here removes earlier ones, so repeated calls stack
     * views side by side.
     */
    public void setRightExtentContainer(View view) {
        extentContainer.setVisibility(VISIBLE);
        extentContainer.addView(view);
    }
}
