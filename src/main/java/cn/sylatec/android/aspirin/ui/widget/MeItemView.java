/*
 * A row on the personal page with an icon, a name and an optional count. The constructor reads the
 * icon, name and a show-count flag from the MeItemView styleable attributes, applies them to the
 * inflated child views, and installs a click handler that reports the row's name to the most
 * recently set OnMeItemClickListener.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;

public class MeItemView extends RelativeLayout {
  /**
   * Kept after construction so a click can report which row was tapped.
   */
  private String nameText;
  private OnMeItemClickListener listener;

  private TextView countView;

  public MeItemView(Context context) {
    this(context, null);
  }

  public MeItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.app_me_item_custom_view, this);
    TypedArray array =
        getContext().obtainStyledAttributes(attrs, R.styleable.MeItemView, defStyleAttr, 0);
    // Attributes are read by index 0, 1 and 2, so each read depends on that attribute's position
    // in the R.styleable.MeItemView array.
    Drawable drawable = array.getDrawable(0);
    nameText = array.getString(1);
    // The count view is hidden unless the show-count attribute is true; it defaults to false.
    boolean showCount = array.getBoolean(2, false);
    // recycle hands the TypedArray back after the last read; it must not be used afterwards.
    array.recycle();

    ImageView imageView = findViewById(R.id.me_item_icon);
    imageView.setImageDrawable(drawable);
    TextView nameView = findViewById(R.id.me_item_name);
    nameView.setText(nameText);
    countView = findViewById(R.id.me_item_count);
    countView.setVisibility(showCount ? VISIBLE : GONE);
    // Clicks before a listener is set are ignored; the listener receives the name from the
    // attributes, which is null if none was given.
    setOnClickListener(view -> {
      if (listener != null) {
        listener.onItemClick(nameText);
      }
    });
  }

  /**
   * The count is shown as decimal text, e.g. 12 becomes "12"; visibility is untouched, so a hidden
   * count stays hidden.
   */
  public void setCount(int count) {
    countView.setText(String.valueOf(count));
  }

  /**
   * Only one listener is kept; a later call replaces it and null removes it.
   */
  public void setOnMeItemClickListener(OnMeItemClickListener l) {
    listener = l;
  }

  public interface OnMeItemClickListener {
    void onItemClick(String item);
  }
}
