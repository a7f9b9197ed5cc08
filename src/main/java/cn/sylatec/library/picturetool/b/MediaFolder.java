/*
 * Groups media found under one folder: display name, folder path, a cover item and the folder's
 * videos; equals compares only the path, ignoring case.
 */
package cn.sylatec.library.picturetool.b;

import java.util.List;

public class MediaFolder {

    public String name;
    public String path;
    public MediaItem cover;
    public List<VideoItem> items;

    @Override
    public boolean equals(Object obj) {
        try {
            MediaFolder other = (MediaFolder) obj;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return super.equals(obj);
    }
}
