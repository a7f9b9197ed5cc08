/*
 * Plain settings holder for one chip: text, ids, colors, sizes, padding, drawables and state
 * flags, all public and mutable.
 */
package cn.sylatec.library.tagview;

/**
 * One chip shown by {@link TagLayout}. Public fields are set by the caller before addTags.
 */
public class TagItem {

    public int id;
    public int type;
    public int index;
    public String text;

    /**
     * Text size starts at 14; every size, padding and drawable field left unset is 0.
     */
    public float textSize = 14f;
    /**
     * Text color, selected text color, background, pressed background and border color start from
     * TagColors constants; the other colors start at 0.
     */
    public int textColor = TagColors.textColor;
    public int selectedTextColor = TagColors.selectedTextColor;
    public int backgroundColor = TagColors.lightBackground;
    public int selectedBackgroundColor;
    public int pressedBackgroundColor = TagColors.borderColor;
    public int pressedColor;
    public int layoutColor;
    public int borderColor = TagColors.borderColor;
    public int borderWidth;
    public float radius;

    public int padding;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int minWidth;
    public int minHeight;
    public int width;
    public int height;
    public int maxWidth;
    public int maxLines;

    public int leftDrawable;
    public int rightDrawable;
    public int iconRes;

    /**
     * clickable and selectable start true and the other flags false; the one-argument constructor
     * leaves deletable false.
     */
    public boolean clickable = true;
    public boolean deletable;
    public boolean selected;
    public boolean selectionLocked;
    public boolean selectable = true;
    public boolean checked;

    public TagItem(String text) {
        this.text = text;
    }

    public TagItem(String text, boolean deletable) {
        this.text = text;
        this.deletable = deletable;
    }
}
