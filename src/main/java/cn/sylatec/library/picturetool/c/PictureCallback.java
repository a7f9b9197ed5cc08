/*
 * Receives a changed picture Uri or path, and the paths added to or removed from a selection.
 */
package cn.sylatec.library.picturetool.c;

import android.net.Uri;

public interface PictureCallback {

    void onUriChanged(Uri uri);
    void onPathChanged(String path);

    void onPathAdded(String path);
    void onPathRemoved(String path);
}
