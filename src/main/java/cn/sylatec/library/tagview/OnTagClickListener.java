/*
 * Called by TagLayout with a clicked tag and its list position, before selection toggles.
 */
package cn.sylatec.library.tagview;

public interface OnTagClickListener {
    void onTagClick(TagItem tag, int position);
}
