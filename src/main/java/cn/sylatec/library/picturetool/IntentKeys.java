/*
 * Holds the string keys used to put and read extras: position, total, selected items, a URL, a
 * video limit count and media options.
 */
package cn.sylatec.library.picturetool;

public class IntentKeys {

    public static String POSITION = "position";
    public static String TOTAL = "total";
    public static String SELECTED_IMAGE_LIST = "selected_image_list";
    public static String URL = "url";
    public static String VIDEO_LIMIT_COUNT = "video_limit_count";
    public static String SELECT_MEDIA_OPTIONS = "selectMediaOptions";
}
