package cn.sylatec.tagview;

/** Told which tag (its former position and its type) the user deleted from a {@link TagView}. */
public interface TagDeleteListener {
    void onTagDeleted(int position, int type);
}
