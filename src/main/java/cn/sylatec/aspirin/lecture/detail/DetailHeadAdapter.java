/*
 * Binds the course detail header row: course header, three tabs, rating, doctor description and
 * card, coupon strip, expandable course info and a bargain countdown. The adapter also keeps state
 * shared across holders. Each holder's constructor publishes its tab layout and header view to
 * adapter fields, and each bind records the bound item view. A single DelayedTask, created on the
 * first bind with time left, updates whichever holder was last handed to it. Tab, doctor and
 * follow taps and the countdown's listener callback are forwarded to listeners from the
 * constructor and setters. setTopPadding must come before any holder is created, and release
 * resets the countdown scheduler.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.ui.widget.layout.ExpandCollapseLayout;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.widget.LectureHeaderView;
import cn.sylatec.aspirin.lecture.widget.LectureRateView;
import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;
import cn.sylatec.aspirin.widget.FocusView;

/**
 * 课程详情头部adapter
 */

public class DetailHeadAdapter extends me.drakeet.multitype.ItemViewBinder<CourseDetailBean, DetailHeadAdapter.HeaderViewHolder> {

    /**
     * An outside tab layout, set with setTabLayout, whose selected position decides which rebuilt
     * header tab starts selected. It is separate from headerTabLayout, which is the header's own.
     */
    private TabLayout tabLayout;
    long countdownBase = 0;
    /**
     * 定时器
     */
    private DelayedTask countDownTimer;
    /**
     * 定时器管理
     */
    private DelayedTaskScheduler countDownManager = new DelayedTaskScheduler();

    /**
     * Receives both selections and reselections of the header tabs, together with the tab layout
     * that raised them.
     */
    public interface TabSelectedListener {
        /**
         * 当前点击的位置
         *
         * @param tabLayout 当前tablayout
         * @param tab       当前tab
         * @param position  当前位置
         */
        void onTabSelected(TabLayout tabLayout, TabLayout.Tab tab, int position);
    }

    /**
     * Supplied to the constructor; the adapter calls it from the doctor card and follow button
     * clicks.
     */
    public interface DetailActionListener {
        /**
         * 点击了医生
         */
        void onDoctorClick(String courseName, int doctorId);

        /**
         * 点击了关注
         */
        void onFollowClick(boolean currentFocus);
    }

    /**
     * 倒计时回调
     */
    interface CountdownListener {
        /**
         * Called from the listener attached to the countdown task, when one has been set through
         * setCountdownListener.
         */
        void onCountdownFinished();
    }

    /**
     * 当前的head item view
     */
    private View currentItemView = null;

