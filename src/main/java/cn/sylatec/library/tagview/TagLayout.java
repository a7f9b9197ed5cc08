/*
 * Shows a list of TagItem objects as styled text chips inside the flowing FlowLayout2 arrangement.
 * Every change to the list (add, remove, clear, or toggling deletable) rebuilds all child views
 * through refreshTags, so the views always mirror the list order. Each chip's colors and
 * background come from state lists built per tag. Clickable chips toggle their selected state
 * after notifying the click listener. The delete icon removes the item from the list and then
 * notifies the delete listener.
 */
package cn.sylatec.library.tagview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.library.tagview.AppResources.LayoutIds;
import cn.sylatec.library.tagview.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends FlowLayout2 {

    /**
     * The backing list of items. A chip's position passed to the listeners is the index of its
     * item in this list.
     */
    private List<TagItem> tags = new ArrayList<>();
    private OnTagClickListener clickListener;
    private OnTagDeleteListener deleteListener;
    private LayoutInflater inflater;

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spacings 20 and 30 are used by FlowLayout2 as raw pixels, not dp.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setHorizontalSpacing(20);
        setVerticalSpacing(30);
    }

    public TagLayout(Context context) {
        super(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setHorizontalSpacing(20);
        setVerticalSpacing(30);
    }

    private void refreshTags() {
        removeAllViews();
        for (final TagItem tag : tags) {
            // indexOf returns the first equal element, so an item that appears twice gives both
            // chips the first position.
            final int index = tags.indexOf(tag);
            // Inflating with a null root drops the item root's layout params. addView then gives
            // it this ViewGroup's default params, which wrap content in both directions.
            View tagView = inflater.inflate(LayoutIds.tagview_item, null);
            final TextView tagText = (TextView) tagView.findViewById(ViewIds.tv_tag_item_contain);
            tagText.setText(tag.text);
            // The single-argument TextView.setTextSize reads the value as sp.
            tagText.setTextSize(tag.textSize);
            //图标显示的位置设置
            tagText.setCompoundDrawablesWithIntrinsicBounds(tag.leftDrawable, 0, tag.rightDrawable, 0);

            // set inside content padding
            if (tag.padding > 0) {
                // A positive uniform padding overrides the four per-side values.
                tagText.setPadding(tag.padding, tag.padding, tag.padding, tag.padding);
            } else {
                tagText.setPadding(tag.paddingLeft, tag.paddingTop, tag.paddingRight, tag.paddingBottom);
            }

            // set text view width and height
            if (tag.minWidth > 0 || tag.minHeight > 0) {
                // The text view's layout params are replaced with wrap-content ones before the
                // minimum sizes are applied.
                tagText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tagText.setMinWidth(tag.minWidth);
                tagText.setMinHeight(tag.minHeight);
            }

            // could click?
            if (tag.clickable) {

                // font color and background drawable
                tagText.setTextColor(createSelectorTextColors(tag));
                tagText.setBackground(createSelectorDrawable(tag));
                tagText.setClickable(true);

                tagText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no click listener set, a click neither notifies anyone nor toggles
                        // selection.
                        if (clickListener != null) {
                            clickListener.onTagClick(tag, index);

                            // unless the selection is locked, toggle the tag's selected state.
                            if (!tag.selectionLocked) {
                                // The toggle changes only the view. tag.selected is not written,
                                // so the next rebuild restores each chip from its item's flag.
                                if (tagText.isSelected()) {
                                    tagText.setSelected(false);
                                } else {
                                    tagText.setSelected(true);
                                }
                            }
                        }
                    }
                });
            } else {

                tagText.setClickable(false);
                tagText.setTextColor(createPlainTextColors(tag));
                tagText.setBackground(createNormalDrawable(tag));
            }

            // This runs after the click setup and sets the initial state from the item, whichever
            // branch was taken.
            if (tag.selected) {
                tagText.setSelected(true);
            } else {
                tagText.setSelected(false);
            }

            ImageView ivDelete = (ImageView) tagView.findViewById(ViewIds.iv_tag_item_delete);
            if (tag.deletable) {
                ivDelete.setVisibility(VISIBLE);
                ivDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is rebuilt before the listener runs, so the listener sees the
                        // tag already gone. Captured indices stay valid because each rebuild
                        // recomputes them.
                        removeTag(index);
                        if (deleteListener != null) deleteListener.onTagDelete(tag, index);
                    }
                });
            } else {
                ivDelete.setVisibility(GONE);
            }

            addView(tagView);
        }
    }

    private StateListDrawable createSelectorDrawable(TagItem tag) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setColor(tag.backgroundColor);
        normalGradientDrawable.setCornerRadius(tag.radius);
        if (tag.borderWidth > 0) normalGradientDrawable.setStroke(tag.borderWidth, tag.borderColor);

        GradientDrawable pressedGradientDrawable = new GradientDrawable();
        pressedGradientDrawable.setColor(tag.pressedBackgroundColor);
        pressedGradientDrawable.setCornerRadius(tag.radius);

        int pressed = android.R.attr.state_pressed;
        int selected = android.R.attr.state_selected;
        // StateListDrawable uses the first entry that matches. Pressed and selected both get the
        // pressed fill, which has no border. The empty state set matches everything, so it must
        // come last.
        stateListDrawable.addState(new int[]{pressed}, pressedGradientDrawable);
        stateListDrawable.addState(new int[]{selected}, pressedGradientDrawable);
        stateListDrawable.addState(new int[]{}, normalGradientDrawable);
        return stateListDrawable;
    }

    /**
     * Only the default state is registered, so a non-clickable chip's background never changes
     * with press or selection.
     */
    private StateListDrawable createNormalDrawable(TagItem tag) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setColor(tag.backgroundColor);
        normalGradientDrawable.setCornerRadius(tag.radius);
        if (tag.borderWidth > 0) normalGradientDrawable.setStroke(tag.borderWidth, tag.borderColor);

        GradientDrawable pressedGradientDrawable = new GradientDrawable();
        pressedGradientDrawable.setColor(tag.pressedBackgroundColor);
        pressedGradientDrawable.setCornerRadius(tag.radius);

        stateListDrawable.addState(new int[]{}, normalGradientDrawable);
        return stateListDrawable;
    }

    private ColorStateList createSelectorTextColors(TagItem tag) {

        int[][] states = new int[3][1];
        int selected = android.R.attr.state_selected;
        int pressed = android.R.attr.state_pressed;

        // Order matters as in the drawable: selected, then pressed, both using selectedTextColor,
        // with the catch-all textColor last. The arrays from new int[3][1] are replaced.
        states[1] = new int[]{pressed};
        states[0] = new int[]{selected};
        states[2] = new int[]{};

        int[] colors = new int[]{tag.selectedTextColor, tag.selectedTextColor, tag.textColor};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * A single catch-all state, so the text color is the same in every state.
     */
    private ColorStateList createPlainTextColors(TagItem tag) {

        int[][] states = new int[1][1];
        states[0] = new int[]{};

        int[] colors = new int[]{tag.textColor};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * Builds a rounded selector from DensityUtils.dip2px(context, 8), with the pressed state
     * listed before the catch-all so it takes precedence.
     */
    private StateListDrawable getDeleteSelector(){
        StateListDrawable deleteSelector = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#22B2A6"));
        normal.setCornerRadius(DensityUtils.dip2px(getContext(),8));

        GradientDrawable press = new GradientDrawable();
        press.setColor(Color.parseColor("#dedede"));
        press.setCornerRadius(DensityUtils.dip2px(getContext(),8));

        deleteSelector.addState(new int[]{android.R.attr.state_pressed},press);
        deleteSelector.addState(new int[]{},normal);
        return deleteSelector;
    }


    /**
     * Appends to the existing tags rather than replacing them, then rebuilds every chip. A null
     * list changes nothing. The one-argument overload below does the same.
     */
    public void addTags(List<TagItem> tags, boolean needStartAnim) {
        if (tags != null) {
            this.tags.addAll(tags);
            refreshTags();
        }
    }

    public void addTags(List<TagItem> tags) {
        if (tags != null) {
            this.tags.addAll(tags);
            refreshTags();
        }
    }

    public void removeTag(final int index) {
        // An out-of-range index makes List.remove throw before any rebuild happens.
        tags.remove(index);
        refreshTags();
    }

    public void clearTags() {
        // After these calls the list is empty, so refreshTags leaves no child views.
        tags.removeAll(tags);
        tags.clear();
        refreshTags();
    }

    /** The older name of {@link #clearTags()}. */
    public void removeAll() {
        clearTags();
    }

    /** Whether any shown tag can be deleted. */
    public boolean getDeleteAble() {
        // An empty list gives false.
        for (TagItem tag : tags) {
            if (tag.deletable) {
                return true;
            }
        }
        return false;
    }

    /** Makes every shown tag deletable or not, and rebuilds. */
    public void setDeleteAble(boolean deleteAble) {
        // The flag is written into the item objects themselves, which addAll shares by reference
        // with the list the caller passed in.
        for (TagItem tag : tags) {
            tag.deletable = deleteAble;
        }
        refreshTags();
    }

    /**
     * The listener is read at click time, so setting it after the chips are built still takes
     * effect.
     */
    public void setOnTagClickListener(OnTagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
