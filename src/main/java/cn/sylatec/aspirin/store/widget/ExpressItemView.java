package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.ExpressBean;
import cn.sylatec.aspirin.feature.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders one entry of a delivery-tracking timeline: a time, a description, and a dot with a
 * connecting line. setExpress fills in the texts, colors every occurrence of the entry's phone
 * number inside the description, and makes the description open a confirm dialog that hands the
 * number to the dialer. setFirst and setLast only change styling, so a list can call them after
 * binding to mark the first entry in red and hide the line under the last one.
 */
public class ExpressItemView extends RelativeLayout {

    private View dotView;
    private View lineView;
    private TextView timeText;
    private TextView infoText;

    public ExpressItemView(Context context) {
        this(context, null);
    }

    public ExpressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_express_card_item, this);
        bindViews(this);
    }

    private void bindViews(View view) {
        dotView = view.findViewById(R.id.express_dot);
        lineView = view.findViewById(R.id.express_verical_line);
        infoText = (TextView) view.findViewById(R.id.express_info);
        timeText = (TextView) view.findViewById(R.id.express_time);
    }

    public void setExpress(ExpressBean expressBean) {
        timeText.setText(expressBean.time);
        String phone = expressBean.phone;
        String description = expressBean.description;

        final Context context = getContext();
        if (!TextUtils.isEmpty(phone)) {
            // 高亮描述中出现的电话号码
            SpannableString spannableString = new SpannableString(description);
            // Pattern.quote makes the phone number match literally, so characters such as + or
            // parentheses are not treated as regex syntax.
            Pattern pattern = Pattern.compile(Pattern.quote(phone));
            Matcher matcher = pattern.matcher(description);
            int color = ContextCompat.getColor(context, R.color.green_1);
            // Each match gets its own span, and the exclusive bounds keep text inserted at either
            // edge uncolored. If nothing matches, the text is still shown, as an uncolored
            // SpannableString.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            infoText.setText(spannableString);
        } else {
            infoText.setText(description);
        }
        // Clearing the listener matters when setExpress is called again on the same view without a
        // phone number; otherwise the previous dial handler would stay attached.
        if (!TextUtils.isEmpty(phone)) {
            infoText.setOnClickListener(v -> showDialPrompt(context, phone));
        } else {
            infoText.setOnClickListener(null);
        }
    }

    /**
     * 显示 调用拨打电话提示框
     */
    private void showDialPrompt(Context context, String tel) {
        new MaterialDialog.Builder(context)
                .title("拨打电话")
                .content("是否要拨打 " + tel)
                .positiveText("拨打")
                .negativeText("取消")
                .positiveColorRes(R.color.color_22b2a6)
                .negativeColorRes(R.color.color_22b2a6)
                .onPositive((materialDialog, dialogAction) -> {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * Both texts take the same color, red for the first entry and grey for the others, and the dot
     * drawable changes along with them.
     */
    public void setFirst(boolean isFirst) {
        if (isFirst) {
            dotView.setBackgroundResource(R.drawable.shape_circle_f76260_2);
            int mColorRed = ContextCompat.getColor(getContext(), R.color.red_1);
            infoText.setTextColor(mColorRed);
            timeText.setTextColor(mColorRed);
        } else {
            dotView.setBackgroundResource(R.drawable.shape_circle_ebebeb_2);
            int mColorGrey = ContextCompat.getColor(getContext(), R.color.grey_1);
            infoText.setTextColor(mColorGrey);
            timeText.setTextColor(mColorGrey);
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the space the line took up in the layout.
     */
    public void setLast(boolean isLast) {
        lineView.setVisibility(isLast ? GONE : VISIBLE);
    }
}