    /**
     * Tab layout of the most recently created holder, assigned in the holder constructor and
     * returned by getTabLayout.
     */
    private TabLayout headerTabLayout = null;
    /**
     * Header view of the most recently created holder, returned by getHeaderView; with recycling
     * it need not belong to the row that is currently bound.
     */
    private LectureHeaderView headerView = null;
    /**
     * Applied only when a holder is created, so a later change does not reach existing holders.
     */
    private int topPadding;
    public TabSelectedListener tabListener;
    private DetailActionListener actionListener;
    private CountdownListener countdownListener;

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    @Override
    protected HeaderViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.lecture_adapter_detail_head, parent, false);
        View header = itemView.findViewById(R.id.lecture_header_layout);
        // Replaces only the top padding of the header layout, keeping the left, right and bottom
        // padding the layout defines.
        header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(),
                header.getPaddingBottom());
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(HeaderViewHolder holder, CourseDetailBean item) {
        // Recorded on every bind, so getCurrentItemView returns the last bound row.
        currentItemView = holder.itemView;
        Context context = holder.itemView.getContext();
        CourseBean courseBean = item.course;

        // 头部设置
        holder.headerView.bind(courseBean);
        // Tab盒子
        TabLayout tabLayout = holder.tabLayout;
        // A recycled holder still carries the tabs and listener from its previous bind. Clearing
        // them first keeps the tabs from piling up and stops an old listener from firing as well.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // The tabs are added before the listener is registered, so a selection that TabLayout
        // makes while tabs are added does not reach tabListener.
        addTab(tabLayout, "课程介绍", 0);
        addTab(tabLayout, "播放目录", 1);
        addTab(tabLayout, "相关推荐", 2);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // 回调点击的监听
                if (tabListener != null) {
                    tabListener.onTabSelected(tabLayout, tab, position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // A reselection is forwarded like a selection, so tapping the current tab still
            // notifies tabListener.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // 回调点击的监听
                if (tabListener != null) {
                    tabListener.onTabSelected(tabLayout, tab, position);
                }
            }
        });
        // 设置评分
        holder.rateView.bind(item);

        String docDesc = courseBean.doctor_desc;
        // A null or empty description becomes an empty string.
        docDesc = TextUtils.isEmpty(docDesc) ? "" : docDesc;
        // 设置课程描述
        holder.courseDesc.setText(docDesc);

        // 设置医生头像
        if (courseBean.doctor != null) {
            // Without a doctor, no avatar load is started.
            ImageLoader.loadAvatar(context, courseBean.doctor.avatar, holder.doctorAvatar);
        }

        // 设置优惠券
        if (!TextUtils.isEmpty(courseBean.card_id)) {
            // The coupon strip shows whenever the course has a non-empty card id.
            holder.cashCouponLayout.setVisibility(View.VISIBLE);
        } else {
            holder.cashCouponLayout.setVisibility(View.GONE);
        }
        // 设置倒计时
        startCountdown(holder, courseBean.bargain_end_timestamp, item);
        // 设置分割线
        if (holder.cashCouponLayout.getVisibility() == View.VISIBLE
                && holder.countdownLayout.getVisibility() == View.VISIBLE) {
            // The divider shows only when both the coupon strip and the countdown are visible. It
            // reads the countdown's visibility, so this check has to stay after startCountdown.
            holder.cashCouponDivider.setVisibility(View.VISIBLE);
        } else {
            holder.cashCouponDivider.setVisibility(View.GONE);
        }

        // 设置课程数据
        if (courseBean.course_desc_list != null && !courseBean.course_desc_list.isEmpty()) {
            // Old content is cleared before the new list is set, and the layout starts collapsed
            // on every bind.
            holder.expandLayout.clearContent();
            holder.expandLayout.setTitleVisible(false);
            holder.expandLayout.setCourseInfo(courseBean.course_desc_list);
            holder.expandLayout.setExpanded(false);
            holder.expandLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandLayout.setVisibility(View.GONE);
        }

        // 设置医生数据
        final DoctorFullBean doctor = courseBean.doctor;
        // The doctor block is filled only for a doctor with a non-empty nickname; otherwise only
        // the follow view is hidden.
        if (doctor != null && !TextUtils.isEmpty(doctor.nickname)) {
            String doctorName = TextUtils.isEmpty(doctor.nickname) ? "" : doctor.nickname;
            String jobTitle = TextUtils.isEmpty(doctor.job_title_name) ? "" : doctor.job_title_name;
            // The name and job title are the two arguments of the lecture_detail_doctor_name
            // format string, and any missing part becomes an empty string.
            holder.doctorName.setText(context.getString(R.string.lecture_detail_doctor_name,
                    doctorName, jobTitle));

            String hospital = TextUtils.isEmpty(doctor.hospital_name) ? "" : doctor.hospital_name;
            String section = TextUtils.isEmpty(doctor.section_name) ? "" : doctor.section_name;
            holder.doctorHospital.setText(context.getString(R.string.lecture_detail_doctor_name,
                    hospital, section));
            // The lambda captures this bind's course and doctor, so a click reports the values
            // bound at that time.
            holder.doctorCard.setOnClickListener(view -> {
                if (actionListener != null) {
                    actionListener.onDoctorClick(courseBean.name, doctor.user_id);
                }
            });
            // 设置关注
            holder.doctorFocusView.setVisibility(View.VISIBLE);
            // Both the shown focus state and the click read doctor.follow, so the click passes the
            // current state rather than a toggled one.
            holder.doctorFocusView.setFocus(doctor.follow);
            holder.doctorFocusView.setOnClickListener(view -> {
                if (actionListener != null) {
                    actionListener.onFollowClick(doctor.follow);
                }
            });
        } else {
            holder.doctorFocusView.setVisibility(View.GONE);
        }


    }

    /**
     * 是否已经购买
     */
    private boolean isPurchased(CourseDetailBean bean) {
        // A buy record with status 1 counts as purchased; a null bean or a null record counts as
        // not purchased.
        return bean != null && bean.buy_record != null && bean.buy_record.status == 1;
    }

    /**
     * 开始倒计时
     */
    private synchronized void startCountdown(HeaderViewHolder holder, long timeEnd,
                                             CourseDetailBean bean) {
        // The adapter keeps one countdown task. Later binds only point the existing task at the
        // newly bound holder, so updates reach that holder rather than a recycled one.
        if (countDownTimer != null) {
            countDownTimer.setData(holder);
            return;
        }
        // The end timestamp is read as milliseconds and turned into whole seconds left: an end
        // 90,061,000 ms after now gives 90061. Zero or less, or an already purchased course, hides
        // the countdown and creates no task.
        int seconds = (int) ((timeEnd - System.currentTimeMillis()) / 1000);
        if (seconds <= 0 || isPurchased(bean)) {
            holder.countdownLayout.setVisibility(View.GONE);
            return;
        }
        // 设置倒计时的时间
        updateCountdown(holder, seconds);
        // 创建定时器
        countDownTimer = new DelayedTask() {

            @Override
            protected void runCallback() {
                // The holder is read back from the task's data rather than captured, so setData in
                // later binds redirects the updates.
                HeaderViewHolder hold = (HeaderViewHolder) getData();
                if (hold != null) {
                    updateCountdown(hold, getRemaining());
                }
            }
        }.setMaxCount(seconds).setListener(task -> {
            // Forwards the task's listener callback to countdownListener when one is set.
            if (countdownListener != null) {
                countdownListener.onCountdownFinished();
            }
        }).setData(holder);
        // The task is registered with the scheduler using the bound row's context.
        countDownManager.addTask(holder.itemView.getContext(), countDownTimer);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Resets the scheduler that the countdown task was added to.
        if (countDownManager != null) {
            countDownManager.reset();
        }
    }

    /**
     * 更新倒计时
     *
     * @param holder    holder
     * @param remaining 更新的剩余时间
     */
    private void updateCountdown(HeaderViewHolder holder, long remaining) {
        // A remaining time of zero or less hides the countdown.
        if (remaining <= 0) {
            holder.countdownLayout.setVisibility(View.GONE);
        } else {
            holder.countdownLayout.setVisibility(View.VISIBLE);
            // The remaining seconds are split into days, hours, minutes and seconds. For example,
            // 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown as "1天" and "01", "01",
            // "01".
            int day = (int) (remaining / (3600 * 24));
            int hour = (int) ((remaining % (3600 * 24)) / 3600);
            int minute = (int) ((remaining % (3600 * 24) % 3600) / 60);
            int second = (int) ((remaining % (3600 * 24) % 3600) % 60);

            // The day field shows only when at least one full day remains. Hours stay within 0 to
            // 23, and every field below is padded to two digits.
            if (day > 0) {
                holder.countdownDay.setVisibility(View.VISIBLE);
                holder.countdownDay.setText(day + "天");
            } else {
                holder.countdownDay.setVisibility(View.GONE);
            }
            holder.countdownHour.setText(String.format("%02d", hour));
            holder.countdownMinute.setText(String.format("%02d", minute));
            holder.countdownSecond.setText(String.format("%02d", second));
        }
    }


    @Override
    protected void onViewAttachedToWindow(HeaderViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void onViewDetachedFromWindow(HeaderViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Returns the adapter so the setters can be chained.
     */
    public DetailHeadAdapter setTabListener(TabSelectedListener tabListener) {
        this.tabListener = tabListener;
        return this;
    }

    public DetailHeadAdapter setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
        return this;
    }

    public DetailHeadAdapter(DetailActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 添加Tab
     *
     * @param tabLayout tab盒子
     * @param title     标题
     * @param position  第几个位置
     */
    private void addTab(TabLayout tabLayout, String title, int position) {
        // Selects the new tab when its position matches the one selected in the outside tab
        // layout, so a rebuild keeps the two in step. With no outside layout, TabLayout selects
        // the first tab added by default.
        if (this.tabLayout != null && this.tabLayout.getSelectedTabPosition() == position) {
            tabLayout.addTab(tabLayout.newTab().setText(title), true);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    /**
     * Inner rather than static, so its constructor can write the adapter's headerTabLayout and
     * headerView fields.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LectureHeaderView headerView;
        private TabLayout tabLayout;
        private LectureRateView rateView;
        private TextView courseDesc;
        private ImageView doctorAvatar;
        private View cashCouponLayout;
        private View cashCouponDivider;
        View countdownLayout;
        TextView countdownDay;
        TextView countdownHour;
        TextView countdownMinute;
        TextView countdownSecond;
        private ExpandCollapseLayout expandLayout;
        private final TextView doctorName;
        private final TextView doctorHospital;
        private final View doctorCard;
        private final FocusView doctorFocusView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // 头部设置
            headerView = (LectureHeaderView) itemView.findViewById(R.id.header_view);
            // Tab盒子
            tabLayout = (TabLayout) itemView.findViewById(R.id.tab_detail);
            // Each new holder overwrites these adapter fields, so they refer to the last created
            // holder.
            headerTabLayout = tabLayout;
            DetailHeadAdapter.this.headerView = headerView;
            // 设置评分
            rateView = (LectureRateView) itemView.findViewById(R.id.rate_layout);
            // 课程描述
            courseDesc = (TextView) itemView.findViewById(R.id.tv_course_desc);
            // 医生头像
            doctorAvatar = (ImageView) itemView.findViewById(R.id.iv_doc_avatar);
            // 优惠券
            cashCouponLayout = itemView.findViewById(R.id.ll_cash_coupon);
            // 优惠券分隔线
            cashCouponDivider = itemView.findViewById(R.id.ll_cash_coupon_divide);
            // 倒计时布局
            countdownLayout = itemView.findViewById(R.id.ll_lecture_count_down);
            countdownDay = (TextView) itemView.findViewById(R.id.lecture_count_down_day);
            countdownHour = (TextView) itemView.findViewById(R.id.lecture_count_down_hour);
            countdownMinute = (TextView) itemView.findViewById(R.id.lecture_count_down_minute);
            countdownSecond = (TextView) itemView.findViewById(R.id.lecture_count_down_second);
            // 课程信息折叠布局
            expandLayout = (ExpandCollapseLayout) itemView.findViewById(R.id.expClpLayout);
            doctorName = (TextView) itemView.findViewById(R.id.tv_doc_name);
            doctorHospital = (TextView) itemView.findViewById(R.id.tv_doc_hospital);
            doctorCard = itemView.findViewById(R.id.rl_doc_card);
            doctorFocusView = (FocusView) itemView.findViewById(R.id.focusView);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getCurrentItemView() {
        return currentItemView;
    }

    /**
     * Returns the header's own tab layout, not the one passed to setTabLayout.
     */
    public TabLayout getTabLayout() {
        return headerTabLayout;
    }

}
