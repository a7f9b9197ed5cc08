package cn.sylatec.android.aspirin.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;

/**
 * The title bar of the v1-v2 screens, built into the container view the screen names: a back
 * button (leftImageButton, closes the screen), the title, and the screen's own button with an
 * icon or a text, on the left (leftImageButton, in place of back) or on the right
 * (commont_titlebar_img, the id the barcode scanner listens for), whose clicks go to the
 * screen's listener. The two-icon form adds a second left button (leftImageBtn).
 */
public class TitleBar {

    private final Context context;
    private final ViewGroup bar;
    private final TextView titleView;
    private final ImageButton rightButton;
    private final TextView rightTextView;
    private final View.OnClickListener listener;

    /**
     * @param showLogo    whether the bar's background shows (the app's coloured bar)
     * @param showTitle   whether the title shows
     * @param showBack    whether a back button that closes the screen shows on the left
     * @param leftAction  whether the screen's icon goes on the left instead of on the right
     */
    public TitleBar(Context context, View root, boolean showLogo, boolean showTitle, boolean showBack,
            boolean leftAction, String title, String leftText, String rightText, int icon,
            View.OnClickListener listener) {
        this(context, root, showLogo, showTitle, showBack, leftAction, title, leftText, rightText,
                -1, icon, listener);
    }

    /** The two-icon form: leftIcon on a second left button (leftImageBtn), rightIcon as above. */
    public TitleBar(Context context, View root, boolean showLogo, boolean showTitle, boolean showBack,
            boolean leftAction, String title, String leftText, String rightText, int leftIcon,
            int icon, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        bar = root instanceof ViewGroup ? (ViewGroup) root : new FrameLayout(context);
        if (showLogo) {
            bar.setBackgroundResource(R.color.colorPrimary);
        }
        ImageButton back = null;
        if (showBack && !(leftAction && icon > 0)) {
            back = button(R.id.leftImageButton, R.drawable.icon_top_bar_back_btn, Gravity.START);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TitleBar.this.context instanceof Activity) {
                        ((Activity) TitleBar.this.context).finish();
                    }
                }
            });
        }
        if (leftIcon > 0) {
            ImageButton leftButton = button(R.id.leftImageBtn, leftIcon, Gravity.START);
            leftButton.setOnClickListener(listener);
            if (back != null && leftButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                back.measure(unspecified, unspecified);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) leftButton.getLayoutParams();
                params.setMarginStart(back.getMeasuredWidth());
                leftButton.setLayoutParams(params);
            }
        }
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (leftAction && icon > 0) {
            button(R.id.leftImageButton, icon, Gravity.START).setOnClickListener(listener);
            rightButton = null;
        } else {
            rightButton = icon > 0 ? button(R.id.commont_titlebar_img, icon, Gravity.END) : null;
            if (rightButton != null) {
                rightButton.setOnClickListener(listener);
            }
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView = new TextView(context);
            rightTextView.setId(R.id.rightTextButton_oldb);
            rightTextView.setText(rightText);
            rightTextView.setOnClickListener(listener);
            bar.addView(rightTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        } else {
            rightTextView = null;
        }
    }

    private ImageButton button(int id, int icon, int gravity) {
        ImageButton button = new ImageButton(context);
        button.setId(id);
        button.setImageResource(icon);
        bar.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        return button;
    }

    public void setLeftTitle(String title) {
        titleView.setText(title);
    }

    public void setRightIcon(int icon) {
        showRightButton(icon);
    }

    /** Shows the right button with this icon (the first time, the button is made). */
    public void showRightButton(int icon) {
        ImageButton button = rightButton != null ? rightButton : (ImageButton) bar.findViewById(R.id.commont_titlebar_img);
        if (button == null) {
            button = button(R.id.commont_titlebar_img, icon, Gravity.END);
            button.setOnClickListener(listener);
        }
        button.setImageResource(icon);
        button.setVisibility(View.VISIBLE);
    }

    public void hideRightButton() {
        setDisplayRight(false);
    }

    /** Shows or hides the right-hand button and text. */
    public void setDisplayRight(boolean display) {
        int visibility = display ? View.VISIBLE : View.GONE;
        View button = bar.findViewById(R.id.commont_titlebar_img);
        if (button != null) {
            button.setVisibility(visibility);
        }
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
        }
    }

    /** The bar's background, made a plain drawable when the bar had none, so it can be faded. */
    public Drawable getBackground() {
        if (bar.getBackground() == null) {
            bar.setBackground(new ColorDrawable(0xffffffff));
        }
        return bar.getBackground();
    }
}
