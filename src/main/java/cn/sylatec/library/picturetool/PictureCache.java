/*
 * Keeps two static lists, one of MediaItem and one of VideoItem, that any code in the process can
 * read and change.
 */
package cn.sylatec.library.picturetool;

import cn.sylatec.library.picturetool.b.MediaItem;
import cn.sylatec.library.picturetool.b.VideoItem;

import java.util.ArrayList;

public class PictureCache {
    public static ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public static ArrayList<VideoItem> images = new ArrayList<>();
}
