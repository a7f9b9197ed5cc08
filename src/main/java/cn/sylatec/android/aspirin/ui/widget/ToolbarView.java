/*
 * A title bar that inflates its own layout of left, middle and right areas, binds the children
 * with ButterKnife, and sends clicks to one optional ToolbarClickListener. The integer viewType
 * picks a preset in initView, which shows or hides groups of children. The public setters then
 * adjust single areas: back text, a round avatar loaded by Glide, a middle title or icon, or a
 * right text, icon or AskDoctorView. Presets and setters all change visibilities on the same
 * shared children, so the last call wins and views a call does not touch keep their earlier state.
 * Text searched in SearchView arrives through onSearch and is forwarded to the listener.
 */
package cn.sylatec.android.aspirin.ui.widget;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 业务驱动的 ToolbarView
 * 每条业务有对应的样式
 */
public class ToolbarView extends RelativeLayout implements View.OnClickListener, SearchView.SearchViewLiseter {
    @Bind(R.id.l_iv_user)
    ImageView mIvUser;

    // 左侧文字
    @Bind(R.id.l_tv_left_title)
    TextView mTvLeftTitle;
    @Bind(R.id.l_ll_back)
    LinearLayout mLlBack;

    @Bind(R.id.l_ll_user)
    LinearLayout mLlUser;

    @Bind(R.id.m_search_view)
    SearchView mSearchView;

    @Bind(R.id.l_iv_left)
    ImageView mIvLeft;

    @Bind(R.id.l_ll_left)
    LinearLayout mLlLeft;

    @Bind(R.id.m_tv_title)
    TextView mTvTitle;

    @Bind(R.id.m_iv_title)
    ImageView mIvTitle;

    @Bind(R.id.m_ll_middle)
    FrameLayout llMiddle;

    /**
     * 右侧精灵
     */
    @Bind(R.id.r_iv_right)
    AskDoctorView mIvRight;

    @Bind(R.id.r_ll_right)
    LinearLayout mLlRight;

    @Bind(R.id.r_tv_right_title)
    TextView tvRightTitle;

    @Bind(R.id.r_iv_right_icon)
    ImageView mRightIcon;

    @Bind(R.id.m_search_view_v6)
    SearchViewV6 mSearchViewV6;

