/*
 * Called by TagLayout after a tag is removed, with the tag and its former position.
 */
package cn.sylatec.library.tagview;

public interface OnTagDeleteListener {
    void onTagDelete(TagItem tag, int position);
}
