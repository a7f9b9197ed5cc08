/*
 * Renders one course chapter as a row in a multitype RecyclerView list. The binder inflates the
 * chapter layout and caches its child views in a holder. On each bind it restyles the row from the
 * shared LectureDetailManager singleton: purchase state and the chapter's free-trial flag choose
 * enabled or disabled styling, and the current chapter and playback progress choose the play icon
 * or an animation. Row taps go to the listener given at construction, and description-icon taps
 * open a web page or show a toast.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.lecture.CourseChapter;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.baselec.LectureWebViewActivity;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ChapterAdapter extends ItemViewBinder {
    /**
     * Items routed to this binder must be CourseChapter objects and holders must come from
     * createViewHolder, or the casts throw ClassCastException.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindChapter((ChapterViewHolder) viewHolder, (CourseChapter) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    public interface OnChapterClickListener {

        void onChapterClick(CourseChapter courseChapter);
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView durationView;
        private final ImageView playIcon;
        private final View playingAnim;
        private final View pauseAnim;
        private final View tryView;
        private final ImageView audioDescView;

        ChapterViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            playingAnim = view.findViewById(R.id.anim_playing);
            pauseAnim = view.findViewById(R.id.anim_pause);
            tryView = view.findViewById(R.id.tv_try);
            audioDescView = (ImageView) view.findViewById(R.id.audio_desc);
        }
    }

    private OnChapterClickListener listener;
    /**
     * When false, the text-description icon stays hidden on every row, whatever the chapter's own
     * data says.
     */
    private boolean showDetail;

    public ChapterAdapter(OnChapterClickListener listener, boolean showDetail) {
        this.listener = listener;
        this.showDetail = showDetail;
    }

    protected ChapterViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lecture_adapter_chapter_item, parent, false);
        return new ChapterViewHolder(view);
    }

    /**
     * Rows are recycled, so visibility, colours and icons are set on every path through this
     * method; dropping an else branch would leak styling from the chapter this holder showed
     * before.
     */
    protected void bindChapter(final ChapterViewHolder holder, final CourseChapter chapter) {
        Context context = holder.itemView.getContext();

        holder.titleView.setText(chapter.title);

        holder.durationView.setText(chapter.duration_str);

        // A chapter is playable when the course is purchased or its free_trial equals 1. For
        // example, an unpurchased course with free_trial 1 gets grey_2/grey_3 text, the normal
        // icons and the trial label, while free_trial 0 gets grey_6 text and the disabled icons.
        if (LectureDetailManager.getInstance().isPurchased() || chapter.free_trial == 1) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_2));
            holder.durationView.setTextColor(ContextCompat.getColor(context, R.color.grey_3));
            holder.durationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_detail_time_n, 0, 0, 0);
            holder.audioDescView.setImageResource(R.drawable.ic_playtxt_n);
            holder.playIcon.setImageResource(R.drawable.ic_play_list_jiangtang_n);
            holder.playIcon.setVisibility(View.VISIBLE);
            // The trial label shows only for a free chapter of an unpurchased course; after
            // purchase every chapter is unlocked and the label is hidden.
            holder.tryView.setVisibility(LectureDetailManager.getInstance().isPurchased() ? View.GONE : View.VISIBLE);
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
            holder.durationView.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
            holder.durationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_detail_time_d, 0, 0, 0);
            holder.audioDescView.setImageResource(R.drawable.ic_playtxt_d);
            holder.playIcon.setImageResource(R.drawable.ic_play_list_jiangtang_d);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.tryView.setVisibility(View.GONE);
        }

        // Caps the title at 220dp while the trial label is visible so a long title leaves it room;
        // otherwise the cap is lifted, which also clears a limit left on this recycled holder.
        if (holder.tryView.getVisibility() == View.VISIBLE) {
            holder.titleView.setMaxWidth(DensityUtils.dp2px(context, 220.0F));
        } else {
            holder.titleView.setMaxWidth(Integer.MAX_VALUE);
        }

        // Only the current chapter shows an animation. Progress 1 shows the playing animation and
        // 2 the paused one. Any other value hides both animations and keeps the play icon.
        if (LectureDetailManager.getInstance().isCurrentChapter(chapter)) {
            switch (LectureDetailManager.getInstance().getProgress()) {
                case 1:
                    holder.playIcon.setVisibility(View.GONE);
                    holder.playingAnim.setVisibility(View.VISIBLE);
                    holder.pauseAnim.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.playIcon.setVisibility(View.GONE);
                    holder.playingAnim.setVisibility(View.GONE);
                    holder.pauseAnim.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.playingAnim.setVisibility(View.GONE);
                    holder.pauseAnim.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playingAnim.setVisibility(View.GONE);
            holder.pauseAnim.setVisibility(View.GONE);
        }

        // The description icon needs all three: showDetail true, has_detail true and a non-empty
        // detail_url.
        if (!showDetail || !chapter.has_detail || TextUtils.isEmpty(chapter.detail_url)) {
            holder.audioDescView.setVisibility(View.GONE);
        } else {
            holder.audioDescView.setVisibility(View.VISIBLE);
            holder.audioDescView.setOnClickListener(v -> {
                // Purchase state is read again at click time, not at bind time, so a purchase made
                // after the row was drawn already unlocks the description; locked chapters get a
                // toast and log no analytics event.
                if (LectureDetailManager.getInstance().isPurchased() || chapter.free_trial == 1) {
                    LectureWebViewActivity.open(context, chapter.detail_url);
                    LectureModel.onEvent(context, "event_course_text_description_click", chapter.title);
                } else {
                    ToastUtils.showStringRes(R.string.str_buy_before_learn);
                }
            });
        }

        // A new listener replaces the recycled one on each bind so the tap reports this row's
        // chapter; a null listener makes taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onChapterClick(chapter);
            }
        });
    }
}
