/*
 * Question summary for a payment screen. It shows HTML content collapsed to one ellipsized line
 * with a show-all toggle and an optional horizontal strip of images and videos. When a family
 * member is given, it also has an ask-person section that appears only while expanded. setContent
 * resets the toggle and sets the text, then decides on the next pre-draw, once the line count is
 * known, whether to collapse. The toggle state lives in the tag of showAllView, where null or true
 * means collapsed and false means expanded.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TimeFormat;

import java.util.List;

/**
 * 类描述：自定义一个特殊需求的支付问题内容view
 */
public class PayQuestionContentView extends LinearLayout {
    private TextView contentView;
    private TextView showAllView;
    private View divider;
    private RecyclerView imageGrid;
    private View askPersonLabel;
    private View askPersonDivider;
    private AskPersonView askPersonView;

    public PayQuestionContentView(Context context) {
        this(context, null);
    }

    public PayQuestionContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayQuestionContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_pay_question_content,
                this);

        contentView = (TextView) findViewById(R.id.content);
        showAllView = (TextView) findViewById(R.id.show_all);
        divider = findViewById(R.id.divider);
        imageGrid = (RecyclerView) findViewById(R.id.image_grid);
        askPersonLabel = findViewById(R.id.ask_person_view_label);
        askPersonDivider = findViewById(R.id.ask_person_view_divider);
        askPersonView = (AskPersonView) findViewById(R.id.ask_person_view);
    }

    public void setContent(String content) {
        setContent(content, null);
    }

    public void setContent(String content, final FamilyMemberListBean member){
        // A repeated call starts from the collapsed state again, and the line count is measured
        // without the one-line limit of an earlier call.
        this.contentView.setMaxLines(Integer.MAX_VALUE);
        // Clearing the tag makes the next tap expand, matching the collapsed arrow and label set
        // below.
        showAllView.setTag(null);
        showAllView.setText(R.string.tip_show_all);
        showAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clickarrow_down_s, 0);
        // The ask-person section starts hidden and is shown only by expanding. Without a member
        // the section is left as it is.
        if (member != null) {
            askPersonLabel.setVisibility(GONE);
            askPersonDivider.setVisibility(GONE);
            askPersonView.setVisibility(GONE);
        }
        this.contentView.setText(HtmlUtil.toSpanned(content));
        // Line count is valid only after layout, so the decision waits for the next pre-draw. The
        // listener removes itself after one run and returns true so that frame still draws.
        this.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // With a member the content collapses even when it fits on one line, which keeps
                // the toggle available as the way to reach the ask-person section. For example,
                // three lines and no member collapse, while one line and no member hide the
                // toggle.
                if (contentView.getLineCount() > 1 || member != null) {
                    contentView.setMaxLines(1);

                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    showAllView.setVisibility(View.VISIBLE);
                } else {
                    showAllView.setVisibility(View.GONE);
                }
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Each call replaces the previous click listener with one that captures this call's
        // member.
        showAllView.setOnClickListener(view -> {
            // A null tag counts as collapsed, so the first tap after setContent expands.
            boolean collapsed = view.getTag() != null ? (boolean) view.getTag() : true;
            if (collapsed) {
                view.setTag(false);
                showAllView.setText(R.string.tip_close_all);
                contentView.setEllipsize(null);
                // setSingleLine(false) also lifts the one-line maxLines limit, so the full text
                // shows.
                contentView.setSingleLine(false);
                showAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clickarrow_up_s, 0);
                if (member != null) {
                    askPersonLabel.setVisibility(VISIBLE);
                    askPersonDivider.setVisibility(VISIBLE);
                    askPersonView.setVisibility(VISIBLE);
                }
            } else {
                view.setTag(true);
                showAllView.setText(R.string.tip_show_all);
                contentView.setMaxLines(1);
                contentView.setEllipsize(TextUtils.TruncateAt.END);
                showAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clickarrow_down_s, 0);
                if (member != null) {
                    askPersonLabel.setVisibility(GONE);
                    askPersonDivider.setVisibility(GONE);
                    askPersonView.setVisibility(GONE);
                }
            }
        });
        // The member is bound on every call that has one, even while the section is hidden, so it
        // is filled in when expanded.
        if (member != null) {
            askPersonView.bindMember(member);
        }
    }
    /**
     * Null or empty lists hide both the strip and its divider. Otherwise a new adapter and a
     * horizontal layout manager replace any earlier ones.
     */
    public void setImages(List<CdnUrlBean> images) {
        if (images != null && !images.isEmpty()) {
            ImageGridAdapter adapter = new ImageGridAdapter(images);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageGrid.setLayoutManager(layoutManager);
            imageGrid.setAdapter(adapter);
            imageGrid.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
        } else {
            imageGrid.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }

    /**
     * Holds the picture, the video overlay and its duration text for one strip item.
     */
    public static class ImageGridViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final LinearLayout videoLayout;
        private final TextView videoTimeView;

        ImageGridViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_grid_image);
            videoLayout = (LinearLayout) itemView.findViewById(R.id.ll_video);
            videoTimeView = (TextView) itemView.findViewById(R.id.tv_video_time);
        }
    }

    /**
     * Keeps a reference to the list passed in and reads it at bind time and for the item count.
     */
    public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridViewHolder> {

        private List<CdnUrlBean> images;

        public ImageGridAdapter(List<CdnUrlBean> images) {
            this.images = images;
        }

        @Override
        public ImageGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_question_order_image_item,
                    parent, false);
            return new ImageGridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageGridViewHolder holder, int position) {
            CdnUrlBean cdnUrlBean = images.get(position);

            Context context = holder.itemView.getContext();

            // Items of any type other than 2 load cdn_url directly.
            String url = cdnUrlBean.cdn_url;
            // type 2 is a video: show its preview picture and duration
            if (cdnUrlBean.type == 2) {
                // A video without preview_pic_url falls back to cdn_url.
                if (!TextUtils.isEmpty(cdnUrlBean.preview_pic_url)) {
                    url = cdnUrlBean.preview_pic_url;
                }
                long duration = cdnUrlBean.duration;
                // Both branches set the overlay because holders are reused across positions. A
                // zero duration hides it.
                if (duration > 0) {
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.videoTimeView.setVisibility(View.VISIBLE);
                    holder.videoTimeView.setText(TimeFormat.formatDuration(duration));
                } else {
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.videoTimeView.setVisibility(View.GONE);
                }
            } else {
                holder.videoLayout.setVisibility(View.GONE);
            }

            // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
            // loads. A failed load shows s_icon_image_error.
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .error(R.drawable.s_icon_image_error))
                    .thumbnail(0.1f)
                    .into(holder.imageView);
        }

        @Override public int getItemCount() {
            // A null list yields no items.
            return images == null ? 0 : images.size();
        }
    }
}
