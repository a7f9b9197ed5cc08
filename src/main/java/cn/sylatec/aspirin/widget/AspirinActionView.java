/*
 * A compound action tile that inflates its own layout into itself, keeps the icon, name and label
 * children found there, and fills them through setAction, which sets the name, loads the icon from
 * a URL with a circular placeholder through ImageLoader, and hides the label.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class AspirinActionView extends RelativeLayout {

    private ImageView iconView;
    private TextView nameView;
    private TextView labelView;

    public AspirinActionView(Context context) {
        this(context, null);
    }

    public AspirinActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspirinActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_aspirin_action, this);

        iconView = findViewById(R.id.action_icon);
        nameView = findViewById(R.id.action_name);
        labelView = findViewById(R.id.action_label);
    }

    public void setAction(String name, String imageUrl) {
        nameView.setText(name);
        ImageLoader.load(getContext(), imageUrl, iconView, R.drawable.glide_placeholder_circle);
        // The label is hidden on every call, whatever the inputs are.
        labelView.setVisibility(GONE);
    }
}
