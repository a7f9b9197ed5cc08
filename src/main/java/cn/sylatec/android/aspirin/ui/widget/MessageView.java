/*
 * A consultation message bubble that inflates a layout with a text view and a container of
 * tappable options, binds them through ButterKnife and applies a themeable background.
 * setMessageText renders HTML, turns plain web addresses into links and swaps every URLSpan for an
 * UrlSpanClickListener. setListItem rebuilds the option rows from AdvisoryMessageBean$ResultList
 * entries, each with its own ListItemClickListener. Every listener object is handed this view. The
 * listener set through setOnMessageClickLisenter sits in a package-visible field.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;

import java.util.List;

/**
 * 咨询消息，显示文本及可点击的选项列表
 */
public class MessageView extends LinearLayout {
    @Bind(R.id.message_text)
    TextView mMessageText;
    @Bind(R.id.message_list_item)
    LinearLayout mListItem;
    @Bind(R.id.message_item_content)
    LinearLayout mContentLayout;

    /**
     * Package-visible, so the click listener classes in this package that receive this view can
     * read it.
     */
    MessageClickListener messageClickListener;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MessageView, 0, 0);
        int backgroundResId = 0;
        try {
            // Index 0 is the first attribute of the MessageView styleable, and if it is unset the
            // consult bubble drawable is used. Recycling in finally returns the TypedArray even if
            // reading throws.
            backgroundResId = a.getResourceId(0, R.drawable.ic_consult_bubble);
        } finally {
            a.recycle();
        }

        // Inflation must come before ButterKnife.bind, because bind looks up the child ids inside
        // this view. The background is set afterwards because mContentLayout is null until the
        // bind.
        LayoutInflater.from(context).inflate(R.layout.view_msg_message, this);
        ButterKnife.bind(this);
        if (backgroundResId != 0) {
            mContentLayout.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * 创建ListItem
     *
     * @param result item
     * @return
     */
    private View createItemView(AdvisoryMessageBean$ResultList result) {
        View itemView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_consult_message_list, mListItem, false);
        TextView textView = (TextView) itemView.findViewById(R.id.message_list_item_text);
        ImageView itemIcon = (ImageView) itemView.findViewById(R.id.message_list_item_icon);
        // The icon is hidden but keeps its space. The type checks below change only the image for
        // types 0 and 1, so it stays hidden for them, while type 2 still collapses it with GONE.
        if (result.getText().equals("查看更多")) {
            itemIcon.setVisibility(INVISIBLE);
        }
        textView.setText(result.getText());
        itemView.setTag(result.getId());
        itemView.setOnClickListener(new ListItemClickListener(MessageView.this, result));

        // Types 0 and 1 choose an icon and type 2 removes the icon entirely. Any other type keeps
        // whatever icon the item layout defines.
        if (result.getType() == 0) {
            itemIcon.setImageResource(R.drawable.ic_message_ask);
        } else if (result.getType() == 1) {
            itemIcon.setImageResource(R.drawable.ic_message_select);
        } else if (result.getType() == 2) {
            itemIcon.setVisibility(GONE);
        }

        return itemView;
    }

    /**
     * 替换UrlSpan的点击事件为本地Span，并加入到之前的SpannableStringBuilder中，同时删除UrlSpan
     *
     * @param spannableStringBuilder 带有url的文本
     * @param urlSpan                已找到的
     */
    protected void replaceUrlSpan(SpannableStringBuilder spannableStringBuilder,
                                  URLSpan urlSpan) {
        // Start, end and flags are read before the span is removed, because the builder no longer
        // reports a position for a removed span. The replacement covers exactly the same range
        // with the same flags.
        int start = spannableStringBuilder.getSpanStart(urlSpan);
        int end = spannableStringBuilder.getSpanEnd(urlSpan);
        int flags = spannableStringBuilder.getSpanFlags(urlSpan);
        UrlSpanClickListener clickable = new UrlSpanClickListener(MessageView.this, urlSpan);
        spannableStringBuilder.setSpan(clickable, start, end, flags);
        spannableStringBuilder.removeSpan(urlSpan);
    }

    /**
     * 设置文本并转换文本中的链接
     */
    protected void setLinkifiedText(TextView textView, String html) {
        CharSequence text = Html.fromHtml(html);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // Linkify marks plain web addresses found in the already rendered HTML text as URLSpans.
        Linkify.addLinks(spanBuilder, Linkify.WEB_URLS);
        // The spans are collected into an array first, so the loop does not walk the builder while
        // it is being changed.
        URLSpan[] urls = spanBuilder.getSpans(0, text.length(), URLSpan.class);

        // Loop over URLs in spannable string
        for (URLSpan span : urls) {
            replaceUrlSpan(spanBuilder, span);
        }
        textView.setText(spanBuilder);
    }

    public void setListItem(List<AdvisoryMessageBean$ResultList> result) {
        // A null list leaves the existing rows and visibility as they were. An empty list shows
        // the container with no rows.
        if (result != null) {
            mListItem.setVisibility(VISIBLE);
            // Clearing first lets the same view be refilled without piling up rows from an earlier
            // call.
            mListItem.removeAllViews();
            for (AdvisoryMessageBean$ResultList list : result) {
                mListItem.addView(createItemView(list));
            }
        }
    }

    public void setMessageText(String text) {
        // Null or empty text is ignored, keeping any earlier text and click listener.
        if (!TextUtils.isEmpty(text)) {
            setLinkifiedText(mMessageText, text);
            // The listener receives the raw HTML string, not the rendered text.
            mMessageText.setOnClickListener(new MessageTextClickListener(MessageView.this, text));
        }
    }

    public void setOnMessageClickLisenter(MessageClickListener clickLisenter) {
        this.messageClickListener = clickLisenter;
    }
}
