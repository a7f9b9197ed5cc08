/*
 * Drives one caution row (icon, title and an optional description) from a coded level string, and
 * hides the whole view when there is no data. Each public setter picks an icon and a title and
 * passes them to showCaution, which hides the description line when the description is empty. The
 * pregnancy and nursing setters first cut off any bracketed suffix. For a slash-joined pair they
 * use the part after the slash to look up the title in pregnancyText or nurseText. The trimmed
 * level string itself becomes the description.
 */
package cn.sylatec.aspirin.clovedoctor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.clovedoctor.R;

public class DrugWarnView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public DrugWarnView(Context context) {
        this(context, null);
    }

    public DrugWarnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and caches the three children that showCaution writes to.
     */
    public DrugWarnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_drug_warn, this);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
    }

    /**
     * 孕妇
     */
    public void setPregnancyLevel(String level) {
        // N, in either case, means no data and hides the view. Any other non-empty value shows the
        // view, even when the lookup below yields an empty title.
        if (TextUtils.isEmpty(level) || level.toUpperCase().equals("N")) {
            // 无数据不显示
            this.setVisibility(GONE);
        } else {
            String title;
            if (level.contains("(")) {
                // TGA/CBRS(T/CH)
                int bracketIndex = level.indexOf("(");
                // Example: B/D(T/CH) is cut at the bracket to B/D. The part after the slash, D,
                // picks the title, and B/D becomes the description.
                level = level.substring(0, bracketIndex);
                if (level.contains("/")) {
                    title = pregnancyText(level.split("/")[1]);
                } else {
                    title = pregnancyText(level);
                }
            } else {
                title = pregnancyText(level);
            }
            // level has already been trimmed at this point, so the bracketed part never appears in
            // the description.
            showCaution(R.drawable.caution_woman, title,  level);
            this.setVisibility(VISIBLE);
        }
    }

    /**
     * 哺乳期
     */
    public void setNurseLevel(String level) {
        // Unlike the pregnancy setter there is no N check, so any non-empty value shows the view.
        if (TextUtils.isEmpty(level)) {
            // 无数据不显示
            this.setVisibility(GONE);
        } else {
            String title;
            if (level.contains("(")) {
                // TGA/CBRS(T/CH)
                int bracketIndex = level.indexOf("(");
                // Same trimming as for pregnancy: L2/L3(x) becomes L2/L3, and L3 picks the title.
                level = level.substring(0, bracketIndex);
                if (level.contains("/")) {
                    title = nurseText(level.split("/")[1]);
                } else {
                    title = nurseText(level);
                }
            } else {
                title = nurseText(level);
            }
            showCaution(R.drawable.caution_nurse, title, level);
            this.setVisibility(VISIBLE);
        }
    }

    /**
     * 安全与禁忌
     */
    public void setTabooLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            // 无数据不显示
            this.setVisibility(GONE);
        } else {
            // The level is only tested for emptiness. The title is fixed, and the null description
            // hides the description line.
            showCaution(R.drawable.caution_taboo, "安全与禁忌", null);
            this.setVisibility(VISIBLE);
        }
    }

    private void showCaution(int iconRes, String title, String desc) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        // Hiding the description when it is empty matters for a reused view, where a description
        // set by an earlier call would otherwise stay visible.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }
    }

    /**
     * Maps the pregnancy letters A, B, C, D and X to display text. Matching is exact and
     * case-sensitive, so a lowercase letter, an unknown letter or an empty input all give an empty
     * string.
     */
    private String pregnancyText(String level) {
        String text;
        if (TextUtils.isEmpty(level)) {
            text = "";
        } else {
            switch (level) {
                case "A":
                    text = "非常安全";
                    break;
                case "B":
                    text = "可能安全";
                    break;
                case "C":
                    text = "可能有害";
                    break;
                case "D":
                    text = "孕妇慎用";
                    break;
                case "X":
                    text = "孕妇禁用";
                    break;
                default:
                    text = "";
                    break;
            }
        }
        return text;
    }

    /**
     * Maps the nursing levels L1 to L5 to display text. Anything else, including an empty input,
     * gives an empty string, which leaves the row titled but blank.
     */
    private String nurseText(String level) {
        String text;
        if (TextUtils.isEmpty(level)) {
            text = "";
        } else {
            switch (level) {
                case "L1":
                    text = "最安全";
                    break;
                case "L2":
                    text = "较安全";
                    break;
                case "L3":
                    text = "中等安全";
                    break;
                case "L4":
                    text = "可能危险";
                    break;
                case "L5":
                    text = "禁忌";
                    break;
                default:
                    text = "";
                    break;
            }
        }
        return text;
    }
}