    public SearchView getSearchView() {
        return mSearchView;
    }

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated into this view before ButterKnife.bind can
     * find the children, and the fields must be bound before listeners are attached or a
     * NullPointerException follows.
     */
    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Draws this view and its children in a software layer rather than a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_toolbar_view, this);
        ButterKnife.bind(this);
        // Makes this toolbar the receiver of searches from mSearchView, which reach onSearch
        // below.
        mSearchView.setSearchViewLiseter(this);

        mLlBack.setOnClickListener(this);
        mLlUser.setOnClickListener(this);
        mLlRight.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mSearchViewV6.setOnClickListener(this);

        // Type 0 is the default preset: back text on the left, the AskDoctorView on the right, and
        // the middle hidden.
        viewType = 0;
        initView();
    }

    //当前样式类型
    private int viewType;

    /**
     * Each case sets only the views it names, and every other view keeps what an earlier type or
     * setter gave it. A viewType outside 0 to 5 matches no case and changes nothing.
     */
    private void initView() {
        switch (viewType) {
            case 0:
                //左边文字（返回）+返回坐标（默认顶部返回）
                mLlLeft.setVisibility(VISIBLE);
                mLlRight.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE keeps the middle area's space, so the left and right
                // areas stay where they are in the layout.
                llMiddle.setVisibility(INVISIBLE);
                // Goes through setLeftTitle, which also hides the avatar area and shows the back
                // area, because the string resource is not empty.
                setLeftTitle(getResources().getString(R.string.back));
                //需要配置左侧文字+精灵
                setDoctorView();
                break;

            /**
             * 首页：导航栏+搜索栏
             */
            case 1:
                mLlLeft.setVisibility(VISIBLE);
                mLlRight.setVisibility(GONE);
                llMiddle.setVisibility(VISIBLE);
                mLlBack.setVisibility(VISIBLE);
                mSearchView.setVisibility(View.VISIBLE);
                mSearchViewV6.setVisibility(View.GONE);
                mTvLeftTitle.setVisibility(View.GONE);
                break;

            //title居中+右侧精灵
            case 2:
                mLlLeft.setVisibility(VISIBLE);
                mLlRight.setVisibility(VISIBLE);
                llMiddle.setVisibility(VISIBLE);
                mSearchViewV6.setVisibility(View.GONE);
                setDoctorView();
                break;

            // 搜索样式
            case 3:
                mLlLeft.setVisibility(View.GONE);
                mIvTitle.setVisibility(View.GONE);
                llMiddle.setVisibility(VISIBLE);
                mSearchViewV6.setVisibility(View.VISIBLE);
                // The hint is set every time type 3 is chosen, replacing any hint set earlier on
                // mSearchViewV6.
                mSearchViewV6.setHint(getContext().getString(R.string.hit_index_search));
                mLlRight.setVisibility(View.GONE);
                break;

            // 消息样式
            case 4:
                // Shows only the message title in the middle; the left and right areas collapse.
                setOnlyMiddleTitle(R.string.tab_message);
                break;

            // 设置页面
            case 5:
                // Passing null for the right text makes setLeftRightTitle skip the right area, so
                // it keeps its previous visibility.
                setLeftRightTitle(getResources().getString(R.string.setting), null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id to the matching listener method; ids with no case
        // are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.l_ll_back:
                // With no listener set, the click is silently dropped.
                if (mToolbarClickListener != null)
                    mToolbarClickListener.onBackClick(v);
                break;

            case R.id.l_ll_user:
                if (mToolbarClickListener != null)
                    mToolbarClickListener.onUserClick(v);
                break;

            case R.id.m_tv_title:
                if (mToolbarClickListener != null)
                    mToolbarClickListener.onTitleClick(v);
                break;

            case R.id.m_search_view_v6:
                if (mToolbarClickListener != null)
                    mToolbarClickListener.onSearchClick(v);
                break;

            case R.id.r_ll_right:
                if (mToolbarClickListener != null)
                    mToolbarClickListener.onRightClick(v);
                break;
        }
    }

    /**
     * 设置左右为text
     */
    private void setLeftRightTitle(String resLeft, String resRight) {
        mLlLeft.setVisibility(View.VISIBLE);
        mTvLeftTitle.setVisibility(View.VISIBLE);
        mIvTitle.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        llMiddle.setVisibility(View.GONE);
        // false takes the branch of setLeftTitle that hides mIvLeft, so the left area shows text
        // only.
        setLeftTitle(resLeft, false);
        // An empty or null right text leaves the right area untouched rather than hiding it.
        if (!TextUtils.isEmpty(resRight)) {
            setRightTitle(resRight);
            mLlRight.setVisibility(View.VISIBLE);
            tvRightTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置中间文字
     */
    private void setOnlyMiddleTitle(int resTitle) {
        mLlLeft.setVisibility(View.GONE);
        mIvTitle.setVisibility(View.GONE);
        llMiddle.setVisibility(View.VISIBLE);
        mSearchViewV6.setVisibility(View.GONE);
        mLlRight.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(resTitle);
    }

    /**
     * Receives the toolbar's click and search events. onSearchClick(View) fires for a tap on
     * mSearchViewV6; onSearchClick(String) fires with text searched in mSearchView.
     */
    public interface ToolbarClickListener {
        void onBackClick(View view);

        void onUserClick(View view);

        void onTitleClick(View view);

        void onSearchClick(View view);

        void onSearchClick(String text);

        void onRightClick(View view);
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and null turns the
     * callbacks off.
     */
    private ToolbarClickListener mToolbarClickListener;

    public void setToolbarClickListener(ToolbarClickListener toolbarClickListener) {
        mToolbarClickListener = toolbarClickListener;
    }

    @Override
    public void onSearch(String text) {
        // Echoes the text into the search field and puts the cursor after its last character, so
        // text must be non-null; for "abc" the selection goes to index 3.
        getSearchView().setEditText(text);
        getSearchView().getEditText().setSelection(text.length());
        if (mToolbarClickListener != null)
            mToolbarClickListener.onSearchClick(text);
    }


    // 切换样式
    public void setType(int type) {
        // Reapplies the preset on top of the current state; it does not undo changes a previous
        // type made to views this type leaves alone.
        viewType = type;
        initView();
    }


    /**
     * 显示左侧
     */
    public void setDisplayLeft(boolean flag) {
        // Hiding uses INVISIBLE, so the left area keeps its width, while setDisplayRight uses GONE
        // and frees its space.
        if (flag)
            mLlLeft.setVisibility(View.VISIBLE);
        else
            mLlLeft.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示右侧
     */
    public void setDisplayRight(boolean flag) {
        if (flag)
            mLlRight.setVisibility(View.VISIBLE);
        else
            mLlRight.setVisibility(View.GONE);
    }

    // 开始或停止动画
    public void setAnimatorStatus(int status) {
        // Any status other than View.VISIBLE, such as GONE or INVISIBLE, stops the animation.
        if (status == View.VISIBLE) {
            mIvRight.startCustomAnimation();
        } else {
            mIvRight.stopCustomAnimation();
        }
    }


    /**
     * 设置红色点
     */
    public void setDisplayRedDot(boolean flag) {
        if (flag) {
            // The red dot changes only while the AskDoctorView is VISIBLE; a call made while it is
            // hidden is dropped and is not applied later.
            if (mIvRight.getVisibility() == View.VISIBLE) {
                mIvRight.setRedDot(View.VISIBLE);
            }
        } else {
            if (mIvRight.getVisibility() == View.VISIBLE) {
                mIvRight.setRedDot(View.GONE);
            }
        }
    }

    // -----------------------------------------------------------------------------
    // 外围的方法
    //-----------------------------------------------------------------------------

    /**
     * 显示头像
     */
    public void setUserIcon(String url) {
        // Swaps the back area for the avatar area; a later non-empty setLeftTitle swaps them back.
        mLlBack.setVisibility(View.GONE);
        mLlUser.setVisibility(View.VISIBLE);
        mIvUser.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions();
        // CircleTransform is applied to the bitmap loaded from url before Glide places it in
        // mIvUser.
        requestOptions.transform(new CircleTransform(getContext()));
        Glide.with(getContext()).asBitmap().load(url).apply(requestOptions).into(mIvUser);
    }

    /**
     * Replaces any middle search view or title text with a single image.
     */
    public void setMidddleTitleIcon(int resId){
        llMiddle.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        mIvTitle.setVisibility(View.VISIBLE);
        mIvTitle.setImageResource(resId);
    }

    public void setUserIcon(int resId) {
        mLlBack.setVisibility(View.GONE);
        mLlUser.setVisibility(View.VISIBLE);
        mIvUser.setVisibility(View.VISIBLE);
        // The drawable is loaded at once from resources, unlike the String overload, which loads
        // through Glide.
        mIvUser.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * 设置中间标题
     */
    public void setMiddleTitle(String title) {
        // An empty or null title changes nothing, so an earlier title or search view stays
        // visible.
        if (!TextUtils.isEmpty(title)) {
            llMiddle.setVisibility(View.VISIBLE);
            mIvTitle.setVisibility(View.GONE);
            mSearchView.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    /**
     * 设置左侧返回键
     */
    public void setLeftTitle(String title) {
        // Empty or null input is ignored; otherwise the back area replaces the avatar area.
        if (!TextUtils.isEmpty(title)) {
            mLlUser.setVisibility(View.GONE);
            mLlBack.setVisibility(View.VISIBLE);
            mTvLeftTitle.setText(title);
        }
    }

    public void setLeftTitle(String title, boolean isShowBack) {
        //左边展示文字
        if (isShowBack) {
            setLeftTitle(title);
        } else {
            // Unlike setLeftTitle(String), this branch leaves mLlBack's visibility alone and hides
            // mIvLeft.
            if (!TextUtils.isEmpty(title)) {
                mLlUser.setVisibility(View.GONE);
                mIvLeft.setVisibility(View.GONE);
                mTvLeftTitle.setText(title);
            }
        }
    }

    //设置右侧文字是否可点击
    public void setRightTitleClickAble(boolean isClickAble) {
        tvRightTitle.setEnabled(isClickAble);
        tvRightTitle.setClickable(!isClickAble);
    }


    /**
     * 设置右侧标题
     */
    public void setRightTitle(String title) {
        // Empty input is ignored; otherwise text takes over the right area and hides both the icon
        // and the AskDoctorView.
        if (!TextUtils.isEmpty(title)) {
            mLlRight.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.GONE);
            mRightIcon.setVisibility(View.GONE);
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setText(title);
        }
    }

    /**
     * Unlike setRightTitle, there is no empty check, so the icon always takes over the right area.
     */
    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mLlRight.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.VISIBLE);
        tvRightTitle.setVisibility(View.GONE);
        mIvRight.setVisibility(View.GONE);
    }


    /**
     * Makes the AskDoctorView the only visible child of the right area, which setDisplayRedDot and
     * setAnimatorStatus then act on.
     */
    public void setDoctorView() {
        mLlRight.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.GONE);
        tvRightTitle.setVisibility(View.GONE);
        mIvRight.setVisibility(View.VISIBLE);
    }
}
